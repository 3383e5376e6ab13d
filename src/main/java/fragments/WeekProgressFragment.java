/*
 * Loads the user's plan for the goal stored in the preferences and shows one row per returned
 * week. The request starts as soon as the view is created, with the wheel showing. Its answer
 * hides the wheel, then either fills the list through WeekAdapter or shows a toast. Network
 * failures go to handleException instead.
 */
package fragments;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import adapter.WeekAdapter;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.upsilonlabs.tread.R;

import preferences.UserPrefsManager;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

import webservice.RestClient;
import webservice.pojos.PojoWeek;

/**
 * Lists the weeks of the user's plan for the stored goal, one row per week.
 */
public class WeekProgressFragment extends BaseFragment {
    /**
     * The index of the week last tapped. The week and day screens send it as the week.
     */
    public static int position;
    @Bind(R.id.rvWeeks)
    RecyclerView rvWeeks;
    @Bind(R.id.pBar)
    ProgressWheel pBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_week_progress, container, false);
        ButterKnife.bind(this, view);
        // The wheel is handed over before showProgress below, which needs it.
        pBaseBar = pBar;
        rvWeeks.setLayoutManager(new LinearLayoutManager(getActivity()));
        showProgress();
        UserPrefsManager userPrefsManager = new UserPrefsManager(getActivity());
        // The int user id is sent as text through concatenation with "".
        Call<PojoWeek> call = RestClient.get().getUserPlan(new PojoGetWeekPlan(
                "" + userPrefsManager.getUserId(), userPrefsManager.getGoalId()));
        call.enqueue(new Callback<PojoWeek>() {
            @Override
            public void onResponse(Response<PojoWeek> response, Retrofit retrofit) {
                // The wheel is hidden before the isAdded check, so it ends up hidden even when the
                // fragment has already left.
                hideProgress();
                // The answer may arrive after the user has left the screen, with nothing to show it on.
                if (!isAdded()) {
                    return;
                }
                // An HTTP error, an empty body and a body without data all get the same toast, and
                // the list stays without an adapter.
                if (response.isSuccess() && response.body() != null && response.body().getData() != null) {
                    rvWeeks.setAdapter(new WeekAdapter(getActivity(), response.body().getData()));
                } else {
                    showToast(R.string.there_might_be_some_problem);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                hideProgress();
                handleException(t);
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Bound view fields are nulled once the view is destroyed.
        ButterKnife.unbind(this);
    }

    /**
     * The body for getUserPlan. The tests also use it to read a plan straight from the server.
     */
    public static class PojoGetWeekPlan {
        private String request = "user_getUserPlan";
        private String type = "user";
        private Param parameters;

        public PojoGetWeekPlan(String userId, String goalId) {
            parameters = new Param(userId, goalId);
        }

        class Param {
            private String user_id, goal_id;

            public Param(String user_id, String goal_id) {
                this.user_id = user_id;
                this.goal_id = goal_id;
            }
        }
    }
}
