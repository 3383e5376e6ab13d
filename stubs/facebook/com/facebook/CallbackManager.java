/*
 * Stand-in for the Facebook SDK (a sign-in service, not rebuilt here): hands a login result that
 * comes back through onActivityResult to the callback registered with LoginManager.
 */
package com.facebook;

import android.content.Intent;

import com.facebook.login.LoginManager;

public interface CallbackManager {

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            // Returns the stub's LoginCallbacks, which answers only the login request code; the
            // SDK's factory returns a manager that dispatches to any registered request code.
            return new LoginManager.LoginCallbacks();
        }
    }
}
