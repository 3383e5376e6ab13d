/*
 * Shows one day of the week's plan and lets the user report it. The week's days arrive as JSON in
 * the arguments and are parsed on every onCreateView, and the day index picks both the day name
 * and that day's activity. A tap on completed or not completed sends the user id, stored plan id,
 * current week and day to the matching endpoint. MessageCallback then shows the server's message.
 */
package fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.upsilonlabs.tread.R;

import preferences.UserPrefsManager;

import retrofit.Call;

import webservice.RestClient;
import webservice.pojos.AllDays;
import webservice.pojos.PojoLogin;

/**
 * One day of the started week: its activity, marked completed or not completed on the server.
 */
public class DayDetailFragment extends BaseFragment {
    private static final String ARG_ALL_DAYS = "allDays";
    private static final String ARG_DAY = "day";
    /**
     * Indexed 0 to 6 in the same Monday-first order as the activity array in onCreateView; an
     * index outside that range throws ArrayIndexOutOfBoundsException.
     */
    private static final int[] DAY_NAMES = {R.string.monday, R.string.tuesday, R.string.wednesday,
            R.string.thursday, R.string.friday, R.string.saturday, R.string.sunday};
    @Bind(R.id.tvDayName)
    TextView tvDayName;
    @Bind(R.id.tvActivityName)
    TextView tvActivityName;
    @Bind(R.id.pBar)
    ProgressWheel pBar;

    /**
     * @param day the day's index in the week, 0 for Monday.
     */
    public static DayDetailFragment newInstance(String allDaysJson, int day) {
        // Data goes through arguments rather than fields so it survives the fragment being
        // recreated.
        DayDetailFragment fragment = new DayDetailFragment();
        Bundle args = new Bundle();
        args.putString(ARG_ALL_DAYS, allDaysJson);
        args.putInt(ARG_DAY, day);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_day_detail, container, false);
        ButterKnife.bind(this, view);
        // Must be set before click can call showProgress.
        pBaseBar = pBar;
        AllDays allDays = new Gson().fromJson(getArguments().getString(ARG_ALL_DAYS), AllDays.class);
        int day = getArguments().getInt(ARG_DAY);
        tvDayName.setText(DAY_NAMES[day]);
        // For example, day 2 shows R.string.wednesday and allDays.getWed().
        tvActivityName.setText(new String[]{allDays.getMon(), allDays.getTue(), allDays.getWed(),
                allDays.getThu(), allDays.getFri(), allDays.getSat(), allDays.getSun()}[day]);
        return view;
    }

    @OnClick({R.id.tvCompleted, R.id.tvNotCompleted})
    public void click(View view) {
        showProgress();
        UserPrefsManager userPrefsManager = new UserPrefsManager(getActivity());
        String userId = "" + userPrefsManager.getUserId();
        // The week is read from WeekProgressFragment's static position at the moment of the tap,
        // not when this fragment was created.
        String week = "" + WeekProgressFragment.position;
        String day = "" + getArguments().getInt(ARG_DAY);
        // tvCompleted goes to completeTodayPlan; the only other bound view, tvNotCompleted, goes
        // to updatePlan.
        Call<PojoLogin> call = view.getId() == R.id.tvCompleted
                ? RestClient.get().completeTodayPlan(new PojoCompletePlan(userId, userPrefsManager.getPlanId(), week, day))
                : RestClient.get().updatePlan(new PojoUpdatePlan(userId, userPrefsManager.getPlanId(), week, day));
        call.enqueue(new MessageCallback());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    public static class PojoCompletePlan {
        /**
         * status stays unset for this request; only PojoUpdatePlan fills it.
         */
        private String request = "user_completeTodayPlan";
        private String type = "user";
        private Param parameters;

        public PojoCompletePlan(String userId, String planId, String week, String day) {
            parameters = new Param(userId, planId, week, day);
        }
    }

    /**
     * Marks the day not completed.
     */
    public static class PojoUpdatePlan {
        private String request = "user_updatePlan";
        private String type = "user";
        private Param parameters;

        public PojoUpdatePlan(String userId, String planId, String week, String day) {
            parameters = new Param(userId, planId, week, day);
            // Set after construction because the shared Param constructor does not take a status.
            parameters.status = "0";
        }
    }

    /**
     * Shared by both request bodies; week and day are indices sent as text, such as day "2" for
     * Wednesday.
     */
    static class Param {
        private String user_id, plan_id, week, day, status;

        Param(String user_id, String plan_id, String week, String day) {
            this.user_id = user_id;
            this.plan_id = plan_id;
            this.week = week;
            this.day = day;
        }
    }
}
