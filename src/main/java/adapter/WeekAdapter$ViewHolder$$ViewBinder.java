/*
 * Connects a WeekAdapter row holder to the eight text views in its row layout. bind looks up each
 * id in the row view passed as source, casts it to the field's declared type and stores it on the
 * holder. unbind clears the same eight fields. The holder's constructor calls ButterKnife.bind, so
 * every field is set before onBindViewHolder reads it.
 */
package adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.upsilonlabs.tread.R;

import utils.MyLinedTextView;

public class WeekAdapter$ViewHolder$$ViewBinder<T extends WeekAdapter.ViewHolder>
  implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is a required one: if an id is absent from the row view, ButterKnife reports the
   * quoted field description instead of leaving the field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvWeekNumber, "field 'tvWeekNumber'");
    target.tvWeekNumber = finder.castView(view, R.id.tvWeekNumber, "field 'tvWeekNumber'");
    view = finder.findRequiredView(source, R.id.tvMon, "field 'tvMon'");
    target.tvMon = finder.castView(view, R.id.tvMon, "field 'tvMon'");
    view = finder.findRequiredView(source, R.id.tvTue, "field 'tvTue'");
    target.tvTue = finder.castView(view, R.id.tvTue, "field 'tvTue'");
    view = finder.findRequiredView(source, R.id.tvWed, "field 'tvWed'");
    target.tvWed = finder.castView(view, R.id.tvWed, "field 'tvWed'");
    view = finder.findRequiredView(source, R.id.tvThu, "field 'tvThu'");
    target.tvThu = finder.castView(view, R.id.tvThu, "field 'tvThu'");
    view = finder.findRequiredView(source, R.id.tvFri, "field 'tvFri'");
    target.tvFri = finder.castView(view, R.id.tvFri, "field 'tvFri'");
    view = finder.findRequiredView(source, R.id.tvSat, "field 'tvSat'");
    target.tvSat = finder.castView(view, R.id.tvSat, "field 'tvSat'");
    view = finder.findRequiredView(source, R.id.tvSun, "field 'tvSun'");
    target.tvSun = finder.castView(view, R.id.tvSun, "field 'tvSun'");
  }

  /**
   * Clears exactly the fields that bind set, so the holder no longer references the row's views.
   */
  @Override public void unbind(T target) {
    target.tvWeekNumber = null;
    target.tvMon = null;
    target.tvTue = null;
    target.tvWed = null;
    target.tvThu = null;
    target.tvFri = null;
    target.tvSat = null;
    target.tvSun = null;
  }
}
