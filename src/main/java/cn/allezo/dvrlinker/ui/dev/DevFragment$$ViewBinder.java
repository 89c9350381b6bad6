/*
 * Connects DevFragment's three bound fields to their views in the inflated layout and sends clicks
 * on the connect row to onViewClicked. unbind clears the same three fields, so the fragment no
 * longer holds those views.
 */
package cn.allezo.dvrlinker.ui.dev;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.allezo.dvrlinker.R;

public class DevFragment$$ViewBinder<T extends DevFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, quoting the given description, if the id is not in the layout, so a
    // missing view fails at bind time rather than later.
    view = finder.findRequiredView(source, R.id.id_tv_title, "field 'id_tv_title'");
    target.id_tv_title = finder.castView(view, R.id.id_tv_title, "field 'id_tv_title'");
    view = finder.findRequiredView(source, R.id.id_rl_connect, "field 'id_rl_connect' and method 'onViewClicked'");
    target.id_rl_connect = finder.castView(view, R.id.id_rl_connect, "field 'id_rl_connect'");
    // ButterKnife's debouncing listener ignores a repeat click until it re-enables itself, so a
    // quick double tap starts onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.id_tv_wifi_name, "field 'id_tv_wifi_name'");
    target.id_tv_wifi_name = finder.castView(view, R.id.id_tv_wifi_name, "field 'id_tv_wifi_name'");
  }

  @Override public void unbind(T target) {
    target.id_tv_title = null;
    target.id_rl_connect = null;
    target.id_tv_wifi_name = null;
  }
}
