/*
 * Binds AlbumFile2Activity's title, tab, select and back views and its view pager by id through
 * ButterKnife, with each view required in the layout. The two tab labels, the select label and the
 * back image each get a debouncing click listener. That listener forwards the clicked view to the
 * activity's onViewClicked, which tells them apart by id. unbind sets all six fields to null.
 */
package cn.allezo.dvrlinker.ui.local;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.allezo.dvrlinker.R;
import cn.allezo.dvrlinker.view.NoScrollViewPager;

public class AlbumFile2Activity$$ViewBinder<T extends AlbumFile2Activity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_tv_title, "field 'id_tv_title'");
    target.id_tv_title = (TextView) finder.castView(view, R.id.id_tv_title, "field 'id_tv_title'");
    view = finder.findRequiredView(source, R.id.id_tv_general, "field 'id_tv_general' and method 'onViewClicked'");
    target.id_tv_general = (TextView) finder.castView(view, R.id.id_tv_general, "field 'id_tv_general'");
    // DebouncingOnClickListener ignores further clicks until a re-enable step posted to the main
    // thread has run, so a rapid double tap reaches onViewClicked once.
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
    // The pager gets no listener; tab switching is driven from onViewClicked.
    view = finder.findRequiredView(source, R.id.id_video_viewPager, "field 'mViewPager'");
    target.mViewPager = (NoScrollViewPager) finder.castView(view, R.id.id_video_viewPager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.id_img_back, "field 'id_img_back' and method 'onViewClicked'");
    target.id_img_back = (ImageView) finder.castView(view, R.id.id_img_back, "field 'id_img_back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.id_tv_title = null;
    target.id_tv_general = null;
    target.id_tv_urgency = null;
    target.id_tv_select = null;
    target.mViewPager = null;
    target.id_img_back = null;
  }
}
