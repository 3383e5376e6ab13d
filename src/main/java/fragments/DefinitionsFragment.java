/*
 * Swaps the tips request for a definitions request and reuses TipsFragment's layout, progress
 * handling and show(), so the status check, HTML rendering and isAdded guard are the same.
 * TipsFragment's onCreateView calls this fetch with the stored user id.
 */
package fragments;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

import webservice.RestClient;
import webservice.pojos.Login;

/**
 * Shows the definitions of the terms that the plans use, as the server sends them, on the
 * screen of TipsFragment.
 */
public class DefinitionsFragment extends TipsFragment {

    @Override
    protected void fetch(String userId) {
        Call<Login> call = RestClient.get().getDefinitions(new PojoDefinitions(userId));
        call.enqueue(new Callback<Login>() {
            @Override
            public void onResponse(Response<Login> response, Retrofit retrofit) {
                // An HTTP error or empty body passes null, which show() turns into the problem
                // toast.
                show(response.isSuccess() && response.body() != null ? response.body().getData() : null);
            }

            @Override
            public void onFailure(Throwable t) {
                // show() is not reached on failure, so the wheel is hidden here.
                hideProgress();
                handleException(t);
            }
        });
    }

    public static class PojoDefinitions {
        private String request = "user_getDefinitions";
        private String type = "user";
        private Param parameters;

        public PojoDefinitions(String userId) {
            parameters = new Param(userId);
        }

        class Param {
            private String user_id;

            public Param(String user_id) {
                this.user_id = user_id;
            }
        }
    }
}
