/*
 * Binds LocalFragment's title label and its video and picture labels by id through ButterKnife,
 * requiring each view in the layout and casting it to TextView. No listeners are attached here,
 * since the fragment sets them in initView, and unbind sets the three fields to null.
 */
package cn.allezo.dvrlinker.ui.local;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.allezo.dvrlinker.R;

public class LocalFragment$$ViewBinder<T extends LocalFragment> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_tv_title, "field 'id_tv_title'");
    target.id_tv_title = (TextView) finder.castView(view, R.id.id_tv_title, "field 'id_tv_title'");
    view = finder.findRequiredView(source, R.id.main_fg_local_tx_video, "field 'main_fg_local_tx_video'");
    target.main_fg_local_tx_video = (TextView) finder.castView(view, R.id.main_fg_local_tx_video, "field 'main_fg_local_tx_video'");
    view = finder.findRequiredView(source, R.id.main_fg_local_tx_picture, "field 'main_fg_local_tx_picture'");
    target.main_fg_local_tx_picture = (TextView) finder.castView(view, R.id.main_fg_local_tx_picture, "field 'main_fg_local_tx_picture'");
  }

  @Override public void unbind(T target) {
    target.id_tv_title = null;
    target.main_fg_local_tx_video = null;
    target.main_fg_local_tx_picture = null;
  }
}
