/*
 * Stand-in for the Facebook SDK (a sign-in service, not rebuilt here): the "me" request answers,
 * on the main thread, with the requested fields of the profile that the access token carries.
 */
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {

    private final AccessToken token;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken token, GraphJSONObjectCallback callback) {
        this.token = token;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken token, GraphJSONObjectCallback callback) {
        return new GraphRequest(token, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    /**
     * Answers from the token's profile JSON, not the network; missing fields are dropped, and bad
     * JSON gives a null object whose empty response, unlike the SDK's, carries no error.
     */
    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                JSONObject me;
                try {
                    JSONObject profile = new JSONObject(token.profile);
                    me = new JSONObject();
                    for (String field : parameters.getString("fields", "id,name").split(",")) {
                        if (profile.has(field)) {
                            me.put(field, profile.get(field));
                        }
                    }
                } catch (JSONException e) {
                    me = null;
                }
                callback.onCompleted(me, new GraphResponse());
            }
        });
    }

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }
}
