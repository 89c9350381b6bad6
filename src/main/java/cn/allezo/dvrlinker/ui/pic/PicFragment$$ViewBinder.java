/*
 * Connects PicFragment's eight layout views to its fields and wires the select, delete and
 * select-all controls to the fragment's single onViewClicked handler. Each view is looked up as
 * required, so bind fails if the layout lacks any of them, and castView types each view to its
 * field. unbind nulls the same eight fields, which lets the fragment drop its view references.
 */
package cn.allezo.dvrlinker.ui.pic;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.allezo.dvrlinker.R;
import cn.allezo.dvrlinker.view.StickyGridHeadersGridView;

public class PicFragment$$ViewBinder<T extends PicFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_tv_title, "field 'id_tv_title'");
    target.id_tv_title = finder.castView(view, R.id.id_tv_title, "field 'id_tv_title'");
    view = finder.findRequiredView(source, R.id.id_header_grid, "field 'mStickyGridHeadersGridView'");
    target.mStickyGridHeadersGridView = finder.castView(view, R.id.id_header_grid, "field 'mStickyGridHeadersGridView'");
    view = finder.findRequiredView(source, R.id.id_layout_null, "field 'mLayoutNull'");
    target.mLayoutNull = finder.castView(view, R.id.id_layout_null, "field 'mLayoutNull'");
    // The description names both the field and the method because this one view serves both
    // bindings.
    view = finder.findRequiredView(source, R.id.id_tv_select, "field 'id_tv_select' and method 'onViewClicked'");
    target.id_tv_select = finder.castView(view, R.id.id_tv_select, "field 'id_tv_select'");
    // The debouncing listener drops a tap that arrives before the previous click has been handled,
    // so a fast double tap reaches onViewClicked only once. The clicked view is passed on so the
    // handler can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.id_bottom_menu_layout, "field 'id_bottom_menu_layout'");
    target.id_bottom_menu_layout = finder.castView(view, R.id.id_bottom_menu_layout, "field 'id_bottom_menu_layout'");
    // The delete button shares the same handler, which tells it apart by R.id.id_btn_delect.
    view = finder.findRequiredView(source, R.id.id_btn_delect, "field 'id_btn_delect' and method 'onViewClicked'");
    target.id_btn_delect = finder.castView(view, R.id.id_btn_delect, "field 'id_btn_delect'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The select-all button is routed the same way and is identified by R.id.id_btn_all_select.
    view = finder.findRequiredView(source, R.id.id_btn_all_select, "field 'id_btn_all_select' and method 'onViewClicked'");
    target.id_btn_all_select = finder.castView(view, R.id.id_btn_all_select, "field 'id_btn_all_select'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.id_header_layout, "field 'id_header_layout'");
    target.id_header_layout = finder.castView(view, R.id.id_header_layout, "field 'id_header_layout'");
  }

  /**
   * Only the field references are cleared. Any listener already set stays on the view objects.
   */
  @Override
  public void unbind(T target) {
    target.id_tv_title = null;
    target.mStickyGridHeadersGridView = null;
    target.mLayoutNull = null;
    target.id_tv_select = null;
    target.id_bottom_menu_layout = null;
    target.id_btn_delect = null;
    target.id_btn_all_select = null;
    target.id_header_layout = null;
  }
}
