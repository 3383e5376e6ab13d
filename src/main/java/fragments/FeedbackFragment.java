/*
 * Collects free-text feedback and posts it with the stored user id through sendFeedBack. Binding
 * the view also sets pBaseBar, so click can show the wheel. The shared MessageCallback then hides
 * it and shows whatever message the server returns.
 */
package fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.upsilonlabs.tread.R;

import preferences.UserPrefsManager;

import retrofit.Call;

import webservice.RestClient;
import webservice.pojos.PojoLogin;

/**
 * Sends the user's feedback text to the server and shows its answer.
 */
public class FeedbackFragment extends BaseFragment {
    @Bind(R.id.etFeedback)
    EditText etFeedback;
    @Bind(R.id.pBar)
    ProgressWheel pBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_feedback, container, false);
        ButterKnife.bind(this, view);
        pBaseBar = pBar;
        return view;
    }

    @OnClick(R.id.tvSend)
    public void click(View view) {
        // Only a wholly empty field is refused; text of spaces, such as "  ", passes and is sent
        // unchanged.
        if (TextUtils.isEmpty(etFeedback.getText())) {
            showToast(R.string.empty_fields);
            return;
        }
        // The keyboard is closed before the request starts.
        hideKeyBoard(etFeedback);
        showProgress();
        Call<PojoLogin> call = RestClient.get().sendFeedBack(new PojoFeedBack(
                "" + new UserPrefsManager(getActivity()).getUserId(), etFeedback.getText().toString()));
        // The field is not cleared, so another tap sends the same text again.
        call.enqueue(new MessageCallback());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    public static class PojoFeedBack {
        private String request = "user_feedback";
        private String type = "user";
        private Param parameters;

        public PojoFeedBack(String userId, String feedback) {
            // Sent as parameters.user_id and parameters.feedback under the request name
            // user_feedback.
            parameters = new Param(userId, feedback);
        }

        class Param {
            private String user_id, feedback;

            public Param(String user_id, String feedback) {
                this.user_id = user_id;
                this.feedback = feedback;
            }
        }
    }
}
