/*
 * Wires a PlayerActivity to the views of its inflated layout and detaches it again. bind looks up
 * each required view by id in source, casts it into the matching target field, and gives the
 * clickable ones a listener that forwards to target.onViewClicked. unbind clears the same sixteen
 * fields. bind has to run once the layout exists and before any of those fields are read, and
 * after unbind every field is null again.
 */
package cn.allezo.dvrlinker.ui.video;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.allezo.dvrlinker.R;
import cn.allezo.dvrlinker.view.TSeekBar;

/**
 * The type parameter lets the same lookups and listeners serve any PlayerActivity subtype. It
 * writes the target's package-visible fields directly.
 */
public class PlayerActivity$$ViewBinder<T extends PlayerActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * One view variable is reused for every lookup. Each block looks a view up and stores it in the
   * field. If that field also has a click handler, the listener goes onto the same view before the
   * next lookup overwrites the variable. The quoted strings only describe the field or method in
   * the error raised when a lookup or cast fails.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails rather than returning null, so a layout without this id stops binding
    // here instead of leaving the field null.
    view = finder.findRequiredView(source, R.id.id_iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = (ImageView) finder.castView(view, R.id.id_iv_back, "field 'mIvBack'");
    // The debouncing listener drops a rapid repeat tap before it reaches onViewClicked. All ten
    // clickable views share that single method, which branches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The title text has no click handler, so only the field is assigned.
    view = finder.findRequiredView(source, R.id.id_tv_name, "field 'mTvName'");
    target.mTvName = (TextView) finder.castView(view, R.id.id_tv_name, "field 'mTvName'");
    // A tap on the video area goes through the same handler, which toggles the control bars.
    view = finder.findRequiredView(source, R.id.id_video_layout, "field 'id_video_layout' and method 'onViewClicked'");
    target.id_video_layout = (RelativeLayout) finder.castView(view, R.id.id_video_layout, "field 'id_video_layout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.id_iv_last, "field 'id_iv_last' and method 'onViewClicked'");
    target.id_iv_last = (ImageView) finder.castView(view, R.id.id_iv_last, "field 'id_iv_last'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.id_iv_play, "field 'id_iv_play' and method 'onViewClicked'");
    target.id_iv_play = (ImageView) finder.castView(view, R.id.id_iv_play, "field 'id_iv_play'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.id_iv_stop, "field 'id_iv_stop' and method 'onViewClicked'");
    target.id_iv_stop = (ImageView) finder.castView(view, R.id.id_iv_stop, "field 'id_iv_stop'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.id_iv_next, "field 'id_iv_next' and method 'onViewClicked'");
    target.id_iv_next = (ImageView) finder.castView(view, R.id.id_iv_next, "field 'id_iv_next'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.id_btn_shot, "field 'id_btn_shot' and method 'onViewClicked'");
    target.id_btn_shot = (Button) finder.castView(view, R.id.id_btn_shot, "field 'id_btn_shot'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.id_btn_clip, "field 'id_btn_clip' and method 'onViewClicked'");
    target.id_btn_clip = (Button) finder.castView(view, R.id.id_btn_clip, "field 'id_btn_clip'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.id_btn_del, "field 'id_btn_del' and method 'onViewClicked'");
    target.id_btn_del = (Button) finder.castView(view, R.id.id_btn_del, "field 'id_btn_del'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining layout containers, the seek bar and the time label are lookup-only. If the
    // layout holds a view of the wrong type, castView fails at this point.
    view = finder.findRequiredView(source, R.id.id_previeew_layout, "field 'id_previeew_layout'");
    target.id_previeew_layout = (RelativeLayout) finder.castView(view, R.id.id_previeew_layout, "field 'id_previeew_layout'");
    view = finder.findRequiredView(source, R.id.seekBar, "field 'seekBar'");
    target.seekBar = (TSeekBar) finder.castView(view, R.id.seekBar, "field 'seekBar'");
    view = finder.findRequiredView(source, R.id.id_tv_total_time, "field 'id_tv_total_time'");
    target.id_tv_total_time = (TextView) finder.castView(view, R.id.id_tv_total_time, "field 'id_tv_total_time'");
    view = finder.findRequiredView(source, R.id.id_seek_layout, "field 'id_seek_layout'");
    target.id_seek_layout = (RelativeLayout) finder.castView(view, R.id.id_seek_layout, "field 'id_seek_layout'");
    view = finder.findRequiredView(source, R.id.id_control_layout, "field 'id_control_layout'");
    target.id_control_layout = (LinearLayout) finder.castView(view, R.id.id_control_layout, "field 'id_control_layout'");
    // The share container is the last clickable view and is bound like the buttons above.
    view = finder.findRequiredView(source, R.id.id_share_layout, "field 'id_share_layout' and method 'onViewClicked'");
    target.id_share_layout = (LinearLayout) finder.castView(view, R.id.id_share_layout, "field 'id_share_layout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the activity's field references are dropped here. The listeners set in bind are not
   * removed from their views.
   */
  @Override public void unbind(T target) {
    target.mIvBack = null;
    target.mTvName = null;
    target.id_video_layout = null;
    target.id_iv_last = null;
    target.id_iv_play = null;
    target.id_iv_stop = null;
    target.id_iv_next = null;
    target.id_btn_shot = null;
    target.id_btn_clip = null;
    target.id_btn_del = null;
    target.id_previeew_layout = null;
    target.seekBar = null;
    target.id_tv_total_time = null;
    target.id_seek_layout = null;
    target.id_control_layout = null;
    target.id_share_layout = null;
  }
}
