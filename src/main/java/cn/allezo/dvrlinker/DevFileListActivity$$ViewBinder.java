/*
 * Connects DevFileListActivity's layout to its fields: bind finds each view by id in the source,
 * casts it to the field's type and stores it on the target. It also gives the four clickable views
 * a DebouncingOnClickListener that forwards to the target's onViewClicked. unbind sets the same
 * fields back to null.
 */
package cn.allezo.dvrlinker;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

/**
 * The type parameter lets the binder write the package-private fields of DevFileListActivity, or
 * of a subclass, directly.
 */
public class DevFileListActivity$$ViewBinder<T extends DevFileListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an exception when the layout lacks an id, and the description
   * string names the field in that error, so every id here must exist in the activity's layout.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.loop_grid, "field 'mStickyGridHeadersGridView'");
    target.mStickyGridHeadersGridView = finder.castView(view, R.id.loop_grid, "field 'mStickyGridHeadersGridView'");
    view = finder.findRequiredView(source, R.id.gsensor_grid, "field 'mEventStickyGridHeadersGridView'");
    target.mEventStickyGridHeadersGridView = finder.castView(view, R.id.gsensor_grid, "field 'mEventStickyGridHeadersGridView'");
    view = finder.findRequiredView(source, R.id.loop_pull_refresh, "field 'mLoopPullToRefreshView'");
    target.mLoopPullToRefreshView = finder.castView(view, R.id.loop_pull_refresh, "field 'mLoopPullToRefreshView'");
    view = finder.findRequiredView(source, R.id.gsensor_pull_refresh, "field 'mGsensorPullToRefreshView'");
    target.mGsensorPullToRefreshView = finder.castView(view, R.id.gsensor_pull_refresh, "field 'mGsensorPullToRefreshView'");
    // A view that is both a field and a click target is looked up once; the same view variable
    // then receives the listener.
    view = finder.findRequiredView(source, R.id.id_tv_select, "field 'id_tv_select' and method 'onViewClicked'");
    target.id_tv_select = finder.castView(view, R.id.id_tv_select, "field 'id_tv_select'");
    // DebouncingOnClickListener drops a click that follows right after another, so a quick double
    // tap does not reach onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.id_tv_title, "field 'id_tv_title'");
    target.id_tv_title = finder.castView(view, R.id.id_tv_title, "field 'id_tv_title'");
    view = finder.findRequiredView(source, R.id.rl_dev_video_download, "field 'rl_dev_video_download'");
    target.rl_dev_video_download = finder.castView(view, R.id.rl_dev_video_download, "field 'rl_dev_video_download'");
    view = finder.findRequiredView(source, R.id.rl_camera_file_not_data, "field 'rl_camera_file_not_data'");
    target.rl_camera_file_not_data = finder.castView(view, R.id.rl_camera_file_not_data, "field 'rl_camera_file_not_data'");
    view = finder.findRequiredView(source, R.id.id_btn_download, "field 'id_btn_download' and method 'onViewClicked'");
    target.id_btn_download = finder.castView(view, R.id.id_btn_download, "field 'id_btn_download'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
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
    // The back image has no field, so only its click listener is set.
    view = finder.findRequiredView(source, R.id.id_img_back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are dropped; the click listeners stay on the views.
    target.mStickyGridHeadersGridView = null;
    target.mEventStickyGridHeadersGridView = null;
    target.mLoopPullToRefreshView = null;
    target.mGsensorPullToRefreshView = null;
    target.id_tv_select = null;
    target.id_tv_title = null;
    target.rl_dev_video_download = null;
    target.rl_camera_file_not_data = null;
    target.id_btn_download = null;
    target.id_btn_all_select = null;
  }
}
