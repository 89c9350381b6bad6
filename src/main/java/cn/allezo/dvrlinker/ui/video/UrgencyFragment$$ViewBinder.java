/*
 * Connects UrgencyFragment's annotated view fields to the views found in its layout, and routes
 * taps on the delete and select-all buttons to onViewClicked. bind must run once the fragment's
 * view exists, and unbind clears the fields while leaving the click listeners on the views.
 */
package cn.allezo.dvrlinker.ui.video;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.allezo.dvrlinker.R;

public class UrgencyFragment$$ViewBinder<T extends UrgencyFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is not in the source view, so
    // each of these six views must exist in the layout.
    view = finder.findRequiredView(source, R.id.id_layout_null, "field 'id_layout_null'");
    target.id_layout_null = finder.castView(view, R.id.id_layout_null, "field 'id_layout_null'");
    view = finder.findRequiredView(source, R.id.id_header_layout, "field 'id_header_layout'");
    target.id_header_layout = finder.castView(view, R.id.id_header_layout, "field 'id_header_layout'");
    view = finder.findRequiredView(source, R.id.id_header_grid, "field 'mStickyGridHeadersGridView'");
    target.mStickyGridHeadersGridView = finder.castView(view, R.id.id_header_grid, "field 'mStickyGridHeadersGridView'");
    view = finder.findRequiredView(source, R.id.id_bottom_menu_layout, "field 'id_bottom_menu_layout'");
    target.id_bottom_menu_layout = finder.castView(view, R.id.id_bottom_menu_layout, "field 'id_bottom_menu_layout'");
    // The description names both the field and onViewClicked because this same view also gets the
    // click listener set just below.
    view = finder.findRequiredView(source, R.id.id_btn_delect, "field 'id_btn_delect' and method 'onViewClicked'");
    target.id_btn_delect = finder.castView(view, R.id.id_btn_delect, "field 'id_btn_delect'");
    // The debouncing listener ignores further taps that arrive before the first one has been
    // handled, so a quick double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both buttons call the same handler, which tells them apart by view id.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.id_btn_all_select, "field 'id_btn_all_select' and method 'onViewClicked'");
    target.id_btn_all_select = finder.castView(view, R.id.id_btn_all_select, "field 'id_btn_all_select'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clearing the fields drops the fragment's references to the views.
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
