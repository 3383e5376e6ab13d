/*
 * Runs the sign-in screen. When the view is created it fetches the terms text from the server.
 * Ticking the checkbox shows that text in a dialog, and the box must stay ticked before an email
 * or Facebook sign-in may start. A successful email login or Facebook registration saves the
 * returned user, plan and goal ids, starts MainActivity and finishes the host activity. Each
 * request is sent with enqueue, and its callback hides the progress wheel and returns early once
 * the fragment is no longer added. A forgot-password dialog posts the typed address to its own
 * endpoint.
 */
package fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.FacebookException;
import com.facebook.GraphResponse;
import com.facebook.login.LoginResult;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.upsilonlabs.tread.MainActivity;
import com.upsilonlabs.tread.R;

import org.json.JSONObject;

import preferences.UserPrefsManager;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

import utils.GeneralFunctions;
import utils.WebConstants;

import webservice.RestClient;
import webservice.pojos.Login;
import webservice.pojos.PojoLogin;
import webservice.pojos.Tips;

/**
 * A simple {@link android.support.v4.app.Fragment} subclass.
 * Use the {@link SignInFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class SignInFragment extends FacebookLoginFragment {
    /**
     * Bundle keys under which newInstance stores its two strings and onCreate reads them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Copied from the arguments in onCreate; both stay null when the fragment was built with the
     * empty constructor.
     */
    private String mParam1;
    private String mParam2;
    /**
     * The bound views are filled by ButterKnife.bind in onCreateView and set to null by unbind in
     * onDestroyView, so they may only be used between those two calls.
     */
    @Bind(R.id.etEmail)
    EditText etEmail;
    @Bind(R.id.etPassword)
    EditText etPassword;
    @Bind(R.id.pBar)
    ProgressWheel pBar;
    @Bind(R.id.cbTermsAndConditions)
    CheckBox cbTermsAndConditions;
    /**
     * HTML terms text from onViewCreated's request. It stays empty until that request succeeds, so
     * a terms dialog opened earlier has no text.
     */
    private String termsAndContions = "";
    /**
     * Last address accepted by the forgot-password dialog.
     */
    private String email = "";

    public SignInFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment SignInFragment.
     */
    public static SignInFragment newInstance(String param1, String param2) {
        SignInFragment fragment = new SignInFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        // Arguments set before returning are restored when the system recreates the fragment
        // through the empty constructor.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The wheel stays up until one of the two callbacks hides it.
        showProgress();
        // The terms request is sent with an empty user id.
        Call<Login> call = RestClient.get().getTermsAndConditions(new PojoTermsRequest(""));
        call.enqueue(new Callback<Login>() {
            @Override
            public void onResponse(Response<Login> response, Retrofit retrofit) {
                hideProgress();
                // The answer may arrive after the user has left the screen, with nothing to show it on.
                if (!isAdded()) {
                    return;
                }
                // isSuccess covers the HTTP status only; the status inside the body is checked
                // next.
                if (response.isSuccess()) {
                    Login pojo = response.body();
                    // A missing body or missing data falls through to the toast instead of
                    // throwing.
                    Tips data = pojo != null ? pojo.getData() : null;
                    if (data != null && data.getStatus().equals(WebConstants.RETROFIT_SUCCESS)) {
                        // Only stored here; click(CompoundButton, boolean) shows it later.
                        termsAndContions = data.getContent();
                    } else {
                        showToast(R.string.there_might_be_some_problem);
                    }
                } else {
                    showToast(R.string.there_might_be_some_problem);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                hideProgress();
                // onFailure gets network and conversion errors, which go to the inherited
                // handleException.
                handleException(t);
            }
        });
    }

    /**
     * Receives the Facebook profile as JSON and registers it through registerFacebook. The success
     * path matches email sign-in. A null object does nothing and shows no progress.
     */
    @Override
    public void OnSuccess(JSONObject object, GraphResponse response) {
        if (object != null) {
            try {
                showProgress();
                // Shadows the field of the same name. If the profile has no "email" key, getString
                // throws, and the empty catch keeps the address empty so registration still goes
                // ahead.
                String email = "";
                try {
                    email = object.getString("email");
                } catch (Exception e) {

                }
                // These getString calls are not guarded. A missing "id", "first_name", "last_name"
                // or "gender" jumps to the outer catch, which hides the wheel and sends no
                // request.
                String fbid = object.getString("id");
                object.getString("name");
                String fname = object.getString("first_name");
                String lname = object.getString("last_name");
                String gender = object.getString("gender");
                // The birth date goes out as an empty string. The last argument is whatever
                // UserPrefsManager returns from getRegId.
                Call<PojoLogin> call = RestClient.get().registerFacebook(new
                        PojoRegisterRequest(fname, lname, gender, "", fbid, email,
                        new UserPrefsManager(getActivity()).getRegId()));
                call.enqueue(new Callback<PojoLogin>() {
                    @Override
                    public void onResponse(Response<PojoLogin> response, Retrofit retrofit) {
                        hideProgress();
                        if (!isAdded()) {
                            return;
                        }
                        if (response.isSuccess()) {
                            PojoLogin pojo = response.body();
                            // Status "1" marks success. Any other status shows the server's
                            // message instead, and an answer without one the problem toast.
                            if (pojo != null && pojo.getData() != null && pojo.getData().getStatus().equals(WebConstants.RETROFIT_SUCCESS)) {
                                UserPrefsManager userPrefsManager = new UserPrefsManager(getActivity());
                                // The ids are saved before MainActivity starts so it can read
                                // them. finish() then removes this activity, so Back does not
                                // return to sign-in.
                                userPrefsManager.saveUserId(pojo.getData().getUserId());
                                userPrefsManager.savePlanId(pojo.getData().getPlanid());
                                userPrefsManager.saveGoalId(pojo.getData().getGoalId());
                                startActivity(new Intent(getActivity(), MainActivity.class));
                                getActivity().finish();
                            } else if (pojo != null && pojo.getData() != null) {
                                showToast(pojo.getData().getMsg());
                            } else {
                                showToast(R.string.there_might_be_some_problem);
                            }
                        } else {
                            showToast(R.string.there_might_be_some_problem);
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        hideProgress();
                        handleException(t);
                    }
                });
            } catch (Exception e) {
                hideProgress();
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    /**
     * The LoginResult is not read; the inherited getUserProfile is called instead.
     */
    @Override
    public void loginSuccess(LoginResult result) {
        getUserProfile();
    }

    @Override
    public void loginCancelled() {

    }

    @Override
    public void loginError(FacebookException exception) {
        // The exception is only logged, under tag "Error" at verbose level; no toast is shown.
        Log.v("Error", exception + "");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Handles the four clickable views bound in the ViewBinder, switching on the clicked view's
     * id.
     */
    @OnClick({R.id.tvSignIn, R.id.tvRegister, R.id.tvForgorPassword, R.id.ivFbLogin})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.tvSignIn:
                // Checks run in order: both fields non-empty, then email format, then the terms
                // box, and only the first failure shows its toast. For example, "a@b" with
                // password "x" passes the first check but fails EMAIL_ADDRESS, which needs a
                // dotted domain, so invalid_email is shown.
                if (!(TextUtils.isEmpty(etEmail.getText()) || TextUtils.isEmpty(etPassword.getText()))) {
                    // matches() must cover the whole text, so an address with a trailing space is
                    // rejected as invalid.
                    if (Patterns.EMAIL_ADDRESS.matcher(etEmail.getText()).matches()) {
                        if (cbTermsAndConditions.isChecked()) {
                            // The keyboard is hidden before the wheel appears.
                            hideKeyBoard(etPassword);
                            showProgress();
                            // Email and password are sent exactly as typed, with no trimming.
                            Call<PojoLogin> call = RestClient.get().login(new PojoLoginRequest(
                                    etEmail.getText().toString(), etPassword.getText().toString()));
                            call.enqueue(new Callback<PojoLogin>() {
                                @Override
                                public void onResponse(Response<PojoLogin> response, Retrofit retrofit) {
                                    hideProgress();
                                    if (!isAdded()) {
                                        return;
                                    }
                                    if (response.isSuccess()) {
                                        PojoLogin pojo = response.body();
                                        // A missing body or data gets the generic toast. Data
                                        // with a status other than "1" shows the server's message.
                                        if (pojo != null && pojo.getData() != null && pojo.getData().getStatus().equals(WebConstants.RETROFIT_SUCCESS)) {
                                            UserPrefsManager userPrefsManager = new UserPrefsManager(getActivity());
                                            userPrefsManager.saveUserId(pojo.getData().getUserId());
                                            userPrefsManager.savePlanId(pojo.getData().getPlanid());
                                            userPrefsManager.saveGoalId(pojo.getData().getGoalId());
                                            startActivity(new Intent(getActivity(), MainActivity.class));
                                            getActivity().finish();
                                        } else if (pojo != null && pojo.getData() != null) {
                                            showToast(pojo.getData().getMsg());
                                        } else {
                                            showToast(R.string.there_might_be_some_problem);
                                        }
                                    } else {
                                        showToast(R.string.there_might_be_some_problem);
                                    }
                                }

                                @Override
                                public void onFailure(Throwable t) {
                                    hideProgress();
                                    handleException(t);
                                }
                            });
                        } else {
                            showToast(R.string.please_check_terms_and_conditions);
                        }
                    } else {
                        showToast(R.string.invalid_email);
                    }
                } else {
                    showToast(R.string.empty_fields);
                }
                break;
            case R.id.tvRegister:
                // SignUpFragment goes into the activity's flFragmentContainer via
                // GeneralFunctions.addFragmentFromRight.
                GeneralFunctions.addFragmentFromRight(getFragmentManager(), new SignUpFragment() ,
                        R.id.flFragmentContainer);
                break;
            case R.id.tvForgorPassword:
                // autoDismiss(false) keeps the dialog open after either button. The input callback
                // and the negative callback therefore dismiss it themselves, and an empty entry
                // leaves it open with a toast.
                MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity())
                        .title(R.string.forgot_password)
                        .content(R.string.enter_your_email_address)
                        .positiveText(R.string.done)
                        .autoDismiss(false)
                        .negativeText(R.string.cancel)
                        .inputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS)
                        .input(R.string.your_email_address, 0, new MaterialDialog.InputCallback() {
                            @Override
                            public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                                // Only emptiness is checked here. Any other text, such as "abc",
                                // is sent without the Patterns check used for sign-in.
                                email = input.toString();
                                if (email.isEmpty()) {
                                    showToast(getString(R.string.enter_your_email_address));
                                } else {
                                    dialog.dismiss();
                                    forgotPassword(email);
                                }
                            }
                        }).onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                dialog.dismiss();
                            }
                        });
                MaterialDialog dialog = builder.build();
                dialog.show();
                break;
            case R.id.ivFbLogin:
                // Facebook login needs the same ticked terms box as email sign-in.
                if (cbTermsAndConditions.isChecked()) {
                    performFbLogin();
                } else {
                    showToast(R.string.please_check_terms_and_conditions);
                }
                break;
        }
    }

    /**
     * Posts the address to the forgot-password endpoint. Either status shows the server's message.
     * A successful HTTP answer with no body or data shows no toast, and a non-2xx answer shows the
     * generic problem toast.
     */
    private void forgotPassword(String email) {
        showProgress();
        Call<PojoLogin> call = RestClient.get().forgotPassword(new PojoForgotPasswordRequest(email));
        call.enqueue(new Callback<PojoLogin>() {
            @Override
            public void onResponse(Response<PojoLogin> response, Retrofit retrofit) {
                hideProgress();
                if (!isAdded()) {
                    return;
                }
                if (response.isSuccess()) {
                    PojoLogin pojo = response.body();
                    if (pojo != null && pojo.getData() != null) {
                        if (pojo.getData().getStatus().equals(WebConstants.RETROFIT_SUCCESS)) {
                            showToast(pojo.getData().getMsg());
                        } else {
                            showToast(pojo.getData().getMsg());
                        }
                    }
                } else {
                    showToast(R.string.there_might_be_some_problem);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                hideProgress();
                handleException(t);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_sign_in, container, false);
        // Views must be bound before pBar is read on the next line; otherwise it is still null.
        ButterKnife.bind(this, view);
        // Hands the bound wheel to the inherited pBaseBar field.
        pBaseBar = pBar;
        return view;
    }

    /**
     * Runs on every checked change, including the setChecked calls in the dialog below. Only a
     * change to ticked opens the dialog. If Cancel unticks the box, this method runs with false
     * and does nothing. If Agree sets true on a box that is already ticked, the state does not
     * change, so the listener does not fire again and no second dialog opens.
     */
    @OnCheckedChanged(R.id.cbTermsAndConditions)
    public void click(CompoundButton cb, boolean isChecked) {
        if (isChecked) {
            MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity())
                    .content(Html.fromHtml(termsAndContions))
                    .positiveText(R.string.cancel)
                    .cancelable(false)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            cbTermsAndConditions.setChecked(false);
                        }
                    })
                    .negativeText(R.string.agree)
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            cbTermsAndConditions.setChecked(true);
                        }
                    });
            MaterialDialog dialog = builder.build();
            dialog.show();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the four view fields set by bind; the clicks and checked changes bound there
        // cannot reach them after this.
        ButterKnife.unbind(this);
    }

    /**
     * Each request class pairs a fixed request name and type with a nested Param object that holds
     * the call's values.
     */
    public static class PojoLoginRequest {
        private String request = "user_login";
        private String type = "user";
        private Param parameters;

        public PojoLoginRequest(String email, String password) {
            // Param is built once here, so its device fields reflect the device at construction
            // time.
            this.parameters = new Param(email, password);
        }

        class Param {
            private String type = "email";
            private String devicetype = "android";
            private String deviceid;
            private String device_udid = "";
            /**
             * Android version string and model name, read when Param is created.
             */
            private String device_version = Build.VERSION.RELEASE;
            private String device = Build.MODEL;

            private String email;
            private String password;

            public Param(String email, String password) {
                this.email = email;
                this.password = password;
            }
        }
    }

    /**
     * Body for forgotPassword, holding only the typed address.
     */
    public static class PojoForgotPasswordRequest {
        private String request = "user_forgot_password";
        private String type = "user";
        private Param parameters;

        public PojoForgotPasswordRequest(String email) {
            this.parameters = new Param(email);
        }

        class Param {
            private String email;

            public Param(String email) {
                this.email = email;
            }
        }
    }

    /**
     * Body for the terms request; onViewCreated passes an empty user id.
     */
    public static class PojoTermsRequest {
        private String request = "user_getTerms";
        private String type = "user";
        private Param parameters;

        public PojoTermsRequest(String user_id) {
            this.parameters = new Param(user_id);
        }

        class Param {
            private String user_id;

            public Param(String user_id) {
                this.user_id = user_id;
            }
        }
    }

    /**
     * Body for Facebook registration. Only the values passed to the constructor and the fixed
     * device fields are set; password, contact and deviceid stay null.
     */
    public static class PojoRegisterRequest {
        private String request = "user_reg";
        private String type = "user";
        private Param parameters;

        public PojoRegisterRequest(String fname, String lname, String sex, String dob, String fbid,
                                   String email, String regId) {
            this.parameters = new Param(fname, lname, sex, dob, fbid, email, regId);
        }

        class Param {
            private String type = "fb";
            private String devicetype = "android";
            private String device_udid = "";
            private String device_version = Build.VERSION.RELEASE;
            private String device = Build.MODEL;
            private String fname;
            private String lname;
            private String email;
            private String password;
            private String contact;
            private String fbid;
            private String sex;
            private String dob;
            private String regId;
            private String deviceid;

            /**
             * sex comes before dob here. OnSuccess passes the Facebook gender as sex and an empty
             * string as dob.
             */
            public Param(String fname, String lname, String sex, String dob, String fbid,
                         String email, String regId) {
                this.fname = fname;
                this.lname = lname;
                this.email = email;
                this.regId = regId;
                this.fbid = fbid;
                this.sex = sex;
                this.dob = dob;
            }
        }
    }
}
