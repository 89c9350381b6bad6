/*
 * Shows two file lists in a pager, general at page 0 and urgency at page 1, with two text tabs
 * above it. initView builds the pages and marks the general tab. onViewClicked switches the page
 * and moves the highlight on a tab click, or closes the screen on back.
 */
package cn.allezo.dvrlinker;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.allezo.dvrlinker.basemodel.base.BaseActivity;
import cn.allezo.dvrlinker.basemodel.base.BaseFragment;
import cn.allezo.dvrlinker.basemodel.base.BaseFragmentAdapter;
import cn.allezo.dvrlinker.ui.file.FileUrgencyFragment;
import cn.allezo.dvrlinker.ui.file.FileVideoFragment;
import cn.allezo.dvrlinker.view.NoScrollViewPager;

public class DevFileList1Activity extends BaseActivity {

    @Bind(R.id.id_img_back)
    ImageView id_img_back;
    @Bind(R.id.id_tv_title)
    TextView id_tv_title;
    @Bind(R.id.id_tv_select)
    TextView id_tv_select;
    @Bind(R.id.id_tv_general)
    TextView id_tv_general;
    @Bind(R.id.id_tv_urgency)
    TextView id_tv_urgency;

    private BaseFragment[] fragments;
    @Bind(R.id.id_video_viewPager)
    NoScrollViewPager mViewPager;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_dev_file_list1;
    }

    @Override
    protected void initView() {
        // Page order here must match the indices in onViewClicked: 0 for id_tv_general, 1 for
        // id_tv_urgency.
        fragments = new BaseFragment[2];
        fragments[0]=FileVideoFragment.getInstance();
        fragments[1]=FileUrgencyFragment.getInstance();

        BaseFragmentAdapter mAdapter = new BaseFragmentAdapter(this.getSupportFragmentManager(),fragments);
        mViewPager.setAdapter(mAdapter);

        // Starts highlighted because the pager opens on page 0.
        id_tv_general.setSelected(true);

    }

    @OnClick({R.id.id_img_back, R.id.id_tv_general, R.id.id_tv_urgency,R.id.id_tv_select})
    public void onViewClicked(View view) {
        // A tab click clears both tabs, then highlights its own; other clicks leave them.
        switch (view.getId()) {
            case R.id.id_tv_general:
                resetTab();
                // false jumps straight to the page without the sliding animation.
                mViewPager.setCurrentItem(0,false);
                id_tv_general.setSelected(true);
                break;
            case R.id.id_tv_urgency:
                resetTab();
                mViewPager.setCurrentItem(1,false);
                id_tv_urgency.setSelected(true);
                break;
            // id_tv_select is routed to this handler but matches no case, so its click does
            // nothing here.
            case R.id.id_img_back:
                finish();
                break;
        }
    }

    /**
     * Clears both highlights; each caller then selects one, so at most one tab shows as selected.
     */
    private void resetTab(){
        id_tv_general.setSelected(false);
        id_tv_urgency.setSelected(false);
    }

}
