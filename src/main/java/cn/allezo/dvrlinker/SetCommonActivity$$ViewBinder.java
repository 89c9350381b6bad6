/*
 * Connects SetCommonActivity's three bound fields to views found in the given source and routes
 * taps on the back image to onViewClicked. unbind clears the fields again.
 */
package cn.allezo.dvrlinker;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class SetCommonActivity$$ViewBinder<T extends SetCommonActivity>
        implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        // findRequiredView fails with the quoted description if the id is absent, and castView
        // fails the same way if the view is not of the field's type.
        view = (View) finder.findRequiredView(source, R.id.id_tv_title, "field 'id_tv_title'");
        target.id_tv_title = (TextView) finder.castView(view, R.id.id_tv_title, "field 'id_tv_title'");
        view = (View) finder.findRequiredView(source, R.id.id_img_set_back, "field 'id_img_set_back' and method 'onViewClicked'");
        target.id_img_set_back = (ImageView) finder.castView(view, R.id.id_img_set_back, "field 'id_img_set_back'");
        // The debouncing listener drops a tap that arrives before the previous tap has been
        // handled, then passes the tapped view to onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.id_lv_set_conmon, "field 'id_lv_set_conmon'");
        target.id_lv_set_conmon = (ListView) finder.castView(view, R.id.id_lv_set_conmon, "field 'id_lv_set_conmon'");
    }

    @Override
    public void unbind(T target) {
        target.id_tv_title = null;
        target.id_img_set_back = null;
        target.id_lv_set_conmon = null;
    }
}
