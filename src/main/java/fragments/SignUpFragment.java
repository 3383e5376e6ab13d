/*
 * Validates the sign-up form and posts it to registerEmail with the stored registration id. On an
 * accepted answer it stores the new user's ids and moves to MainActivity. The checks run in order
 * and stop at the first failure, so only one toast shows. A MessageCallback subclass handles the
 * answer, acting only when the status matches WebConstants.RETROFIT_SUCCESS and otherwise showing
 * the server's message.
 */
package fragments;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.upsilonlabs.tread.MainActivity;
import com.upsilonlabs.tread.R;

import preferences.UserPrefsManager;

import retrofit.Call;

import utils.WebConstants;

import webservice.RestClient;
import webservice.pojos.Login;
import webservice.pojos.PojoLogin;

/**
 * Registers a new user with name, email and password, then signs in as on SignInFragment.
 */
public class SignUpFragment extends BaseFragment {
    @Bind(R.id.etFirstName)
    EditText etFirstName;
    @Bind(R.id.etLastName)
    EditText etLastName;
    @Bind(R.id.etEmail)
    EditText etEmail;
    @Bind(R.id.etPassword)
    EditText etPassword;
    @Bind(R.id.pBar)
    ProgressWheel pBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sign_up, container, false);
        ButterKnife.bind(this, view);
        // Must be set before click calls showProgress.
        pBaseBar = pBar;
        return view;
    }

    @OnClick(R.id.tvRegister)
    public void click(View view) {
        // The same checks and order as sign-in: all fields filled, then the email pattern.
        if (TextUtils.isEmpty(etFirstName.getText()) || TextUtils.isEmpty(etLastName.getText())
                || TextUtils.isEmpty(etEmail.getText()) || TextUtils.isEmpty(etPassword.getText())) {
            showToast(R.string.empty_fields);
        } else if (!Patterns.EMAIL_ADDRESS.matcher(etEmail.getText()).matches()) {
            showToast(R.string.invalid_email);
        } else {
            hideKeyBoard(etPassword);
            showProgress();
            Call<PojoLogin> call = RestClient.get().registerEmail(new PojoRegisterRequest(
                    etFirstName.getText().toString(), etLastName.getText().toString(),
                    etEmail.getText().toString(), etPassword.getText().toString(),
                    new UserPrefsManager(getActivity()).getRegId()));
            call.enqueue(new MessageCallback() {
                @Override
                void onAnswer(Login data) {
                    // Reached only with a body that has data, because MessageCallback filters out
                    // HTTP errors and empty bodies first.
                    if (data.getStatus().equals(WebConstants.RETROFIT_SUCCESS)) {
                        UserPrefsManager userPrefsManager = new UserPrefsManager(getActivity());
                        // The ids are saved before MainActivity starts, since its onCreate sends
                        // the stored user id to fetch the active plan.
                        userPrefsManager.saveUserId(data.getUserId());
                        userPrefsManager.savePlanId(data.getPlanid());
                        userPrefsManager.saveGoalId(data.getGoalId());
                        startActivity(new Intent(getActivity(), MainActivity.class));
                        // Finishing the host activity keeps Back from returning to the form.
                        getActivity().finish();
                    } else {
                        // Any other status shows the server's msg through the default onAnswer.
                        super.onAnswer(data);
                    }
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    public static class PojoRegisterRequest {
        private String request = "user_reg";
        /**
         * The outer type is always "user"; Param carries its own type "email" for this sign-up
         * method.
         */
        private String type = "user";
        private Param parameters;

        public PojoRegisterRequest(String fname, String lname, String email, String password, String regId) {
            this.parameters = new Param(fname, lname, email, password, regId);
        }

        class Param {
            private String type = "email";
            private String devicetype = "android";
            /**
             * Release and model come from android.os.Build when the body is built.
             */
            private String device_version = Build.VERSION.RELEASE;
            private String device = Build.MODEL;
            private String fname, lname, email, password, regId;

            public Param(String fname, String lname, String email, String password, String regId) {
                this.fname = fname;
                this.lname = lname;
                this.email = email;
                this.password = password;
                this.regId = regId;
            }
        }
    }
}
