/*
 * Looks up the week list and the progress wheel in the inflated layout and stores them in
 * WeekProgressFragment's fields; unbind sets both fields back to null. findRequiredView fails,
 * naming the field in quotes, when the layout lacks the id.
 */
package fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.upsilonlabs.tread.R;

public class WeekProgressFragment$$ViewBinder<T extends WeekProgressFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rvWeeks, "field 'rvWeeks'");
    target.rvWeeks = finder.castView(view, R.id.rvWeeks, "field 'rvWeeks'");
    view = finder.findRequiredView(source, R.id.pBar, "field 'pBar'");
    target.pBar = finder.castView(view, R.id.pBar, "field 'pBar'");
  }

  @Override public void unbind(T target) {
    target.rvWeeks = null;
    target.pBar = null;
  }
}
