/*
 * Decides the first screen after sign-in and handles the menu. onCreate asks the server for the
 * user's active plan and stores the returned plan and goal ids in UserPrefsManager. Only after the
 * call ends, whether it succeeded or not, does showHome pick the fragment from the stored goal id.
 * The menu adds Definitions or Feedback over the current screen. Reset goal and Logout go through
 * leaveGoal, which judges the server's answer with the same successful() helper as onCreate.
 */
package com.upsilonlabs.tread;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import fragments.BaseFragment.PojoResetGoal;
import fragments.DefinitionsFragment;
import fragments.FeedbackFragment;
import fragments.HowItWorks;
import fragments.SetGoalFragment;
import fragments.WeekProgressFragment;

import preferences.UserPrefsManager;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

import utils.GeneralFunctions;
import utils.WebConstants;

import webservice.RestClient;
import webservice.pojos.Login;
import webservice.pojos.PojoLogin;

/**
 * The signed-in screen. It refreshes the plan and goal ids, then shows How it works when there is
 * no goal and the week progress when there is one.
 */
public class MainActivity extends Activity {

    /**
     * Created in onCreate before any network call, because both callbacks and the menu read and
     * write ids through it.
     */
    private UserPrefsManager userPrefsManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);
        userPrefsManager = new UserPrefsManager(this);
        // On recreation the fragment manager restores the screen already shown, so the fetch is
        // skipped; otherwise showHome would replace the restored fragment a second time.
        if (savedInstanceState != null) {
            return;
        }
        // The stored numeric user id is turned into text by string concatenation before it goes
        // into the request.
        Call<PojoLogin> call = RestClient.get().getActivePlan(
                new PojoResetGoal("user_getActivePlan", "" + userPrefsManager.getUserId()));
        call.enqueue(new Callback<PojoLogin>() {
            @Override
            public void onResponse(Response<PojoLogin> response, Retrofit retrofit) {
                Login data = successful(response);
                if (data != null) {
                    userPrefsManager.savePlanId(data.getPlanid());
                    userPrefsManager.saveGoalId(data.getGoalId());
                } else {
                    showProblem();
                }
                // Runs after either branch, so a rejected answer still shows a screen, chosen from
                // the goal id stored on an earlier run.
                showHome();
            }

            @Override
            public void onFailure(Throwable t) {
                showProblem();
                // A network failure also falls back to whatever goal id is already stored.
                showHome();
            }
        });
    }

    /**
     * The server's answer when it has status "1", else null.
     */
    private static Login successful(Response<PojoLogin> response) {
        // Null on a non-2xx HTTP status, an empty body, or a body without data.
        Login data = response.isSuccess() && response.body() != null ? response.body().getData() : null;
        // For example, a 200 answer whose data carries a status other than
        // WebConstants.RETROFIT_SUCCESS still yields null, so callers treat it like a network
        // problem.
        return data != null && data.getStatus().equals(WebConstants.RETROFIT_SUCCESS) ? data : null;
    }

    private void showHome() {
        // An empty goal id, as left by a goal reset, picks HowItWorks; any other value shows
        // WeekProgressFragment in place of whatever sits in flFragmentContainer.
        GeneralFunctions.replaceFragFromRight(getFragmentManager(), userPrefsManager.getGoalId().isEmpty()
                ? new HowItWorks() : new WeekProgressFragment(), R.id.flFragmentContainer);
    }

    private void showProblem() {
        Toast.makeText(this, R.string.there_might_be_some_problem, Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menuDefinitions:
                // Added rather than replaced, so the current screen stays underneath.
                GeneralFunctions.addFragmentFromRight(getFragmentManager(), new DefinitionsFragment(), R.id.flFragmentContainer);
                return true;
            case R.id.menuFeedback:
                GeneralFunctions.addFragmentFromRight(getFragmentManager(), new FeedbackFragment(), R.id.flFragmentContainer);
                return true;
            case R.id.menuResetGoal:
            case R.id.menuLogout:
                // Both items share one request path; the flag chooses the endpoint and what
                // happens on success.
                leaveGoal(item.getItemId() == R.id.menuLogout);
                return true;
        }
        // Items not handled here go to the framework default.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Logout clears the preferences and returns to sign-in. Reset goal clears the goal and plan
     * ids and opens Set goal.
     */
    private void leaveGoal(final boolean logout) {
        // The request name and the endpoint below are chosen from the same flag, so they always
        // match.
        PojoResetGoal request = new PojoResetGoal(logout ? "user_logout" : "user_resetGoal",
                "" + userPrefsManager.getUserId());
        Call<PojoLogin> call = logout ? RestClient.get().logout(request) : RestClient.get().resetGoal(request);
        call.enqueue(new Callback<PojoLogin>() {
            @Override
            public void onResponse(Response<PojoLogin> response, Retrofit retrofit) {
                // A rejected answer leaves the stored ids and the current screen unchanged.
                if (successful(response) == null) {
                    showProblem();
                } else if (logout) {
                    userPrefsManager.clearUserPrefs();
                    startActivity(new Intent(MainActivity.this, SignInActivity.class));
                    // Finishing removes this activity so Back does not return to the signed-in
                    // screen.
                    finish();
                } else {
                    // Empty ids are what showHome reads as no goal, so the next start of this
                    // activity opens HowItWorks.
                    userPrefsManager.saveGoalId("");
                    userPrefsManager.savePlanId("");
                    GeneralFunctions.replaceFragFromRight(getFragmentManager(), new SetGoalFragment(), R.id.flFragmentContainer);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                showProblem();
            }
        });
    }
}
