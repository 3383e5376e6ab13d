/*
 * Drives the sign-in and sign-up screens the way a user would, through the JobTest helpers, and
 * checks the toasts, dialogs, the activity started next and the user id kept in prefs(). The
 * messages expected from the server side, such as "Invalid email or password" or "This email is
 * already registered", are the ones ReplacementServer answers with. Tests that need an account
 * first register one under newEmail(). Facebook sign-in is steered through the facebook.profile
 * system property that the LoginManager stub reads.
 */
package com.upsilonlabs.tread;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;

import fragments.SignInFragment;
import fragments.SignUpFragment;

import org.junit.Test;

import webservice.RestClient;

import static com.afollestad.materialdialogs.DialogAction.NEGATIVE;
import static com.afollestad.materialdialogs.DialogAction.POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SignInJobsTest extends JobTest {

    private Activity activity;
    private SignInFragment signIn;

    /**
     * Sets the two fields that the other helpers read, so each test calls it before acceptTerms or
     * assertSignedInAs; calling it again replaces both with a fresh launch.
     */
    private void openSignIn() throws Exception {
        activity = launch();
        signIn = shown(activity, SignInFragment.class);
    }

    private void acceptTerms() throws Exception {
        tap(signIn.getView().findViewById(R.id.cbTermsAndConditions));
        // The terms dialog's POSITIVE button carries the cancel text and leaves the box unchecked,
        // as the first test shows, so accepting is NEGATIVE.
        press(NEGATIVE);
    }

    /**
     * Signed in means three things together: MainActivity was started, the sign-in activity is
     * finishing, and the expected id was saved.
     */
    private void assertSignedInAs(int userId) throws Exception {
        assertEquals(MainActivity.class.getName(), started(activity).getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // prefs() holds -1 while nobody is signed in, which the refusal tests check.
        assertEquals(userId, prefs().getUserId());
    }

    @Test
    public void newUserGetsSignInWithTheServersTermsToAcceptOrDecline() throws Exception {
        openSignIn();
        CheckBox terms = (CheckBox) signIn.getView().findViewById(R.id.cbTermsAndConditions);
        tap(terms);
        assertTrue(dialog().getContentView().getText().toString().startsWith("Terms and conditions"));
        // The cancel label sits on POSITIVE, so pressing it below must leave the box unchecked.
        assertEquals(string(R.string.cancel), dialog().getActionButton(POSITIVE).getText().toString());
        press(POSITIVE);
        assertFalse(terms.isChecked());
        acceptTerms();
        assertTrue(terms.isChecked());
    }

    @Test
    public void emailSignInSavesTheIdsAndOpensMain() throws Exception {
        String email = newEmail();
        // The id from the registration answer is what sign-in must store afterwards.
        int userId = register(email, "secret").getUserId();
        openSignIn();
        type(signIn, R.id.etEmail, email);
        type(signIn, R.id.etPassword, "secret");
        acceptTerms();
        tap(signIn.getView().findViewById(R.id.tvSignIn));
        assertSignedInAs(userId);
        // A fresh account has no goal, and ReplacementServer's sign-in answer sends goalId as an
        // empty string.
        assertEquals("", prefs().getGoalId());
    }

    @Test
    public void signInRefusesEmptyFieldsBadEmailUncheckedTermsAndWrongPassword() throws Exception {
        String email = newEmail();
        register(email, "secret");
        openSignIn();
        View tvSignIn = signIn.getView().findViewById(R.id.tvSignIn);
        type(signIn, R.id.etEmail, email);
        // Only the email is filled in, so the empty-fields check is the one that fires.
        assertEquals(string(R.string.empty_fields), toastAfterTap(tvSignIn));
        type(signIn, R.id.etEmail, "runner.example.com");
        type(signIn, R.id.etPassword, "wrong");
        // Both fields are filled but the address has no @, so the email check comes before the
        // terms check.
        assertEquals(string(R.string.invalid_email), toastAfterTap(tvSignIn));
        type(signIn, R.id.etEmail, email);
        // A valid email with the wrong password passes the local checks and stops only at the
        // unchecked terms.
        assertEquals(string(R.string.please_check_terms_and_conditions), toastAfterTap(tvSignIn));
        acceptTerms();
        // Only now does the request reach the server, whose login answer for a wrong password is
        // this message.
        assertEquals("Invalid email or password", toastAfterTap(tvSignIn));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(-1, prefs().getUserId());
    }

    @Test
    public void forgotPasswordAsksForAnEmailAndShowsTheServersAnswer() throws Exception {
        String email = newEmail();
        register(email, "secret");
        openSignIn();
        tap(signIn.getView().findViewById(R.id.tvForgorPassword));
        // With the input still empty, POSITIVE only toasts and the dialog stays open.
        assertEquals(string(R.string.enter_your_email_address), toastAfterTap(dialog().getActionButton(POSITIVE)));
        assertTrue(dialog().isShowing());
        dialog().getInputEditText().setText(email);
        assertEquals("A new password has been sent to " + email, toastAfterTap(dialog().getActionButton(POSITIVE)));
        assertFalse(dialog().isShowing());
        // A second dialog, this time with an email that no user has, gets the server's refusal.
        tap(signIn.getView().findViewById(R.id.tvForgorPassword));
        dialog().getInputEditText().setText(newEmail());
        assertEquals("No account uses this email", toastAfterTap(dialog().getActionButton(POSITIVE)));
    }

    @Test
    public void facebookSignInRegistersTheProfileOnceAndIsCancelledWithoutOne() throws Exception {
        openSignIn();
        View fbLogin = signIn.getView().findViewById(R.id.ivFbLogin);
        // The terms gate Facebook sign-in too, before any login starts.
        assertEquals(string(R.string.please_check_terms_and_conditions), toastAfterTap(fbLogin));
        acceptTerms();
        // With the property unset, the LoginManager stub reports the login as cancelled, which
        // must start nothing and store no id.
        System.clearProperty("facebook.profile");
        tap(fbLogin);
        // The stub delivers its result in a main-looper post, not during the tap itself.
        waitFor(() -> true);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(-1, prefs().getUserId());

        // nanoTime makes the profile id, and so the fbid the server keys on, new on each run, so
        // the first tap finds no existing account.
        System.setProperty("facebook.profile", "{\"id\": \"" + System.nanoTime() + "\", \"name\": \"Ann Lee\","
                + " \"first_name\": \"Ann\", \"last_name\": \"Lee\", \"gender\": \"female\"}");
        try {
            tap(fbLogin);
            // The sign-in completes asynchronously, so the test waits until an id is stored.
            waitFor(() -> prefs().getUserId() != -1);
            int userId = prefs().getUserId();
            assertSignedInAs(userId);

            // After the stored user is cleared, the same profile signs in again; the server's
            // register looks the fbid up first and returns the existing user, so the id must
            // match.
            prefs().clearUserPrefs();
            openSignIn();
            acceptTerms();
            tap(signIn.getView().findViewById(R.id.ivFbLogin));
            assertSignedInAs(userId);
        } finally {
            // Cleared in finally so that a failed assertion cannot leave a profile behind that
            // turns later Facebook taps into sign-ins.
            System.clearProperty("facebook.profile");
        }
    }

    @Test
    public void registerWithEmailChecksTheFieldsThenCreatesTheUserOnce() throws Exception {
        openSignIn();
        tap(signIn.getView().findViewById(R.id.tvRegister));
        // Tapping register on the sign-in screen replaces it with SignUpFragment.
        SignUpFragment signUp = shown(activity, SignUpFragment.class);
        View tvRegister = signUp.getView().findViewById(R.id.tvRegister);
        type(signUp, R.id.etFirstName, "Ann");
        type(signUp, R.id.etLastName, "Lee");
        type(signUp, R.id.etPassword, "secret");
        // The email is the one field left blank here.
        assertEquals(string(R.string.empty_fields), toastAfterTap(tvRegister));
        type(signUp, R.id.etEmail, "runner.example.com");
        assertEquals(string(R.string.invalid_email), toastAfterTap(tvRegister));
        String email = newEmail();
        type(signUp, R.id.etEmail, email);
        tap(tvRegister);
        waitFor(() -> prefs().getUserId() != -1);
        assertSignedInAs(prefs().getUserId());

        // The server refuses a second registration with the same email, which proves the account
        // was stored.
        assertEquals("This email is already registered", register(email, "other").getMsg());
        // A direct login with the sign-up password returns the stored id, so sign-up sent that
        // password.
        assertEquals(prefs().getUserId(), RestClient.get().login(new SignInFragment.PojoLoginRequest(email, "secret"))
                .execute().body().getData().getUserId());
    }
}
