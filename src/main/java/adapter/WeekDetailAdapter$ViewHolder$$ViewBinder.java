/*
 * Connects a WeekDetailAdapter row holder to four views in its row layout. rightLine and divider
 * are stored as plain Views without a cast, while tvDayName and tvActivityName are cast to
 * TextView. unbind clears the same four fields. The holder's constructor triggers bind through
 * ButterKnife.bind.
 */
package adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.upsilonlabs.tread.R;

public class WeekDetailAdapter$ViewHolder$$ViewBinder<T extends WeekDetailAdapter.ViewHolder>
  implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required: a missing id makes ButterKnife report the quoted field description.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rightLine, "field 'rightLine'");
    target.rightLine = view;
    view = finder.findRequiredView(source, R.id.tvDayName, "field 'tvDayName'");
    target.tvDayName = finder.castView(view, R.id.tvDayName, "field 'tvDayName'");
    view = finder.findRequiredView(source, R.id.divider, "field 'divider'");
    target.divider = view;
    view = finder.findRequiredView(source, R.id.tvActivityName, "field 'tvActivityName'");
    target.tvActivityName = finder.castView(view, R.id.tvActivityName, "field 'tvActivityName'");
  }

  /**
   * Clears exactly the fields that bind set.
   */
  @Override public void unbind(T target) {
    target.rightLine = null;
    target.tvDayName = null;
    target.divider = null;
    target.tvActivityName = null;
  }
}
