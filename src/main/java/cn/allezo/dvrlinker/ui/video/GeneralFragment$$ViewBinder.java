/*
 * Connects GeneralFragment's layout to its fields. bind looks up each view by resource id in the
 * given source, casts it to the field's type and stores it on the target. It also wires the delete
 * and select-all buttons to the target's single onViewClicked handler. unbind clears the same six
 * fields, so the two methods must change together when a field is added or removed.
 */
package cn.allezo.dvrlinker.ui.video;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class GeneralFragment$$ViewBinder<T extends GeneralFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field if the id is absent from the
    // inflated layout, so every id used here must exist there.
    view = finder.findRequiredView(source, cn.allezo.dvrlinker.R.id.id_layout_null, "field 'id_layout_null'");
    target.id_layout_null = finder.castView(view, cn.allezo.dvrlinker.R.id.id_layout_null, "field 'id_layout_null'");
    view = finder.findRequiredView(source, cn.allezo.dvrlinker.R.id.id_header_layout, "field 'id_header_layout'");
    target.id_header_layout = finder.castView(view, cn.allezo.dvrlinker.R.id.id_header_layout, "field 'id_header_layout'");
    view = finder.findRequiredView(source, cn.allezo.dvrlinker.R.id.id_header_grid, "field 'mStickyGridHeadersGridView'");
    target.mStickyGridHeadersGridView = finder.castView(view, cn.allezo.dvrlinker.R.id.id_header_grid, "field 'mStickyGridHeadersGridView'");
    view = finder.findRequiredView(source, cn.allezo.dvrlinker.R.id.id_bottom_menu_layout, "field 'id_bottom_menu_layout'");
    target.id_bottom_menu_layout = finder.castView(view, cn.allezo.dvrlinker.R.id.id_bottom_menu_layout, "field 'id_bottom_menu_layout'");
    view = finder.findRequiredView(source, cn.allezo.dvrlinker.R.id.id_btn_delect, "field 'id_btn_delect' and method 'onViewClicked'");
    target.id_btn_delect = finder.castView(view, cn.allezo.dvrlinker.R.id.id_btn_delect, "field 'id_btn_delect'");
    // The debouncing listener drops a repeat click that lands before it re-arms, so a quick double
    // tap reaches onViewClicked once; target is final so this inner class can capture it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, cn.allezo.dvrlinker.R.id.id_btn_all_select, "field 'id_btn_all_select' and method 'onViewClicked'");
    target.id_btn_all_select = finder.castView(view, cn.allezo.dvrlinker.R.id.id_btn_all_select, "field 'id_btn_all_select'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the fields are cleared here; the click listeners set in bind stay attached to the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.id_layout_null = null;
    target.id_header_layout = null;
    target.mStickyGridHeadersGridView = null;
    target.id_bottom_menu_layout = null;
    target.id_btn_delect = null;
    target.id_btn_all_select = null;
  }
}
