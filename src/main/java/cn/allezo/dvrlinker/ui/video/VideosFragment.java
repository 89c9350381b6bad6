/*
 * Hosts two video lists, GeneralFragment and UrgencyFragment, in a pager switched by two tab
 * labels, and owns the select/cancel toggle for the visible list. A tab click moves the highlight
 * and currentTabPosition. The toggle flips editModel, tells the host activity through the nested
 * VideoModeListener and forwards the mode to the current child through FragmentAction. The
 * refreshList and refreshUrgList callbacks, registered through FragmentModeAction, drop edit mode
 * and reset the toggle label.
 */
package cn.allezo.dvrlinker.ui.video;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.allezo.dvrlinker.R;
import cn.allezo.dvrlinker.basemodel.base.BaseFragment;
import cn.allezo.dvrlinker.basemodel.base.BaseFragmentAdapter;
import cn.allezo.dvrlinker.view.NoScrollViewPager;

public class VideosFragment extends BaseFragment implements FragmentModeAction.FragmentVideoCallback, FragmentModeAction.FragmentUrgVideoCallback {


    @Bind(R.id.id_tv_title)
    TextView id_tv_title;
    @Bind(R.id.id_tv_general)
    TextView id_tv_general;
    @Bind(R.id.id_tv_urgency)
    TextView id_tv_urgency;
    @Bind(R.id.id_tv_select)
    TextView id_tv_select;
    @Bind(R.id.id_video_viewPager)
    NoScrollViewPager mViewPager;

    private BaseFragment[] fragments;
    private String[] mTitles;

    private boolean editModel;

    private VideoModeListener mVideoModeListener;


    public static VideosFragment getInstance() {
        return new VideosFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_videos;
    }

    @Override
    protected void initView() {
        id_tv_title.setText(R.string.fragment_video);
        // Index 0 is the general list and 1 the urgency list; currentTabPosition and
        // setCurrentItem use the same indexes.
        fragments = new BaseFragment[2];
        fragments[0] = GeneralFragment.getInstance();
        fragments[1] = UrgencyFragment.getInstance();
        BaseFragmentAdapter mAdapter = new BaseFragmentAdapter(getChildFragmentManager(), fragments);
        mViewPager.setAdapter(mAdapter);
        // With only two pages, a limit of 1 keeps both child fragments alive at once.
        mViewPager.setOffscreenPageLimit(1);
        id_tv_general.setSelected(true);
        FragmentModeAction.setFragmentUrgVideoCallback(this);
        FragmentModeAction.setFragmentVideoCallback(this);


    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * 0 for the general tab and 1 for urgency; it decides which child receives an edit-mode
     * change.
     */
    int currentTabPosition = 0;

    @OnClick({R.id.id_tv_general, R.id.id_tv_urgency, R.id.id_tv_select})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_tv_general:
                // Tab switching is refused while editing, so a selection stays tied to one list.
                if (editModel) {
                    break;
                }
                resetTab();
                currentTabPosition = 0;
                if (editModel) {
                    editModel = false;
                    id_tv_select.setText(R.string.mine_select);
                }
                mViewPager.setCurrentItem(0, false);
                id_tv_general.setSelected(true);

                break;
            case R.id.id_tv_urgency:
                if (editModel) {
                    break;
                }

                resetTab();
                currentTabPosition = 1;
                if (editModel) {
                    editModel = false;
                    id_tv_select.setText(R.string.mine_select);
                }
                mViewPager.setCurrentItem(1, false);
                id_tv_urgency.setSelected(true);
                break;

            case R.id.id_tv_select:
                // Flips edit mode and sets the label to cancel or select to match.
                editModel = !editModel;
                if (editModel) {
                    id_tv_select.setText(R.string.cancel);
                } else {
                    id_tv_select.setText(R.string.mine_select);
                }
                // Only the current tab's child receives the new mode, while the activity is told
                // in both branches.
                if (currentTabPosition == 0) {
                    id_tv_general.setSelected(true);
                    mVideoModeListener.videoMode(editModel);
                    FragmentAction.sendGeneralMode(editModel);

                } else {
                    id_tv_urgency.setSelected(true);
                    mVideoModeListener.videoMode(editModel);
                    FragmentAction.sendUrgencyMode(editModel);
                }
                break;
        }
    }

    @Override
    protected void lazyFetchData() {
    }

    private void resetTab() {
        id_tv_general.setSelected(false);
        id_tv_urgency.setSelected(false);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement this class's nested VideoModeListener; otherwise the
        // cast throws ClassCastException on attach.
        mVideoModeListener = (VideoModeListener) activity;
    }


    public interface VideoModeListener {
        void videoMode(boolean editModel);
        void videoSelect(boolean selectAll);
    }

    /**
     * Resets only this fragment's edit flag and label; the child lists' own state is not changed
     * here.
     */
    @Override
    public void refreshList() {
        editModel = false;
        id_tv_select.setText(R.string.mine_select);
    }

    @Override
    public void refreshUrgList() {
        editModel = false;
        id_tv_select.setText(R.string.mine_select);
    }

}
