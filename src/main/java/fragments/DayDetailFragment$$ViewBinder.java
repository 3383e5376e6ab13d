/*
 * Connects DayDetailFragment to its layout. It looks up each annotated view by id, casts it into
 * the matching field, and routes taps on the completed and not completed views to click. unbind
 * clears the fields once the view is gone.
 */
package fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.upsilonlabs.tread.R;

public class DayDetailFragment$$ViewBinder<T extends DayDetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the layout has no view with this id, so the layout and the
    // fields must stay in step.
    view = finder.findRequiredView(source, R.id.tvDayName, "field 'tvDayName'");
    target.tvDayName = finder.castView(view, R.id.tvDayName, "field 'tvDayName'");
    view = finder.findRequiredView(source, R.id.tvActivityName, "field 'tvActivityName'");
    target.tvActivityName = finder.castView(view, R.id.tvActivityName, "field 'tvActivityName'");
    view = finder.findRequiredView(source, R.id.pBar, "field 'pBar'");
    target.pBar = finder.castView(view, R.id.pBar, "field 'pBar'");
    // One debouncing listener serves both views; click tells them apart by view id.
    DebouncingOnClickListener listener = new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    };
    view = finder.findRequiredView(source, R.id.tvCompleted, "method 'click'");
    view.setOnClickListener(listener);
    view = finder.findRequiredView(source, R.id.tvNotCompleted, "method 'click'");
    view.setOnClickListener(listener);
  }

  /**
   * The click listeners stay on the views; only the fragment's references are cleared.
   */
  @Override public void unbind(T target) {
    target.tvDayName = null;
    target.tvActivityName = null;
    target.pBar = null;
  }
}
