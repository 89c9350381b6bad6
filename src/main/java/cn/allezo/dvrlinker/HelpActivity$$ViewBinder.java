/*
 * Binds HelpActivity's views. bind looks up the back image, toolbar, title text and help list by
 * id in source and casts each into its target field, failing with the quoted description if one is
 * missing. Only the back image gets a debounced click listener, which calls target.onViewClicked,
 * and unbind nulls all four fields.
 */
package cn.allezo.dvrlinker;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class HelpActivity$$ViewBinder<T extends HelpActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_img_back, "field 'id_img_back' and method 'onViewClicked'");
    target.id_img_back = finder.castView(view, R.id.id_img_back, "field 'id_img_back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining views are only stored; clicks on them reach no handler here.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.id_tv_title, "field 'id_tv_title'");
    target.id_tv_title = finder.castView(view, R.id.id_tv_title, "field 'id_tv_title'");
    view = finder.findRequiredView(source, R.id.id_lv_help_list, "field 'id_lv_help_list'");
    target.id_lv_help_list = finder.castView(view, R.id.id_lv_help_list, "field 'id_lv_help_list'");
  }

  @Override public void unbind(T target) {
    target.id_img_back = null;
    target.toolbar = null;
    target.id_tv_title = null;
    target.id_lv_help_list = null;
  }
}
