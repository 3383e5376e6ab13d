/*
 * Base for screens that sign in with Facebook. It ties the Facebook login flow to the fragment's
 * lifecycle and leaves the layout and every outcome to subclasses through the abstract methods. A
 * subclass calls performFbLogin from its UI and usually getUserProfile from loginSuccess, since
 * the profile request needs the token the login produces.
 */
package fragments;

import android.content.Intent;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import org.json.JSONObject;

import java.util.Arrays;

/**
 * Facebook sign-in for a screen: performFbLogin() starts the login, whose result comes back
 * through onActivityResult to loginSuccess, loginCancelled or loginError; getUserProfile() then
 * fetches the profile and hands it to OnSuccess.
 */
public abstract class FacebookLoginFragment extends BaseFragment {

    /**
     * onActivityResult uses it, so it must exist before any login result arrives.
     */
    private CallbackManager callbackManager;

    public abstract void OnSuccess(JSONObject object, GraphResponse response);

    public abstract int getLayoutId();

    public abstract void loginSuccess(LoginResult result);

    public abstract void loginCancelled();

    public abstract void loginError(FacebookException exception);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult result) {
                loginSuccess(result);
            }

            @Override
            public void onCancel() {
                loginCancelled();
            }

            @Override
            public void onError(FacebookException error) {
                loginError(error);
            }
        });
    }

    public void performFbLogin() {
        // Passing the fragment makes the login result come back to this fragment's
        // onActivityResult; only profile and email read permissions are requested.
        LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile", "email"));
    }

    public void getUserProfile() {
        // Uses the token current at call time, so this belongs after a successful login.
        GraphRequest request = GraphRequest.newMeRequest(AccessToken.getCurrentAccessToken(),
                new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject object, GraphResponse response) {
                        OnSuccess(object, response);
                    }
                });
        Bundle parameters = new Bundle();
        // Limits the profile the request returns to these fields.
        parameters.putString("fields", "id,name,first_name,last_name,gender,email");
        request.setParameters(parameters);
        // Returns at once; OnSuccess is called later with the object and the full response, which
        // carries any request error.
        request.executeAsync();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this forwarding the callbacks registered in onCreate never run.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }
}
