/*
 * Stand-in for the Facebook SDK (a sign-in service, not rebuilt here). No Facebook screen opens:
 * the login signs in as the profile JSON that the facebook.profile system property gives, and is
 * reported cancelled when none is given. The result reaches the fragment's onActivityResult, as
 * the real login activity's would.
 */
package com.facebook.login;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;

public class LoginManager {

    private static final int REQUEST_CODE = 64206;
    private static final LoginManager INSTANCE = new LoginManager();

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        ((LoginCallbacks) callbackManager).callback = callback;
    }

    /**
     * The permissions argument is ignored.
     */
    public void logInWithReadPermissions(final Fragment fragment, Collection<String> permissions) {
        final String profile = System.getProperty("facebook.profile");
        final Intent data = new Intent().putExtra("profile", profile);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                fragment.onActivityResult(REQUEST_CODE,
                        profile == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, data);
            }
        });
    }

    public static class LoginCallbacks implements CallbackManager {

        private FacebookCallback<LoginResult> callback;

        @Override
        public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode != REQUEST_CODE || callback == null) {
                return false;
            }
            if (resultCode == Activity.RESULT_OK) {
                // The token holds only the profile and LoginResult is empty, whereas the SDK puts
                // the new token and the granted permissions in LoginResult.
                AccessToken.setCurrentAccessToken(new AccessToken(data.getStringExtra("profile")));
                callback.onSuccess(new LoginResult());
            } else {
                callback.onCancel();
            }
            return true;
        }
    }
}
