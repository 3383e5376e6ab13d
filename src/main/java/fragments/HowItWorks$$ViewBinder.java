/*
 * Connects HowItWorks to its inflated layout: bind looks up the text view and progress wheel by
 * id, stores them in the fragment's fields and routes taps on tvSeeTips and tvProceed to the
 * fragment's click method; unbind clears only the two fields.
 */
package fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.upsilonlabs.tread.R;

public class HowItWorks$$ViewBinder<T extends HowItWorks> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, naming the field, if the id is absent from the layout, so a renamed
    // id fails at bind time.
    view = finder.findRequiredView(source, R.id.tvHowItWorks, "field 'tvHowItWorks'");
    target.tvHowItWorks = finder.castView(view, R.id.tvHowItWorks, "field 'tvHowItWorks'");
    view = finder.findRequiredView(source, R.id.pBar, "field 'pBar'");
    target.pBar = finder.castView(view, R.id.pBar, "field 'pBar'");
    view = finder.findRequiredView(source, R.id.tvSeeTips, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvProceed, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tvHowItWorks = null;
    target.pBar = null;
  }
}
