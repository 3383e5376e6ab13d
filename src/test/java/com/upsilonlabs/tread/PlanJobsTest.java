/*
 * Follows the plan journey of a signed-in user without a goal: How it works, choosing a goal, the
 * list of weeks, one week's days and marking a day. Each test registers a new user and saves only
 * its id; setGoal creates a goal on the server for tests that begin past the form. rows lays a
 * list out at phone size so its rows exist, and dot reads which drawable a day cell shows. Two
 * tests deliver server answers after the screen, or the whole app, has gone.
 */
package com.upsilonlabs.tread;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import fragments.DayDetailFragment;
import fragments.HowItWorks;
import fragments.SetGoalFragment;
import fragments.TipsFragment;
import fragments.WeekDetailFragment;
import fragments.WeekProgressFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import webservice.RestClient;

import static android.os.Looper.getMainLooper;
import static android.view.View.MeasureSpec.EXACTLY;
import static android.view.View.MeasureSpec.makeMeasureSpec;
import static androidx.test.platform.app.InstrumentationRegistry.getInstrumentation;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PlanJobsTest extends JobTest {

    private int userId;

    @Before
    public void signIn() throws Exception {
        userId = register(newEmail(), "secret").getUserId();
        prefs().saveUserId(userId);
    }

    private void setGoal() throws Exception {
        // The answer is ignored. The goal id the app uses is fetched by the launch that follows.
        RestClient.get().insertUserChoices(new SetGoalFragment.PojoInsertUserChoiceRequest("Female", "20 - 29",
                "0 - 5 km", "I don't know", string(R.string.km5_just_finish), "", "" + userId)).execute();
    }

    /**
     * The rows of a list, laid out at a phone's size.
     */
    static List<View> rows(Fragment fragment, int listId) {
        RecyclerView list = (RecyclerView) fragment.getView().findViewById(listId);
        // Without a measure and layout pass the RecyclerView has no children. Only rows that fit
        // in the 3000-pixel height become children, so a longer list would be cut short.
        list.measure(makeMeasureSpec(1080, EXACTLY), makeMeasureSpec(3000, EXACTLY));
        list.layout(0, 0, 1080, 3000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    static int dot(View row, int dayId, int side) {
        // getCompoundDrawables returns left, top, right and bottom, so side 3 is the drawable
        // under the text. The shadow reports the resource id that drawable was created from.
        return shadowOf(((TextView) row.findViewById(dayId)).getCompoundDrawables()[side]).getCreatedFromResId();
    }

    @Test
    public void howItWorksShowsItsTextAndLeadsToTipsAndSetGoal() throws Exception {
        Activity activity = launch();
        HowItWorks howItWorks = shown(activity, HowItWorks.class);
        assertTrue(text(howItWorks, R.id.tvHowItWorks).startsWith("How it works"));
        tap(howItWorks.getView().findViewById(R.id.tvSeeTips));
        TipsFragment tips = shown(activity, TipsFragment.class);
        assertTrue(text(tips, R.id.tvContent).startsWith("Tips"));
        // Tips was put on the back stack over How it works, so popping returns to it at once and
        // its Proceed button can take the next tap.
        activity.getFragmentManager().popBackStackImmediate();
        tap(howItWorks.getView().findViewById(R.id.tvProceed));
        shown(activity, SetGoalFragment.class);
    }

    @Test
    public void setGoalUnlocksGoalsByDistanceNeedsAllFieldsAndSavesTheGoal() throws Exception {
        Activity activity = launch();
        tap(shown(activity, HowItWorks.class).getView().findViewById(R.id.tvProceed));
        SetGoalFragment setGoal = shown(activity, SetGoalFragment.class);
        View root = setGoal.getView();
        // Options are picked by row index, so the expected texts depend on the order of each
        // popup's options.
        pick(root.findViewById(R.id.tvGender), 1);
        pick(root.findViewById(R.id.tvAgeGroup), 1);
        pick(root.findViewById(R.id.tvHowFastYouRun5km), 2);
        assertEquals("30' - 40'", text(setGoal, R.id.tvHowFastYouRun5km));
        // Distance and goal are still unset, so Continue is refused.
        assertEquals(string(R.string.please_select_all_fields), toastAfterTap(root.findViewById(R.id.tvContinue)));

        // With distance row 3, the goal list offers five goals, from 5 km just finish up to the
        // half marathon.
        pick(root.findViewById(R.id.tvHowFarYouRunPerWeek), 3);
        tap(root.findViewById(R.id.tvYourGoal));
        ListView goals = shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow().getListView();
        List<String> listed = new ArrayList<>();
        for (int i = 0; i < goals.getAdapter().getCount(); i++) {
            listed.add(goals.getAdapter().getItem(i).toString());
        }
        assertEquals(Arrays.asList(string(R.string.km5_just_finish), string(R.string.km5_in_40_00),
                string(R.string.km10_just_finished), string(R.string.km10_in_60_00),
                string(R.string.km21_1_half_marathon_just_finish)), listed);
        // Opening the goal list picks nothing, so Continue is still refused and no goal id is
        // stored.
        assertEquals(string(R.string.please_select_all_fields), toastAfterTap(root.findViewById(R.id.tvContinue)));
        assertEquals("", prefs().getGoalId());

        // After distance switches to row 0, goal row 2 is 10 km in 60:00, which was row 3 in the
        // longer list. So the goal list follows the distance.
        pick(root.findViewById(R.id.tvHowFarYouRunPerWeek), 0);
        pick(root.findViewById(R.id.tvYourGoal), 2);
        assertEquals(string(R.string.km10_in_60_00), text(setGoal, R.id.tvYourGoal));
        // performClick leaves the looper idle, so the goal answer has not arrived when the state
        // is saved.
        root.findViewById(R.id.tvContinue).performClick();
        // The user switches to another app before the answer arrives.
        getInstrumentation().callActivityOnSaveInstanceState(activity, new Bundle());
        shown(activity, WeekProgressFragment.class);
        assertTrue(!prefs().getGoalId().isEmpty());
        // The plan read back from the server carries the chosen goal's name, so the form sent the
        // goal shown at row 2 of the current list.
        assertEquals(string(R.string.km10_in_60_00), RestClient.get().getUserPlan(new WeekProgressFragment.PojoGetWeekPlan(
                "" + userId, prefs().getGoalId())).execute().body().getData().get(0).getPlan_name());
    }

    @Test
    public void leavingHowItWorksOrSetGoalBeforeTheAnswerArrivesKeepsTheAppRunning() throws Exception {
        Activity activity = launch();
        // performClick leaves the options request unanswered while back is pressed.
        shown(activity, HowItWorks.class).getView().findViewById(R.id.tvProceed).performClick();
        // The pending transaction runs now, so SetGoalFragment and its wheel exist before back
        // removes them.
        activity.getFragmentManager().executePendingTransactions();
        // The user presses back before the options arrive.
        View setGoalBar = activity.getFragmentManager().findFragmentById(R.id.flFragmentContainer).getView().findViewById(R.id.pBar);
        activity.getFragmentManager().popBackStackImmediate();
        // The answer still arrives after the fragment has gone, and it must leave the wheel
        // hidden.
        waitFor(() -> setGoalBar.getVisibility() == View.GONE);

        // One task at a time, so that the user leaves as soon as How it works opens.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // setup queues the launch work. Running one task at a time stops as soon as a pBar exists,
        // before How it works has its answer.
        while (main.get().findViewById(R.id.pBar) == null) {
            shadowOf(getMainLooper()).runOneTask();
        }
        View howItWorksBar = main.get().findViewById(R.id.pBar);
        // Back and destroy happen before the answer, which then reaches a destroyed activity.
        main.get().onBackPressed();
        main.pause().stop().destroy();
        waitFor(() -> howItWorksBar.getVisibility() == View.GONE);
    }

    @Test
    public void weekProgressListsThePlansWeeksAndOpensTheTappedWeek() throws Exception {
        setGoal();
        Activity activity = launch();
        List<View> weeks = rows(shown(activity, WeekProgressFragment.class), R.id.rvWeeks);
        // The goal that setGoal creates gives a plan of three weeks.
        assertEquals(3, weeks.size());
        // Row 1 is labelled Week 2: labels count from one while rows count from zero.
        assertEquals(string(R.string.week) + " 2", ((TextView) weeks.get(1).findViewById(R.id.tvWeekNumber)).getText());
        // A week that has not been started shows a white dot under Thursday.
        assertEquals(R.drawable.ic_white_dot, dot(weeks.get(1), R.id.tvThu, 3));
        tap(weeks.get(1));
        // Tapping row 1 sets the static position to 1, the value the week screen later sends as
        // the week.
        assertEquals(1, WeekProgressFragment.position);
        WeekDetailFragment week = shown(activity, WeekDetailFragment.class);
        // The week screen's title is the plan name, which here is the goal's name.
        assertEquals(string(R.string.km5_just_finish), text(week, R.id.tvPlanName));
        assertEquals("Easy run 25 min", ((TextView) rows(week, R.id.rvDays).get(1).findViewById(R.id.tvActivityName)).getText());
    }

    @Test
    public void weekDetailStartsTheWeekBeforeItsDaysOpen() throws Exception {
        setGoal();
        Activity activity = launch();
        tap(rows(shown(activity, WeekProgressFragment.class), R.id.rvWeeks).get(0));
        WeekDetailFragment week = shown(activity, WeekDetailFragment.class);
        List<View> days = rows(week, R.id.rvDays);
        // Seven rows, from Monday at row 0 to Sunday at row 6.
        assertEquals(7, days.size());
        assertEquals(string(R.string.sunday), ((TextView) days.get(6).findViewById(R.id.tvDayName)).getText());
        // Before Go and run no plan id is stored, so opening Thursday at row 3 is refused with a
        // toast.
        assertEquals(string(R.string.please_click_go_and_run_first), toastAfterTap(days.get(3)));
        // For row 0 the app sends week "0", and the server answers Week 1 started.
        assertEquals("Week 1 started", toastAfterTap(week.getView().findViewById(R.id.tvGoAndRun)));
        assertTrue(!prefs().getPlanId().isEmpty());
        // Now that a plan id is stored, the same tap opens the day.
        tap(days.get(3));
        DayDetailFragment day = shown(activity, DayDetailFragment.class);
        assertEquals(string(R.string.thursday), text(day, R.id.tvDayName));
        assertEquals("Intervals 6 x 1 min", text(day, R.id.tvActivityName));
    }

    @Test
    public void dayDetailMarksTheDayAndTheWeeksDotsFollow() throws Exception {
        setGoal();
        Activity activity = launch();
        tap(rows(shown(activity, WeekProgressFragment.class), R.id.rvWeeks).get(0));
        WeekDetailFragment week = shown(activity, WeekDetailFragment.class);
        tap(week.getView().findViewById(R.id.tvGoAndRun));
        // tap runs the looper only once, so this waits until the answer's plan id has been saved.
        waitFor(() -> !prefs().getPlanId().isEmpty());
        tap(rows(week, R.id.rvDays).get(0));
        View monday = shown(activity, DayDetailFragment.class).getView();
        assertEquals("Day marked completed", toastAfterTap(monday.findViewById(R.id.tvCompleted)));
        activity.getFragmentManager().popBackStackImmediate();
        tap(rows(week, R.id.rvDays).get(1));
        View tuesday = shown(activity, DayDetailFragment.class).getView();
        assertEquals("Day marked not completed", toastAfterTap(tuesday.findViewById(R.id.tvNotCompleted)));

        // A fresh launch reloads the weeks from the server. Monday's mark gives green, Tuesday's
        // gives red, and unmarked Wednesday stays white.
        View firstWeek = rows(shown(launch(), WeekProgressFragment.class), R.id.rvWeeks).get(0);
        assertEquals(R.drawable.ic_green_dot, dot(firstWeek, R.id.tvMon, 3));
        assertEquals(R.drawable.ic_red_dot, dot(firstWeek, R.id.tvTue, 3));
        assertEquals(R.drawable.ic_white_dot, dot(firstWeek, R.id.tvWed, 3));
    }
}
