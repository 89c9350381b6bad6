/*
 * Finds each view of BackPlayActivity's layout by id and stores it in the matching activity field,
 * then attaches click handlers to three of those views. bind must run after the layout has been
 * inflated into source. unbind nulls the same ten fields so the activity no longer holds the
 * views. The back button, the preview surface and the pause switch all send their clicks to one
 * method, onViewClicked, which tells them apart by view id.
 */
package cn.allezo.dvrlinker;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class BackPlayActivity$$ViewBinder<T extends BackPlayActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the layout, naming the field and method
    // given in the quoted text. A renamed or removed id therefore breaks binding at once instead
    // of leaving a null field.
    view = finder.findRequiredView(source, R.id.id_img_back, "field 'id_img_back' and method 'onViewClicked'");
    target.id_img_back = finder.castView(view, R.id.id_img_back, "field 'id_img_back'");
    // DebouncingOnClickListener ignores further clicks that arrive before the current one has been
    // handled, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.id_sv_preview, "field 'id_sv_preview' and method 'onViewClicked'");
    target.id_sv_preview = finder.castView(view, R.id.id_sv_preview, "field 'id_sv_preview'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.id_tv_name, "field 'id_tv_name'");
    target.id_tv_name = finder.castView(view, R.id.id_tv_name, "field 'id_tv_name'");
    view = finder.findRequiredView(source, R.id.id_tv_current_time, "field 'id_tv_current_time'");
    target.id_tv_current_time = finder.castView(view, R.id.id_tv_current_time, "field 'id_tv_current_time'");
    view = finder.findRequiredView(source, R.id.id_tv_total_time, "field 'id_tv_total_time'");
    target.id_tv_total_time = finder.castView(view, R.id.id_tv_total_time, "field 'id_tv_total_time'");
    view = finder.findRequiredView(source, R.id.seekBar, "field 'mSeekBar'");
    target.mSeekBar = finder.castView(view, R.id.seekBar, "field 'mSeekBar'");
    view = finder.findRequiredView(source, R.id.id_title_layout, "field 'id_title_layout'");
    target.id_title_layout = finder.castView(view, R.id.id_title_layout, "field 'id_title_layout'");
    view = finder.findRequiredView(source, R.id.id_switch_layout, "field 'id_switch_layout' and method 'onViewClicked'");
    target.id_switch_layout = finder.castView(view, R.id.id_switch_layout, "field 'id_switch_layout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.id_img_switch, "field 'id_img_switch'");
    target.id_img_switch = finder.castView(view, R.id.id_img_switch, "field 'id_img_switch'");
    view = finder.findRequiredView(source, R.id.id_bottom_layout, "field 'id_bottom_layout'");
    target.id_bottom_layout = finder.castView(view, R.id.id_bottom_layout, "field 'id_bottom_layout'");
  }

  /**
   * Clears exactly the fields bind set, in the same order. The click listeners stay attached to
   * the views themselves.
   */
  @Override public void unbind(T target) {
    target.id_img_back = null;
    target.id_sv_preview = null;
    target.id_tv_name = null;
    target.id_tv_current_time = null;
    target.id_tv_total_time = null;
    target.mSeekBar = null;
    target.id_title_layout = null;
    target.id_switch_layout = null;
    target.id_img_switch = null;
    target.id_bottom_layout = null;
  }
}
