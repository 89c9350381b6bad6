/*
 * Wires the DevFileList1Activity layout to its fields. bind finds each required view by id in
 * source and casts it into the matching target field. The back, select, general and urgency views
 * also get a debounced click listener that passes the clicked view to target.onViewClicked. unbind
 * nulls the same six fields so the activity stops holding those views.
 */
package cn.allezo.dvrlinker;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class DevFileList1Activity$$ViewBinder<T extends DevFileList1Activity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent, so every one of
    // these ids must exist in the layout.
    view = finder.findRequiredView(source, R.id.id_img_back, "field 'id_img_back' and method 'onViewClicked'");
    target.id_img_back = finder.castView(view, R.id.id_img_back, "field 'id_img_back'");
    // DebouncingOnClickListener filters rapid repeat clicks before handing the view to
    // onViewClicked, which picks its action by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.id_tv_title, "field 'id_tv_title'");
    target.id_tv_title = finder.castView(view, R.id.id_tv_title, "field 'id_tv_title'");
    view = finder.findRequiredView(source, R.id.id_tv_select, "field 'id_tv_select' and method 'onViewClicked'");
    target.id_tv_select = finder.castView(view, R.id.id_tv_select, "field 'id_tv_select'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.id_tv_general, "field 'id_tv_general' and method 'onViewClicked'");
    target.id_tv_general = finder.castView(view, R.id.id_tv_general, "field 'id_tv_general'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.id_tv_urgency, "field 'id_tv_urgency' and method 'onViewClicked'");
    target.id_tv_urgency = finder.castView(view, R.id.id_tv_urgency, "field 'id_tv_urgency'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The pager gets no listener here; page changes come only from onViewClicked.
    view = finder.findRequiredView(source, R.id.id_video_viewPager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.id_video_viewPager, "field 'mViewPager'");
  }

  @Override public void unbind(T target) {
    target.id_img_back = null;
    target.id_tv_title = null;
    target.id_tv_select = null;
    target.id_tv_general = null;
    target.id_tv_urgency = null;
    target.mViewPager = null;
  }
}
