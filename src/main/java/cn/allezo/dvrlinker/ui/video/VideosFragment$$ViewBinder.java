/*
 * Connects VideosFragment's five view fields to its layout by finding each id and casting it to
 * the field's type. The general tab, urgency tab and select labels also get a click listener that
 * calls onViewClicked. unbind nulls the same fields, so it belongs after bind.
 */
package cn.allezo.dvrlinker.ui.video;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.allezo.dvrlinker.R;
import cn.allezo.dvrlinker.view.NoScrollViewPager;

@SuppressWarnings("unchecked")
public class VideosFragment$$ViewBinder<T extends cn.allezo.dvrlinker.ui.video.VideosFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_tv_title, "field 'id_tv_title'");
    target.id_tv_title = (TextView) finder.castView(view, R.id.id_tv_title, "field 'id_tv_title'");
    // The general, urgency and select labels all lead into one onViewClicked, which tells them
    // apart by the clicked view's id. The debouncing listener keeps a quick double tap from
    // arriving twice.
    view = finder.findRequiredView(source, R.id.id_tv_general, "field 'id_tv_general' and method 'onViewClicked'");
    target.id_tv_general = (TextView) finder.castView(view, R.id.id_tv_general, "field 'id_tv_general'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.id_tv_urgency, "field 'id_tv_urgency' and method 'onViewClicked'");
    target.id_tv_urgency = (TextView) finder.castView(view, R.id.id_tv_urgency, "field 'id_tv_urgency'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.id_tv_select, "field 'id_tv_select' and method 'onViewClicked'");
    target.id_tv_select = (TextView) finder.castView(view, R.id.id_tv_select, "field 'id_tv_select'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The pager gets no click handler here; tab changes come from the label clicks.
    view = finder.findRequiredView(source, R.id.id_video_viewPager, "field 'mViewPager'");
    target.mViewPager = (NoScrollViewPager) finder.castView(view, R.id.id_video_viewPager, "field 'mViewPager'");
  }

  /**
   * Clears only the fields bind assigned; the listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.id_tv_title = null;
    target.id_tv_general = null;
    target.id_tv_urgency = null;
    target.id_tv_select = null;
    target.mViewPager = null;
  }
}
