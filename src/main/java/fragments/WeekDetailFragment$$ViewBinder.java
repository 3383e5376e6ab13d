/*
 * Binds WeekDetailFragment's plan name, list of days and progress wheel to their views by id, and
 * sends taps on tvGoAndRun to the fragment's click method. unbind clears the three fields again.
 */
package fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.upsilonlabs.tread.R;

public class WeekDetailFragment$$ViewBinder<T extends WeekDetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each required lookup throws at bind time when the layout lacks the id, naming the field in
    // the message.
    view = finder.findRequiredView(source, R.id.tvPlanName, "field 'tvPlanName'");
    target.tvPlanName = finder.castView(view, R.id.tvPlanName, "field 'tvPlanName'");
    view = finder.findRequiredView(source, R.id.rvDays, "field 'rvDays'");
    target.rvDays = finder.castView(view, R.id.rvDays, "field 'rvDays'");
    view = finder.findRequiredView(source, R.id.pBar, "field 'pBar'");
    target.pBar = finder.castView(view, R.id.pBar, "field 'pBar'");
    view = finder.findRequiredView(source, R.id.tvGoAndRun, "method 'click'");
    // Wrapped in a debouncing listener, so quick repeated taps do not call click twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.click(p0);
        }
      });
  }

  /**
   * The listener on tvGoAndRun stays in place; only the fragment's references are cleared.
   */
  @Override public void unbind(T target) {
    target.tvPlanName = null;
    target.rvDays = null;
    target.pBar = null;
  }
}
