/*
 * Binds TipsFragment's content text and progress wheel by id and clears them on unbind; this
 * screen has no click handling. Subclasses such as DefinitionsFragment inherit the same two
 * fields.
 */
package fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.upsilonlabs.tread.R;

public class TipsFragment$$ViewBinder<T extends TipsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvContent, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tvContent, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.pBar, "field 'pBar'");
    target.pBar = finder.castView(view, R.id.pBar, "field 'pBar'");
  }

  @Override public void unbind(T target) {
    target.tvContent = null;
    target.pBar = null;
  }
}
