/*
 * Connects SetGoalFragment to its inflated layout. Each of the five selection text views is stored
 * in its field and also sends taps to the fragment's single click method. The progress wheel is
 * only stored, and the continue button only forwards taps. unbind nulls the six fields but leaves
 * every listener on its view.
 */
package fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.upsilonlabs.tread.R;

public class SetGoalFragment$$ViewBinder<T extends SetGoalFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One lookup feeds both the field and the listener, so each selection row needs an id that is
    // present and is a TextView. A missing id or another view type throws during bind.
    view = finder.findRequiredView(source, R.id.tvGender, "field 'tvGender' and method 'click'");
    target.tvGender = finder.castView(view, R.id.tvGender, "field 'tvGender'");
    // ButterKnife's debouncing listener ignores further taps until the main thread has handled the
    // first, so a quick double tap reaches click once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvAgeGroup, "field 'tvAgeGroup' and method 'click'");
    target.tvAgeGroup = finder.castView(view, R.id.tvAgeGroup, "field 'tvAgeGroup'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvHowFarYouRunPerWeek, "field 'tvHowFarYouRunPerWeek' and method 'click'");
    target.tvHowFarYouRunPerWeek = finder.castView(view, R.id.tvHowFarYouRunPerWeek, "field 'tvHowFarYouRunPerWeek'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvHowFastYouRun5km, "field 'tvHowFastYouRun5km' and method 'click'");
    target.tvHowFastYouRun5km = finder.castView(view, R.id.tvHowFastYouRun5km, "field 'tvHowFastYouRun5km'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvYourGoal, "field 'tvYourGoal' and method 'click'");
    target.tvYourGoal = finder.castView(view, R.id.tvYourGoal, "field 'tvYourGoal'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pBar, "field 'pBar'");
    target.pBar = finder.castView(view, R.id.pBar, "field 'pBar'");
    // tvContinue has no field, only the listener, so the fragment reaches it solely through click.
    view = finder.findRequiredView(source, R.id.tvContinue, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tvGender = null;
    target.tvAgeGroup = null;
    target.tvHowFarYouRunPerWeek = null;
    target.tvHowFastYouRun5km = null;
    target.tvYourGoal = null;
    target.pBar = null;
  }
}
