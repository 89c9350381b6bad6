/*
 * Connects LiveActivity's layout to its fields and its click handler. bind looks up each view by
 * resource id in the given source and casts it into the matching field. It gives ten of the views
 * a listener that forwards to onViewClicked. unbind clears the fourteen fields again, so bind has
 * to run before any of those fields is read.
 */
package cn.allezo.dvrlinker;

import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

/**
 * Typed on T extends LiveActivity so it can assign the activity's package-private fields and call
 * onViewClicked on it directly.
 */
public class LiveActivity$$ViewBinder<T extends LiveActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws, using the quoted description in its message, when an id is absent
   * from the layout. Binding therefore stops at the first missing view rather than leaving a field
   * null. castView then converts the found view to the declared field type.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_rl_title, "field 'id_rl_title'");
    target.id_rl_title = finder.castView(view, R.id.id_rl_title, "field 'id_rl_title'");
    view = finder.findRequiredView(source, R.id.id_snap_full_screen_layout, "field 'id_snap_full_screen_layout' and method 'onViewClicked'");
    target.id_snap_full_screen_layout = finder.castView(view, R.id.id_snap_full_screen_layout, "field 'id_snap_full_screen_layout'");
    // Each click goes through DebouncingOnClickListener, which drops further clicks that arrive
    // before the current one has been handled. A fast double tap therefore reaches onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.id_full_screen_back, "field 'id_full_screen_back' and method 'onViewClicked'");
    target.id_full_screen_back = finder.castView(view, R.id.id_full_screen_back, "field 'id_full_screen_back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.id_img_disconnect, "field 'id_img_disconnect' and method 'onViewClicked'");
    target.id_img_disconnect = finder.castView(view, R.id.id_img_disconnect, "field 'id_img_disconnect'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.id_img_set, "field 'id_img_set' and method 'onViewClicked'");
    target.id_img_set = finder.castView(view, R.id.id_img_set, "field 'id_img_set'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The surface view and the plain layouts and images are bound without listeners; only the ids
    // in LiveActivity's @OnClick list get one.
    view = finder.findRequiredView(source, R.id.id_sv_live, "field 'mSurfaceView'");
    target.mSurfaceView = finder.castView(view, R.id.id_sv_live, "field 'mSurfaceView'");
    view = finder.findRequiredView(source, R.id.id_live_layout, "field 'id_live_layout'");
    target.id_live_layout = finder.castView(view, R.id.id_live_layout, "field 'id_live_layout'");
    view = finder.findRequiredView(source, R.id.id_img_video_file, "field 'id_img_video_file' and method 'onViewClicked'");
    target.id_img_video_file = finder.castView(view, R.id.id_img_video_file, "field 'id_img_video_file'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.id_img_video_voice, "field 'id_img_video_voice' and method 'onViewClicked'");
    target.id_img_video_voice = finder.castView(view, R.id.id_img_video_voice, "field 'id_img_video_voice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.id_img_pic_file, "field 'id_img_pic_file' and method 'onViewClicked'");
    target.id_img_pic_file = finder.castView(view, R.id.id_img_pic_file, "field 'id_img_pic_file'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.id_taking_pic_layout, "field 'id_taking_pic_layout' and method 'onViewClicked'");
    target.id_taking_pic_layout = finder.castView(view, R.id.id_taking_pic_layout, "field 'id_taking_pic_layout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.id_img_lable, "field 'id_img_lable'");
    target.id_img_lable = finder.castView(view, R.id.id_img_lable, "field 'id_img_lable'");
    view = finder.findRequiredView(source, R.id.id_img_snap_show, "field 'id_img_snap_show'");
    target.id_img_snap_show = finder.castView(view, R.id.id_img_snap_show, "field 'id_img_snap_show'");
    view = finder.findRequiredView(source, R.id.id_screen_switch, "field 'id_screen_switch' and method 'onViewClicked'");
    target.id_screen_switch = finder.castView(view, R.id.id_screen_switch, "field 'id_screen_switch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // id_start_record has no field in LiveActivity, so only its click listener is attached here.
    view = finder.findRequiredView(source, R.id.id_start_record, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulls exactly the fields bind assigned; the click listeners stay on the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.id_rl_title = null;
    target.id_snap_full_screen_layout = null;
    target.id_full_screen_back = null;
    target.id_img_disconnect = null;
    target.id_img_set = null;
    target.mSurfaceView = null;
    target.id_live_layout = null;
    target.id_img_video_file = null;
    target.id_img_video_voice = null;
    target.id_img_pic_file = null;
    target.id_taking_pic_layout = null;
    target.id_img_lable = null;
    target.id_img_snap_show = null;
    target.id_screen_switch = null;
  }
}
