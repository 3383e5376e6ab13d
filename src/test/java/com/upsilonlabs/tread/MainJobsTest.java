/*
 * Checks the main screen for a signed-in user who has a goal: the start screen, the options menu
 * and what its four items do. Before each test a new user is registered, its id is saved as the
 * app's user, and a goal is created straight on the server. That goal's id is kept to compare with
 * what the app stores. Each test launches the app afresh and checks server state through direct
 * calls such as activePlan.
 */
package com.upsilonlabs.tread;

import android.app.Activity;
import android.view.Menu;
import android.widget.PopupMenu;

import fragments.BaseFragment;
import fragments.DefinitionsFragment;
import fragments.FeedbackFragment;
import fragments.HowItWorks;
import fragments.SetGoalFragment;
import fragments.SignInFragment;
import fragments.WeekProgressFragment;

import org.junit.Before;
import org.junit.Test;

import webservice.RestClient;
import webservice.pojos.Login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainJobsTest extends JobTest {

    private int userId;
    private String goalId;

    @Before
    public void signInWithGoal() throws Exception {
        // Only the user id goes into the preferences. The goal exists only on the server, so the
        // launch has to fetch it.
        userId = register(newEmail(), "secret").getUserId();
        prefs().saveUserId(userId);
        // successId in the insert answer is the new goal's id; the first test checks that the app
        // stores this same value.
        goalId = RestClient.get().insertUserChoices(new SetGoalFragment.PojoInsertUserChoiceRequest("Male", "30 - 39",
                "5 - 10 km", "Under 20'", string(R.string.km5_just_finish), "", "" + userId)).execute()
                .body().getData().getSuccessId();
    }

    private Login activePlan() throws Exception {
        // PojoResetGoal takes the request name as its first argument, so here it asks for the
        // active plan.
        return RestClient.get().getActivePlan(new BaseFragment.PojoResetGoal("user_getActivePlan", "" + userId))
                .execute().body().getData();
    }

    @Test
    public void signedInStartRefreshesTheGoalAndShowsWeekProgress() throws Exception {
        Activity activity = launch();
        assertTrue(activity instanceof MainActivity);
        shown(activity, WeekProgressFragment.class);
        assertEquals(goalId, prefs().getGoalId());
        // No week has been started yet, so the plan id is still empty.
        assertEquals("", prefs().getPlanId());
    }

    @Test
    public void menuOffersDefinitionsFeedbackResetGoalAndLogout() throws Exception {
        Activity activity = launch();
        // The PopupMenu only supplies an empty Menu for the activity to fill; it is never shown.
        Menu menu = new PopupMenu(activity, activity.getWindow().getDecorView()).getMenu();
        assertTrue(activity.onCreateOptionsMenu(menu));
        assertEquals(4, menu.size());
        assertEquals(string(R.string.definitions), menu.getItem(0).getTitle());
        assertEquals(string(R.string.feedback), menu.getItem(1).getTitle());
        assertEquals(string(R.string.reset_goal), menu.getItem(2).getTitle());
        assertEquals(string(R.string.logout), menu.getItem(3).getTitle());
    }

    @Test
    public void definitionsShowTheServersText() throws Exception {
        Activity activity = launch();
        shadowOf(activity).clickMenuItem(R.id.menuDefinitions);
        // startsWith checks only the opening words of the server's text.
        assertTrue(text(shown(activity, DefinitionsFragment.class), R.id.tvContent).startsWith("Easy run"));
    }

    @Test
    public void feedbackNeedsTextAndShowsTheServersAnswer() throws Exception {
        Activity activity = launch();
        shadowOf(activity).clickMenuItem(R.id.menuFeedback);
        FeedbackFragment feedback = shown(activity, FeedbackFragment.class);
        // The first toast uses the app's own string for an empty field. The second, after text is
        // typed, is the server's message.
        assertEquals(string(R.string.empty_fields), toastAfterTap(feedback.getView().findViewById(R.id.tvSend)));
        type(feedback, R.id.etFeedback, "More hill runs, please");
        assertEquals("Thank you for your feedback", toastAfterTap(feedback.getView().findViewById(R.id.tvSend)));
    }

    @Test
    public void resetGoalClearsTheGoalAndOpensSetGoal() throws Exception {
        Activity activity = launch();
        shown(activity, WeekProgressFragment.class);
        shadowOf(activity).clickMenuItem(R.id.menuResetGoal);
        shown(activity, SetGoalFragment.class);
        assertEquals("", prefs().getGoalId());
        assertEquals("", prefs().getPlanId());
        // The reset also clears the goal of the server's active plan, not only the preferences.
        assertEquals("", activePlan().getGoalId());
        // A fresh launch after the reset lands on HowItWorks, where a user with no goal starts.
        shown(launch(), HowItWorks.class);
    }

    @Test
    public void logoutClearsThePreferencesAndReturnsToSignIn() throws Exception {
        Activity activity = launch();
        shown(activity, WeekProgressFragment.class);
        shadowOf(activity).clickMenuItem(R.id.menuLogout);
        // started takes the sign-in intent, and the main activity must be finishing so that back
        // cannot return to it.
        assertEquals(SignInActivity.class.getName(), started(activity).getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // After logout the preferences report -1 as the user id and empty text as the goal id.
        assertEquals(-1, prefs().getUserId());
        assertEquals("", prefs().getGoalId());
        shown(launch(), SignInFragment.class);
    }
}
