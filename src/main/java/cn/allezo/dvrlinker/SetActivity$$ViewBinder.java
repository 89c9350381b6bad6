/*
 * Connects SetActivity's two view fields to views found by id in the given source. Clicks on the
 * back image go through a debouncing listener to onViewClicked. Unbind clears both fields so the
 * activity stops holding the views.
 */
package cn.allezo.dvrlinker;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class SetActivity$$ViewBinder<T extends SetActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description when the id is absent, so the layout must
    // contain both views.
    view = finder.findRequiredView(source, R.id.id_img_set_back, "field 'id_img_set_back' and method 'onViewClicked'");
    target.id_img_set_back = finder.castView(view, R.id.id_img_set_back, "field 'id_img_set_back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.id_lv_set, "field 'id_lv_set'");
    target.id_lv_set = finder.castView(view, R.id.id_lv_set, "field 'id_lv_set'");
  }

  @Override public void unbind(T target) {
    target.id_img_set_back = null;
    target.id_lv_set = null;
  }
}
