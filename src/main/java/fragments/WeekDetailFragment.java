/*
 * Shows one week of a plan, handed in as a JSON string with the plan's name, and lets the user
 * start that week on the server. newInstance puts both strings into the arguments, and
 * onCreateView parses the JSON into AllDays and gives it to WeekDetailAdapter in a vertical list.
 * The start tap sends the stored user id, the stored goal id and the static
 * WeekProgressFragment.position as the week. When the server answers with a success status, the
 * returned plan id goes into the preferences. The progress wheel is given to the base class
 * through pBaseBar.
 */
package fragments;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import adapter.WeekDetailAdapter;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.upsilonlabs.tread.R;

import preferences.UserPrefsManager;

import retrofit.Call;

import utils.WebConstants;

import webservice.RestClient;
import webservice.pojos.AllDays;
import webservice.pojos.Login;
import webservice.pojos.PojoLogin;

/**
 * One week's seven days. "Go and run" starts the week's plan on the server and stores its plan id,
 * which the days need before they open.
 */
public class WeekDetailFragment extends BaseFragment {
    private static final String ARG_ALL_DAYS = "allDays";
    private static final String ARG_PLAN_NAME = "planName";
    @Bind(R.id.tvPlanName)
    TextView tvPlanName;
    @Bind(R.id.rvDays)
    RecyclerView rvDays;
    @Bind(R.id.pBar)
    ProgressWheel pBar;

    /**
     * The strings live in the Bundle rather than in fields, because the framework keeps the
     * arguments when it recreates the fragment. onCreateView reads both of them back.
     */
    public static WeekDetailFragment newInstance(String allDaysJson, String planName) {
        WeekDetailFragment fragment = new WeekDetailFragment();
        Bundle args = new Bundle();
        args.putString(ARG_ALL_DAYS, allDaysJson);
        args.putString(ARG_PLAN_NAME, planName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_week_detail, container, false);
        ButterKnife.bind(this, view);
        // This must follow ButterKnife.bind, since pBar is only filled by the bind, and it must
        // come before any showProgress call.
        pBaseBar = pBar;
        tvPlanName.setText(getArguments().getString(ARG_PLAN_NAME));
        rvDays.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The week is parsed again from the stored JSON each time the view is created.
        rvDays.setAdapter(new WeekDetailAdapter(getActivity(),
                new Gson().fromJson(getArguments().getString(ARG_ALL_DAYS), AllDays.class)));
        return view;
    }

    @OnClick(R.id.tvGoAndRun)
    public void click(View view) {
        showProgress();
        final UserPrefsManager userPrefsManager = new UserPrefsManager(getActivity());
        // The int user id becomes text by concatenation with "". The week is the index of the row
        // tapped in the week list, so tapping the first week sends "0".
        Call<PojoLogin> call = RestClient.get().startWeekPlan(new PojoStartWeekPlan("" + userPrefsManager.getUserId(),
                userPrefsManager.getGoalId(), "" + WeekProgressFragment.position));
        call.enqueue(new MessageCallback() {
            @Override
            void onAnswer(Login data) {
                // Only a success status stores the plan id. Any other answer leaves the plan id
                // that was saved before.
                if (data.getStatus().equals(WebConstants.RETROFIT_SUCCESS)) {
                    userPrefsManager.savePlanId(data.getPlanid());
                }
                // The plan id is saved before the answer is handed on to the base callback.
                super.onAnswer(data);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound view fields once the view is gone.
        ButterKnife.unbind(this);
    }

    /**
     * The body for startWeekPlan. The fixed request and type strings travel with a parameters
     * object that holds user_id, goal_id and week, all as strings.
     */
    public static class PojoStartWeekPlan {
        private String request = "user_startWeekPlan";
        private String type = "user";
        private Param parameters;

        public PojoStartWeekPlan(String userId, String goalId, String week) {
            parameters = new Param(userId, goalId, week);
        }

        class Param {
            private String user_id, goal_id, week;

            public Param(String user_id, String goal_id, String week) {
                this.user_id = user_id;
                this.goal_id = goal_id;
                this.week = week;
            }
        }
    }
}
