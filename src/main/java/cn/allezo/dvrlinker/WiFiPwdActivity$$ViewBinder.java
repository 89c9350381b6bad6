/*
 * Binds the five view fields of a WiFiPwdActivity to the views found by id in the given source,
 * and routes clicks on the back image and the save text to its onViewClicked. The three remaining
 * views get fields only, with no listener. unbind clears the same five fields, so it belongs after
 * bind.
 */
package cn.allezo.dvrlinker;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class WiFiPwdActivity$$ViewBinder<T extends WiFiPwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the source, and the description string
    // names the field and method in that error.
    view = finder.findRequiredView(source, R.id.id_img_back, "field 'id_img_back' and method 'onViewClicked'");
    target.id_img_back = finder.castView(view, R.id.id_img_back, "field 'id_img_back'");
    // The debouncing listener drops a click that follows too closely on an earlier one, so a quick
    // double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.id_tv_title, "field 'id_tv_title'");
    target.id_tv_title = finder.castView(view, R.id.id_tv_title, "field 'id_tv_title'");
    view = finder.findRequiredView(source, R.id.id_tv_select, "field 'id_tv_select' and method 'onViewClicked'");
    target.id_tv_select = finder.castView(view, R.id.id_tv_select, "field 'id_tv_select'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.wifi_pwd, "field 'wifi_pwd'");
    target.wifi_pwd = finder.castView(view, R.id.wifi_pwd, "field 'wifi_pwd'");
    view = finder.findRequiredView(source, R.id.wifi_pwd_ok, "field 'wifi_pwd_ok'");
    target.wifi_pwd_ok = finder.castView(view, R.id.wifi_pwd_ok, "field 'wifi_pwd_ok'");
  }

  @Override public void unbind(T target) {
    target.id_img_back = null;
    target.id_tv_title = null;
    target.id_tv_select = null;
    target.wifi_pwd = null;
    target.wifi_pwd_ok = null;
  }
}
