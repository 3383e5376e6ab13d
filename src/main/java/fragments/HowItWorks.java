/*
 * Shows the how-it-works text once a server call for the current user returns a success status,
 * and offers buttons to open the tips screen or go on to goal setup. onCreateView binds the views,
 * shows progress and sends the user id. The callback hides progress and, on success, fills the
 * text view from a local HTML string resource. Both buttons share one click handler that tells
 * them apart by view id.
 */
package fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.upsilonlabs.tread.R;

import preferences.UserPrefsManager;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

import utils.GeneralFunctions;
import utils.WebConstants;

import webservice.RestClient;
import webservice.pojos.Login;
import webservice.pojos.Tips;

public class HowItWorks extends BaseFragment {
    /**
     * These are the argument keys under which newInstance stores its two strings; onCreate reads
     * them back with the same keys.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    @Bind(R.id.tvHowItWorks)
    TextView tvHowItWorks;
    @Bind(R.id.pBar)
    ProgressWheel pBar;

    private String mParam1;
    private String mParam2;

    public HowItWorks() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment HowItWorks.
     */
    public static HowItWorks newInstance(String param1, String param2) {
        HowItWorks fragment = new HowItWorks();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the fragment is built with the no-argument constructor rather
        // than newInstance, and both fields then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_how_it_works, container, false);
        ButterKnife.bind(this, view);
        // The bound wheel is put in BaseFragment's pBaseBar before showProgress and hideProgress
        // run.
        pBaseBar = pBar;
        showProgress();
        // The user id is turned into a string by concatenation and sent inside a PojoHowItWorks
        // body. The call runs asynchronously and answers on the callback below.
        Call<Login> call = RestClient.get().getHowItWorks(new PojoHowItWorks("" + new UserPrefsManager(getActivity()).getUserId()));
        call.enqueue(new Callback<Login>() {
            @Override
            public void onResponse(Response<Login> response, Retrofit retrofit) {
                // Progress is hidden before the isAdded check, so the wheel stops even when the
                // result is then ignored.
                hideProgress();
                // The answer may arrive after the user has left the screen, with nothing to show it on.
                if (!isAdded()) {
                    return;
                }
                if (response.isSuccess()) {
                    Login pojo = response.body();
                    Tips data = pojo != null ? pojo.getData() : null;

                    if (data != null && data.getStatus().equals(WebConstants.RETROFIT_SUCCESS)) {
                        // The shown text comes from the how_it_works string resource, parsed as
                        // HTML; the response only decides whether it is shown.
                        // ScrollingMovementMethod lets the text view scroll its own content.
                        tvHowItWorks.setText(Html.fromHtml(getString(R.string.how_it_works)));
                        tvHowItWorks.setMovementMethod(new ScrollingMovementMethod());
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

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @OnClick({R.id.tvSeeTips, R.id.tvProceed})
    public void click(View view) {
        // Both buttons open a new fragment in flFragmentContainer through
        // GeneralFunctions.addFragmentFromRight; an id not listed here does nothing.
        switch (view.getId()) {
            case R.id.tvSeeTips:
                GeneralFunctions.addFragmentFromRight(getFragmentManager(), new TipsFragment(), R.id.flFragmentContainer);
                break;
            case R.id.tvProceed:
                GeneralFunctions.addFragmentFromRight(getFragmentManager(), new SetGoalFragment(), R.id.flFragmentContainer);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }


    /**
     * Request body for the how-it-works call: fixed request and type values plus a nested
     * parameters object carrying the user id as a string.
     */
    public static class PojoHowItWorks {
        private String request = "user_getHowItWorks";
        private String type = "user";
        private Param parameters;

        public PojoHowItWorks(String userId) {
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
