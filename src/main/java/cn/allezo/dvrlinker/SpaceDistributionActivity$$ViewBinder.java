/*
 * Fills SpaceDistributionActivity's back image, save text and space input fields with views found
 * in the given source. Taps on the back image and on the save text both go to the same
 * onViewClicked, which tells them apart by view id. unbind nulls the three fields.
 */
package cn.allezo.dvrlinker;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class SpaceDistributionActivity$$ViewBinder<T extends SpaceDistributionActivity>
        implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        view = (View) finder.findRequiredView(source, R.id.id_img_set_back, "field 'id_img_set_back' and method 'onViewClicked'");
        target.id_img_set_back = (ImageView) finder.castView(view, R.id.id_img_set_back, "field 'id_img_set_back'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.id_tv_sava, "field 'id_tv_sava' and method 'onViewClicked'");
        target.id_tv_sava = (TextView) finder.castView(view, R.id.id_tv_sava, "field 'id_tv_sava'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The input field gets no listener; its text is read only when the save text is tapped.
        view = (View) finder.findRequiredView(source, R.id.id_et_space, "field 'id_et_space'");
        target.id_et_space = (EditText) finder.castView(view, R.id.id_et_space, "field 'id_et_space'");
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared; the click listeners stay on the views.
        target.id_img_set_back = null;
        target.id_tv_sava = null;
        target.id_et_space = null;
    }
}
