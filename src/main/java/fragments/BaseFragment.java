/*
 * Gives every screen the same progress, toast, keyboard and error handling, plus a callback for
 * server calls that answer with a message. A subclass binds its wheel in onCreateView and stores
 * it in pBaseBar. It then calls showProgress() and enqueues a MessageCallback, whose onAnswer it
 * may override to act on the answer.
 */
package fragments;

import android.app.Fragment;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.upsilonlabs.tread.R;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

import webservice.pojos.Login;
import webservice.pojos.PojoLogin;

/**
 * Progress, toasts and errors shared by the screens. Each screen hands its bound wheel to
 * pBaseBar before it calls showProgress().
 */
public class BaseFragment extends Fragment {

    /**
     * Null until a subclass assigns it, so showProgress and hideProgress throw a
     * NullPointerException if called earlier. ButterKnife.unbind clears the subclass field but not
     * this one.
     */
    protected ProgressWheel pBaseBar;

    public void showProgress() {
        pBaseBar.setVisibility(View.VISIBLE);
    }

    public void hideProgress() {
        pBaseBar.setVisibility(View.GONE);
    }

    public void showToast(int resId) {
        // getString throws when the fragment is not attached, which is why the callbacks check
        // isAdded before toasting.
        showToast(getString(resId));
    }

    public void showToast(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    public void handleException(Throwable t) {
        t.printStackTrace();
        // A call may fail after the user has left the screen, when there is nowhere to show it.
        if (isAdded()) {
            showToast(R.string.there_might_be_some_problem);
        }
    }

    public void hideKeyBoard(View view) {
        // The window token of any view in the window is enough to close the keyboard.
        InputMethodManager manager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Hides the progress and shows the server's message, or the problem toast when no answer
     * comes.
     */
    class MessageCallback implements Callback<PojoLogin> {
        @Override
        public void onResponse(Response<PojoLogin> response, Retrofit retrofit) {
            // Hidden before the isAdded check, so the wheel stops even when the answer is dropped;
            // pBaseBar still points at the last bound wheel after unbind.
            hideProgress();
            // The answer may arrive after the user has left the screen, with nothing to show it on.
            if (!isAdded()) {
                return;
            }
            // An HTTP error, an empty body or a body without data ends in the problem toast. The
            // status inside data is not checked here, so onAnswer also receives rejected answers.
            if (response.isSuccess() && response.body() != null && response.body().getData() != null) {
                onAnswer(response.body().getData());
            } else {
                showToast(R.string.there_might_be_some_problem);
            }
        }

        /**
         * Hook for subclasses; the default shows the server's msg whatever the status.
         */
        void onAnswer(Login data) {
            showToast(data.getMsg());
        }

        @Override
        public void onFailure(Throwable t) {
            hideProgress();
            handleException(t);
        }
    }

    /**
     * Request body that carries only the user id. request names the call: user_getActivePlan,
     * user_logout or user_resetGoal.
     */
    public static class PojoResetGoal {
        private String request;
        /**
         * Always "user" for these requests.
         */
        private String type = "user";
        private Param parameters;

        public PojoResetGoal(String request, String userId) {
            this.request = request;
            // The id travels as parameters.user_id.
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
