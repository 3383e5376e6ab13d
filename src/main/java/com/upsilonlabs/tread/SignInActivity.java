/*
 * Routes between the two activities by the stored user id, and sets up the sign-in layout and
 * fragment only when no user is stored.
 */
package com.upsilonlabs.tread;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import fragments.SignInFragment;

import preferences.UserPrefsManager;

/**
 * The launcher: a stored user goes straight on to MainActivity, anyone else signs in here.
 */
public class SignInActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any id other than -1 counts as a signed-in user.
        if (new UserPrefsManager(this).getUserId() != -1) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_container);
        // Only on first creation; after recreation the restored fragment is already in the
        // container.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().add(R.id.flFragmentContainer, new SignInFragment()).commit();
        }
    }
}
