/*
 * Binds the three version-screen TextViews of a MineFragment to its fields by resource id, and
 * unbind clears them again. bind can only run after the fragment's layout exists, because each
 * lookup is required and fails when a view is missing.
 */
package cn.allezo.dvrlinker.ui.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.allezo.dvrlinker.R;

public class MineFragment$$ViewBinder<T extends MineFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description names the field in the error that ButterKnife raises when the view is
    // absent.
    view = finder.findRequiredView(source, R.id.id_tv_title, "field 'id_tv_title'");
    target.id_tv_title = finder.castView(view, R.id.id_tv_title, "field 'id_tv_title'");
    view = finder.findRequiredView(source, R.id.id_tv_app_version, "field 'id_tv_app_version'");
    target.id_tv_app_version = finder.castView(view, R.id.id_tv_app_version, "field 'id_tv_app_version'");
    view = finder.findRequiredView(source, R.id.id_tv_dev_version, "field 'id_tv_dev_version'");
    target.id_tv_dev_version = finder.castView(view, R.id.id_tv_dev_version, "field 'id_tv_dev_version'");
  }

  @Override
  public void unbind(T target) {
    target.id_tv_title = null;
    target.id_tv_app_version = null;
    target.id_tv_dev_version = null;
  }
}
