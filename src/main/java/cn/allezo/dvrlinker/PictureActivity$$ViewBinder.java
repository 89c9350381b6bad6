/*
 * Wires PictureActivity's annotated view fields to its layout and sends clicks to its handler.
 * bind looks up each id in the source view tree, casts it to the field's declared type and stores
 * it on the target. The select, delete, all-select and back views also get a listener that calls
 * onViewClicked with the clicked view, which then switches on that view's id. unbind sets every
 * bound field back to null so the activity stops holding the views.
 */
package cn.allezo.dvrlinker;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.allezo.dvrlinker.view.StickyGridHeadersGridView;

public class PictureActivity$$ViewBinder<T extends PictureActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent, so every id here
    // must exist in the layout the activity inflates.
    view = finder.findRequiredView(source, R.id.id_tv_title, "field 'id_tv_title'");
    target.id_tv_title = finder.castView(view, R.id.id_tv_title, "field 'id_tv_title'");
    view = finder.findRequiredView(source, R.id.id_header_grid, "field 'mStickyGridHeadersGridView'");
    target.mStickyGridHeadersGridView = finder.castView(view, R.id.id_header_grid, "field 'mStickyGridHeadersGridView'");
    view = finder.findRequiredView(source, R.id.id_layout_null, "field 'mLayoutNull'");
    target.mLayoutNull = finder.castView(view, R.id.id_layout_null, "field 'mLayoutNull'");
    view = finder.findRequiredView(source, R.id.id_tv_select, "field 'id_tv_select' and method 'onViewClicked'");
    target.id_tv_select = finder.castView(view, R.id.id_tv_select, "field 'id_tv_select'");
    // DebouncingOnClickListener drops extra clicks that arrive before it re-arms, so a quick
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.id_bottom_menu_layout, "field 'id_bottom_menu_layout'");
    target.id_bottom_menu_layout = finder.castView(view, R.id.id_bottom_menu_layout, "field 'id_bottom_menu_layout'");
    view = finder.findRequiredView(source, R.id.id_btn_delect, "field 'id_btn_delect' and method 'onViewClicked'");
    target.id_btn_delect = finder.castView(view, R.id.id_btn_delect, "field 'id_btn_delect'");
    // Each listener passes its own view along, which lets onViewClicked tell the four clickable
    // views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.id_btn_all_select, "field 'id_btn_all_select' and method 'onViewClicked'");
    target.id_btn_all_select = finder.castView(view, R.id.id_btn_all_select, "field 'id_btn_all_select'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.id_header_layout, "field 'id_header_layout'");
    target.id_header_layout = finder.castView(view, R.id.id_header_layout, "field 'id_header_layout'");
    view = finder.findRequiredView(source, R.id.id_img_back, "field 'id_img_back' and method 'onViewClicked'");
    target.id_img_back = finder.castView(view, R.id.id_img_back, "field 'id_img_back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * After this, any code in the activity that reads these fields sees null instead of a view.
   */
  @Override public void unbind(T target) {
    target.id_tv_title = null;
    target.mStickyGridHeadersGridView = null;
    target.mLayoutNull = null;
    target.id_tv_select = null;
    target.id_bottom_menu_layout = null;
    target.id_btn_delect = null;
    target.id_btn_all_select = null;
    target.id_header_layout = null;
    target.id_img_back = null;
  }
}
