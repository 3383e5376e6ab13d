package fragments;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.upsilonlabs.tread.R;

import preferences.UserPrefsManager;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

import utils.WebConstants;

import webservice.RestClient;
import webservice.pojos.PojoTips;
import webservice.pojos.Tips;

/**
 * Shows the running tips that the server sends. DefinitionsFragment shows its text the same way.
 */
public class TipsFragment extends BaseFragment {
    @Bind(R.id.tvContent)
    TextView tvContent;
    @Bind(R.id.pBar)
    ProgressWheel pBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.text_screen, container, false);
        ButterKnife.bind(this, view);
        // Set before showProgress on the next line, which would otherwise throw.
        pBaseBar = pBar;
        showProgress();
        // Runs each time the view is created, so coming back to this screen loads the text again.
        fetch("" + new UserPrefsManager(getActivity()).getUserId());
        return view;
    }

    /**
     * Overridden by DefinitionsFragment; an override must end in show() or hide the wheel itself.
     */
    protected void fetch(String userId) {
        Call<PojoTips> call = RestClient.get().getTips(new PojoTipsRequest(userId));
        call.enqueue(new Callback<PojoTips>() {
            @Override
            public void onResponse(Response<PojoTips> response, Retrofit retrofit) {
                // Null stands for an HTTP error or empty body, which show() reports as a problem.
                show(response.isSuccess() && response.body() != null ? response.body().getData() : null);
            }

            @Override
            public void onFailure(Throwable t) {
                // show() is skipped on failure, so the wheel is stopped here before the error is
                // reported.
                hideProgress();
                handleException(t);
            }
        });
    }

    /**
     * Shows the text of an answer with status "1", or the problem toast for any other answer.
     */
    protected void show(Tips data) {
        hideProgress();
        // The answer may arrive after the user has left the screen, with nothing to show it on.
        if (!isAdded()) {
            return;
        }
        if (data != null && data.getStatus().equals(WebConstants.RETROFIT_SUCCESS)) {
            // fromHtml turns the server's markup into styled text, so tags in the content are
            // rendered rather than shown.
            tvContent.setText(Html.fromHtml(data.getContent()));
        } else {
            showToast(R.string.there_might_be_some_problem);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    public static class PojoTipsRequest {
        /**
         * Request name for the tips endpoint; DefinitionsFragment sends its own body instead.
         */
        private String request = "user_getTips";
        private String type = "user";
        private Param parameters;

        public PojoTipsRequest(String userId) {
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
