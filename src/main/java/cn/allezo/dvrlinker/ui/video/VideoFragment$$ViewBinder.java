/*
 * Connects VideoFragment's eight view fields to its inflated layout. bind looks up each required
 * id in the source, casts the view to the field's widget type and stores it on the target. The
 * select, delete and select-all controls also get a click listener, and each of these listeners
 * calls the fragment's single onViewClicked. unbind nulls the same eight fields, so it belongs
 * after bind, and the fields are unusable once it has run.
 */
package cn.allezo.dvrlinker.ui.video;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.allezo.dvrlinker.R;
import cn.allezo.dvrlinker.view.StickyGridHeadersGridView;

@SuppressWarnings("unchecked")
public class VideoFragment$$ViewBinder<T extends cn.allezo.dvrlinker.ui.video.VideoFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when an id is absent from the layout, and castView fails when the view
   * is not the field's class. The layout must therefore hold every one of these ids with a
   * matching widget type. The quoted strings only name the field for that error message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_tv_title, "field 'id_tv_title'");
    target.id_tv_title = (TextView) finder.castView(view, R.id.id_tv_title, "field 'id_tv_title'");
    view = finder.findRequiredView(source, R.id.id_header_grid, "field 'mStickyGridHeadersGridView'");
    target.mStickyGridHeadersGridView = (StickyGridHeadersGridView) finder.castView(view, R.id.id_header_grid, "field 'mStickyGridHeadersGridView'");
    view = finder.findRequiredView(source, R.id.id_layout_null, "field 'mLayoutNull'");
    target.mLayoutNull = (LinearLayout) finder.castView(view, R.id.id_layout_null, "field 'mLayoutNull'");
    view = finder.findRequiredView(source, R.id.id_tv_select, "field 'id_tv_select' and method 'onViewClicked'");
    target.id_tv_select = (TextView) finder.castView(view, R.id.id_tv_select, "field 'id_tv_select'");
    // DebouncingOnClickListener ignores further clicks until its re-enable is posted back to the
    // main thread, so a quick double tap reaches onViewClicked once. The fragment tells the three
    // buttons apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.id_bottom_menu_layout, "field 'id_bottom_menu_layout'");
    target.id_bottom_menu_layout = (RelativeLayout) finder.castView(view, R.id.id_bottom_menu_layout, "field 'id_bottom_menu_layout'");
    view = finder.findRequiredView(source, R.id.id_btn_delect, "field 'id_btn_delect' and method 'onViewClicked'");
    target.id_btn_delect = (Button) finder.castView(view, R.id.id_btn_delect, "field 'id_btn_delect'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.id_btn_all_select, "field 'id_btn_all_select' and method 'onViewClicked'");
    target.id_btn_all_select = (Button) finder.castView(view, R.id.id_btn_all_select, "field 'id_btn_all_select'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.id_header_layout, "field 'id_header_layout'");
    target.id_header_layout = (LinearLayout) finder.castView(view, R.id.id_header_layout, "field 'id_header_layout'");
  }

  /**
   * Clears only the fields bind assigned; the click listeners set on the views are not removed
   * here.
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
  }
}
