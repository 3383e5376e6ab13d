/*
 * Fills FeedbackFragment's text field and progress wheel from its layout and sends taps on tvSend
 * to click through a debouncing listener; unbind clears the two fields.
 */
package fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.upsilonlabs.tread.R;

public class FeedbackFragment$$ViewBinder<T extends FeedbackFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.etFeedback, "field 'etFeedback'");
    target.etFeedback = finder.castView(view, R.id.etFeedback, "field 'etFeedback'");
    view = finder.findRequiredView(source, R.id.pBar, "field 'pBar'");
    target.pBar = finder.castView(view, R.id.pBar, "field 'pBar'");
    view = finder.findRequiredView(source, R.id.tvSend, "method 'click'");
    // The debouncing listener ignores taps that follow too quickly, so one tap sends one request.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.click(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    target.etFeedback = null;
    target.pBar = null;
  }
}
