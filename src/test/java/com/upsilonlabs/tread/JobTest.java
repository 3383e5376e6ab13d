/*
 * Each class gets a local ReplacementServer once, then helpers act as a user would and wait for
 * the results. Server answers are delivered on the main looper, so every helper that taps or waits
 * runs that looper through waitFor. waitFor stops when a condition holds, or fails after five
 * seconds. shown ties these together: it waits for a fragment type to be on top of the container,
 * then for its progress wheel to be gone, which marks its server call as finished. The preferences
 * and RestClient are the app's own, so tests can also call the server directly to set up or check
 * state.
 */
package com.upsilonlabs.tread;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.view.View;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import fragments.SignUpFragment;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import preferences.UserPrefsManager;

import server.ReplacementServer;

import webservice.RestClient;
import webservice.pojos.Login;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app from its launcher under Robolectric against the server replacement, as a user
 * would: taps, typed text, the screens and toasts that follow.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // The server is started only when no base URL is set, so a URL given from outside, or set
        // by an earlier class in the same JVM, is kept.
        if (System.getProperty("tread.base.url") == null) {
            System.setProperty("tread.base.url", ReplacementServer.start());
        }
    }

    static UserPrefsManager prefs() {
        // Built on the application context, so it works with no activity open.
        return new UserPrefsManager(RuntimeEnvironment.getApplication());
    }

    /**
     * Opens the launcher, and MainActivity when the launcher hands on to it.
     */
    static Activity launch() {
        Activity launcher = Robolectric.buildActivity(SignInActivity.class).setup().get();
        // The launcher decides where the user goes. If it started another activity, that intent
        // builds MainActivity; otherwise the launcher itself is returned, as for a signed-out
        // user.
        Intent next = shadowOf(launcher).getNextStartedActivity();
        return next == null ? launcher : Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    /**
     * Runs the main looper, where the server's answers arrive, until the condition holds.
     */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        // The limit counts wall-clock time, and the 10 ms sleeps between rounds give answers from
        // other threads time to reach the looper.
        long deadline = System.currentTimeMillis() + 5000;
        while (true) {
            shadowOf(getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            // The condition is checked before the deadline, so a condition that becomes true in
            // the last round still passes.
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            Thread.sleep(10);
        }
    }

    /**
     * Waits for a fragment of the type on top of the container, and for its server call.
     */
    static <T extends Fragment> T shown(final Activity activity, final Class<T> type) throws Exception {
        waitFor(() -> type.isInstance(activity.getFragmentManager().findFragmentById(R.id.flFragmentContainer)));
        final T fragment = type.cast(activity.getFragmentManager().findFragmentById(R.id.flFragmentContainer));
        // A screen without a pBar view is ready as soon as its view exists. A screen with a wheel
        // is ready only when the wheel is GONE; a wheel that is merely INVISIBLE keeps the wait
        // going.
        waitFor(() -> fragment.getView() != null && (fragment.getView().findViewById(R.id.pBar) == null
                || fragment.getView().findViewById(R.id.pBar).getVisibility() == View.GONE));
        return fragment;
    }

    static void type(Fragment fragment, int id, String text) {
        ((TextView) fragment.getView().findViewById(id)).setText(text);
    }

    static String text(Fragment fragment, int id) {
        return ((TextView) fragment.getView().findViewById(id)).getText().toString();
    }

    /**
     * Taps the view and returns the toast that follows.
     */
    static String toastAfterTap(View view) throws Exception {
        // The reset drops toasts from earlier steps, so the wait below ends only on a toast raised
        // after this tap.
        ShadowToast.reset();
        tap(view);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    static void tap(View view) throws Exception {
        view.performClick();
        // With a condition that is always true, waitFor runs the looper once, delivering what the
        // click posted, and returns.
        waitFor(() -> true);
    }

    static String string(int resId) {
        return RuntimeEnvironment.getApplication().getString(resId);
    }

    /**
     * Taps the view that opens a popup list and picks the row at the position.
     */
    static void pick(View anchor, int position) throws Exception {
        tap(anchor);
        // The popup is the latest one the application opened, so the tap must have just shown it.
        ListPopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow();
        ListView list = popup.getListView();
        // performItemClick needs a row view, so one is made from the adapter at the position. The
        // position is passed as the id as well.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    static MaterialDialog dialog() {
        // The cast fails if the latest dialog is not a MaterialDialog.
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    static void press(DialogAction action) throws Exception {
        tap(dialog().getActionButton(action));
    }

    static Intent started(final Activity activity) throws Exception {
        // The wait peeks without taking the intent. getNextStartedActivity then takes it, so a
        // later call sees the next one.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Registers a new user with the server through the app's own request, as sign-up does.
     */
    static Login register(String email, String password) throws Exception {
        // execute runs the call synchronously on the test thread, unlike the app's enqueue.
        return RestClient.get().registerEmail(new SignUpFragment.PojoRegisterRequest("Ann", "Lee",
                email, password, "")).execute().body().getData();
    }

    static String newEmail() {
        // nanoTime keeps the addresses apart across tests, so each test registers a fresh user on
        // the same server.
        return "runner" + System.nanoTime() + "@example.com";
    }
}
