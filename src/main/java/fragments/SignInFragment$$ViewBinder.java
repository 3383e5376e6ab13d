/*
 * Wires the sign-in layout to its fragment. bind looks up each view in source by id and stores
 * four of them on the target. It routes the checkbox's checked changes and the clicks on four
 * other views to the target's two click overloads. unbind later clears the stored fields.
 */
package fragments;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.upsilonlabs.tread.R;

public class SignInFragment$$ViewBinder<T extends SignInFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is not found in source; the quoted text only names what
    // was being bound, for that error message.
    view = finder.findRequiredView(source, R.id.etEmail, "field 'etEmail'");
    target.etEmail = finder.castView(view, R.id.etEmail, "field 'etEmail'");
    view = finder.findRequiredView(source, R.id.etPassword, "field 'etPassword'");
    target.etPassword = finder.castView(view, R.id.etPassword, "field 'etPassword'");
    view = finder.findRequiredView(source, R.id.pBar, "field 'pBar'");
    target.pBar = finder.castView(view, R.id.pBar, "field 'pBar'");
    view = finder.findRequiredView(source, R.id.cbTermsAndConditions, "field 'cbTermsAndConditions' and method 'click'");
    target.cbTermsAndConditions = finder.castView(view, R.id.cbTermsAndConditions, "field 'cbTermsAndConditions'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton p0, boolean p1) {
          target.click(p0, p1);
        }
      });
    view = finder.findRequiredView(source, R.id.tvRegister, "method 'click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.click(p0);
        }
      });
    // The four clickable views all call the same click(View), which tells them apart by id.
    view = finder.findRequiredView(source, R.id.tvForgorPassword, "method 'click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ivFbLogin, "method 'click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tvSignIn, "method 'click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.click(p0);
        }
      });
  }

  /**
   * Only the four stored fields are reset; the listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.etEmail = null;
    target.etPassword = null;
    target.pBar = null;
    target.cbTermsAndConditions = null;
  }
}
