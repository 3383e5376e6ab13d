/*
 * Binds SignUpFragment's four input fields and progress wheel to the views of its layout and
 * routes taps on tvRegister to click. Each lookup fails at bind time if the id is missing, rather
 * than later with a null field. unbind clears the same five fields and leaves the listener on the
 * view.
 */
package fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.upsilonlabs.tread.R;

public class SignUpFragment$$ViewBinder<T extends SignUpFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.etFirstName, "field 'etFirstName'");
    target.etFirstName = finder.castView(view, R.id.etFirstName, "field 'etFirstName'");
    view = finder.findRequiredView(source, R.id.etLastName, "field 'etLastName'");
    target.etLastName = finder.castView(view, R.id.etLastName, "field 'etLastName'");
    view = finder.findRequiredView(source, R.id.etEmail, "field 'etEmail'");
    target.etEmail = finder.castView(view, R.id.etEmail, "field 'etEmail'");
    view = finder.findRequiredView(source, R.id.etPassword, "field 'etPassword'");
    target.etPassword = finder.castView(view, R.id.etPassword, "field 'etPassword'");
    view = finder.findRequiredView(source, R.id.pBar, "field 'pBar'");
    target.pBar = finder.castView(view, R.id.pBar, "field 'pBar'");
    view = finder.findRequiredView(source, R.id.tvRegister, "method 'click'");
    // Only the register view gets a listener; the inputs are read by click when it runs.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.click(p0);
        }
      });
  }

  /**
   * Reached through ButterKnife.unbind in the fragment's onDestroyView, after which the fields are
   * null until the next bind.
   */
  @Override public void unbind(T target) {
    target.etFirstName = null;
    target.etLastName = null;
    target.etEmail = null;
    target.etPassword = null;
    target.pBar = null;
  }
}
