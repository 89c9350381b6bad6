/*
 * Binds LinkCameraActivity's two views, the waiting image and the link-state text, by id from
 * source into the target fields, failing with the quoted description if either is missing; no
 * click listeners are set, and unbind nulls both.
 */
package cn.allezo.dvrlinker;

import android.view.View;

import butterknife.ButterKnife;

public class LinkCameraActivity$$ViewBinder<T extends LinkCameraActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_wait_progress, "field 'iv_wait_progress'");
    target.iv_wait_progress = finder.castView(view, R.id.iv_wait_progress, "field 'iv_wait_progress'");
    view = finder.findRequiredView(source, R.id.tv_link_state, "field 'tv_link_state'");
    target.tv_link_state = finder.castView(view, R.id.tv_link_state, "field 'tv_link_state'");
  }

  @Override public void unbind(T target) {
    target.iv_wait_progress = null;
    target.tv_link_state = null;
  }
}
