/*
 * Binds FileListActivity's views. bind looks up the two tab buttons, the back image and the pager
 * by id in source and casts each into its target field. The three clickable views get a debounced
 * listener that calls target.onViewClicked with the clicked view, and unbind nulls all four
 * fields.
 */
package cn.allezo.dvrlinker;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class FileListActivity$$ViewBinder<T extends FileListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required: a missing id makes binding fail with the quoted description instead
    // of leaving a null field.
    view = finder.findRequiredView(source, R.id.id_btn_file_video, "field 'id_btn_file_video' and method 'onViewClicked'");
    target.id_btn_file_video = finder.castView(view, R.id.id_btn_file_video, "field 'id_btn_file_video'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.id_btn_video_urgency, "field 'id_btn_video_urgency' and method 'onViewClicked'");
    target.id_btn_video_urgency = finder.castView(view, R.id.id_btn_video_urgency, "field 'id_btn_video_urgency'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.id_img_back, "field 'id_img_back' and method 'onViewClicked'");
    target.id_img_back = finder.castView(view, R.id.id_img_back, "field 'id_img_back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The pager gets no click listener; the activity registers its page listener in initView.
    view = finder.findRequiredView(source, R.id.id_file_viewPager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.id_file_viewPager, "field 'mViewPager'");
  }

  @Override public void unbind(T target) {
    target.id_btn_file_video = null;
    target.id_btn_video_urgency = null;
    target.id_img_back = null;
    target.mViewPager = null;
  }
}
