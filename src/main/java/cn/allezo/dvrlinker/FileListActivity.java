/*
 * Shows two file lists in a pager, with two buttons acting as tabs. A button click only moves the
 * pager. The activity is the pager's page-change listener and moves the highlight in
 * onPageSelected, so a swipe and a click end in the same tab state. Back opens LiveActivity, and
 * the tab position is written into the saved-state bundle.
 */
package cn.allezo.dvrlinker;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.allezo.dvrlinker.basemodel.base.BaseActivity;
import cn.allezo.dvrlinker.basemodel.base.BaseFragment;
import cn.allezo.dvrlinker.basemodel.base.BaseFragmentAdapter;
import cn.allezo.dvrlinker.ui.file.FileUrgencyFragment;
import cn.allezo.dvrlinker.ui.file.FileVideoFragment;

public class FileListActivity  extends BaseActivity implements ViewPager.OnPageChangeListener {
    @Bind(R.id.id_img_back)
    ImageView id_img_back;
    @Bind(R.id.id_btn_file_video)
    Button id_btn_file_video;
    @Bind(R.id.id_btn_video_urgency)
    Button id_btn_video_urgency;

    private BaseFragment[] fragments;
    private String[] mTitles;
    @Bind(R.id.id_file_viewPager)
    ViewPager mViewPager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_file_list;
    }



    public static final String CURRENT_TAB_POSITION = "HOME_CURRENT_TAB_POSITION";
    int currentTabPosition=0;
    @Override
    protected void initView() {
        mTitles = getResources().getStringArray(R.array.file_titles);

        // The array is sized by the count of file_titles, but only indices 0 and 1 are filled;
        // fewer than two titles throws here.
        fragments = new BaseFragment[mTitles.length];
        fragments[0]=FileVideoFragment.getInstance();
        fragments[1]=FileUrgencyFragment.getInstance();

        BaseFragmentAdapter mAdapter = new BaseFragmentAdapter(this.getSupportFragmentManager(),fragments);
        mViewPager.setAdapter(mAdapter);
        mViewPager.addOnPageChangeListener(this);

        // Set by hand because the listener is added after setAdapter, so no selection event
        // reports the starting page 0.
        id_btn_file_video.setSelected(true);
    }

    @OnClick({R.id.id_btn_video_urgency,R.id.id_btn_file_video,R.id.id_img_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_btn_file_video:
                // Only the page changes here; onPageSelected then updates the buttons.
                mViewPager.setCurrentItem(0,false);
                break;
            case R.id.id_btn_video_urgency:
                mViewPager.setCurrentItem(1,false);
                break;
            case R.id.id_img_back:
                // Back opens LiveActivity rather than finishing this screen.
                startActivity(LiveActivity.class);
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Clears both, then selects the button for the new page; a position other than 0 or 1
        // leaves none selected.
        resetTab();
        switch (position) {
            case 0:
                id_btn_file_video.setSelected(true);
                break;
            case 1:
                id_btn_video_urgency.setSelected(true);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private void resetTab() {
        id_btn_file_video.setSelected(false);
        id_btn_video_urgency.setSelected(false);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // currentTabPosition goes into the bundle under CURRENT_TAB_POSITION before the superclass
        // saves its own state.
        outState.putInt(CURRENT_TAB_POSITION, currentTabPosition);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }
}
