/*
 * Connects DevPicFileListActivity's views to its fields and its click handler. bind looks up each
 * of eight views by resource id in the source, casts it and stores it in the matching field on the
 * target. It gives four of them (the select text, the back image, the download button and the
 * all-select button) a debouncing listener that forwards to onViewClicked. unbind sets the same
 * eight fields back to null.
 */
package cn.allezo.dvrlinker;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.allezo.dvrlinker.view.StickyGridHeadersGridView;
import cn.allezo.dvrlinker.view.load.PullToRefreshView;

public class DevPicFileListActivity$$ViewBinder<T extends DevPicFileListActivity> implements ButterKnife.ViewBinder<T>   {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string names both the field and the click method, so a lookup failure
        // for this id points at both bindings.
        view = (View) finder.findRequiredView(source, R.id.id_tv_select, "field 'id_tv_select' and method 'onViewClicked'");
        target.id_tv_select = (TextView) finder.castView(view, R.id.id_tv_select, "field 'id_tv_select'");
        // A DebouncingOnClickListener drops a click that follows too closely on the previous one,
        // so a quick double tap does not run onViewClicked twice. All four listeners share that
        // one handler, which tells the source apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.id_tv_title, "field 'id_tv_title'");
        target.id_tv_title = (TextView) finder.castView(view, R.id.id_tv_title, "field 'id_tv_title'");
        view = (View) finder.findRequiredView(source, R.id.id_img_back, "field 'id_img_back' and method 'onViewClicked'");
        target.id_img_back = (ImageView) finder.castView(view, R.id.id_img_back, "field 'id_img_back'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The refresh container and the grid are custom view types, so castView checks that the
        // view found under each id really is that class before the field is set.
        view = (View) finder.findRequiredView(source, R.id.pic_pull_refresh, "field 'mPullToRefreshView'");
        target.mPullToRefreshView = (PullToRefreshView) finder.castView(view, R.id.pic_pull_refresh, "field 'mPullToRefreshView'");
        view = (View) finder.findRequiredView(source, R.id.pic_grid, "field 'mStickyGridHeadersGridView'");
        target.mStickyGridHeadersGridView = (StickyGridHeadersGridView) finder.castView(view, R.id.pic_grid, "field 'mStickyGridHeadersGridView'");
        view = (View) finder.findRequiredView(source, R.id.rl_dev_pic_download, "field 'rl_dev_pic_download'");
        target.rl_dev_pic_download = (RelativeLayout) finder.castView(view, R.id.rl_dev_pic_download, "field 'rl_dev_pic_download'");
        view = (View) finder.findRequiredView(source, R.id.id_btn_download, "field 'id_btn_download' and method 'onViewClicked'");
        target.id_btn_download = (Button) finder.castView(view, R.id.id_btn_download, "field 'id_btn_download'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.id_btn_all_select, "field 'id_btn_all_select' and method 'onViewClicked'");
        target.id_btn_all_select = (Button) finder.castView(view, R.id.id_btn_all_select, "field 'id_btn_all_select'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Only the fields are cleared here; the click listeners set in bind stay attached to their
     * views.
     */
    @Override
    public void unbind(T target) {
        target.id_tv_select = null;
        target.id_tv_title = null;
        target.id_img_back = null;
        target.mPullToRefreshView = null;
        target.mStickyGridHeadersGridView = null;
        target.rl_dev_pic_download = null;
        target.id_btn_download = null;
        target.id_btn_all_select = null;
    }
}
