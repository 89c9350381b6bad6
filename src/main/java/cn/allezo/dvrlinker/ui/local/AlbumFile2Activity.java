/*
 * Hosts the video album: a pager with GeneralFragment at position 0 and UrgencyFragment at
 * position 1, two tab labels, a back button and a select label that toggles edit mode. Clicks
 * arrive through onViewClicked, which tracks the current tab in currentTabPosition and pushes edit
 * mode to the fragments through FragmentAction. The fragments report back through fromUrgMessage
 * and fromGeneralMessage, which clear edit mode and reset the label. The tab index is kept across
 * recreation in the saved-state bundle.
 */
package cn.allezo.dvrlinker.ui.local;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.allezo.dvrlinker.R;
import cn.allezo.dvrlinker.basemodel.base.BaseActivity;
import cn.allezo.dvrlinker.basemodel.base.BaseFragment;
import cn.allezo.dvrlinker.basemodel.base.BaseFragmentAdapter;
import cn.allezo.dvrlinker.ui.video.FragmentAction;
import cn.allezo.dvrlinker.ui.video.GeneralFragment;
import cn.allezo.dvrlinker.ui.video.UrgencyFragment;
import cn.allezo.dvrlinker.view.NoScrollViewPager;

public class AlbumFile2Activity extends BaseActivity implements UrgencyFragment.FromUrgListener, GeneralFragment.FromGeneralListener {
    /**
     * Bundle key for the saved tab index.
     */
    public static final String CURRENT_TAB_POSITION = "HOME_CURRENT_TAB_POSITION";
    /**
     * 0 for the general tab and 1 for the urgency tab, matching the pager positions set in
     * initView.
     */
    int currentTabPosition = 0;
    /**
     * True while the select label shows the cancel text.
     */
    private boolean editModel;
    @Bind(R.id.id_tv_general)
    TextView id_tv_general;
    @Bind(R.id.id_tv_urgency)
    TextView id_tv_urgency;
    @Bind(R.id.id_tv_select)
    TextView id_tv_select;
    @Bind(R.id.id_tv_title)
    TextView id_tv_title;
    @Bind(R.id.id_video_viewPager)
    NoScrollViewPager mViewPager;
    private String[] mTitles;
    private BaseFragment[] fragments;
    @Bind(R.id.id_img_back)
    ImageView id_img_back;
    /**
     * Only passes messages on to the base class; setHandler can replace it.
     */
    private Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The restore below uses the bound views, so they must be ready once super.onCreate
        // returns.
        super.onCreate(savedInstanceState);
        // Restores the tab index saved under CURRENT_TAB_POSITION, moves the pager to it and
        // highlights its tab.
        if (savedInstanceState != null) {
            currentTabPosition = savedInstanceState.getInt(CURRENT_TAB_POSITION);
            mViewPager.setCurrentItem(currentTabPosition);
            id_tv_general.setSelected(currentTabPosition == 0);
            id_tv_urgency.setSelected(currentTabPosition == 1);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(CURRENT_TAB_POSITION, currentTabPosition);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_album_file2;
    }

    @Override
    protected void initView() {
        id_tv_title.setText(R.string.fragment_video);
        id_tv_select.setText(R.string.mine_select);
        // The array order fixes the pager positions that currentTabPosition and the tab clicks
        // rely on.
        fragments = new BaseFragment[2];
        fragments[0] = GeneralFragment.getInstance();
        fragments[1] = UrgencyFragment.getInstance();
        BaseFragmentAdapter mAdapter = new BaseFragmentAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(mAdapter);
        // The general tab starts highlighted, matching the default position 0.
        id_tv_general.setSelected(true);
    }

    @OnClick({R.id.id_img_back, R.id.id_tv_general, R.id.id_tv_select, R.id.id_tv_urgency})
    public void onViewClicked(View view) {
        // Clears both tab highlights before every click; each branch then highlights one tab
        // again, except back, which finishes the activity.
        resetTab();
        switch (view.getId()) {
            case R.id.id_img_back:
                finish();
                break;
            case R.id.id_tv_general:
                currentTabPosition = 0;
                // Tapping a tab while editing turns edit mode off in both tabs, the one left and the
                // one tapped again, and resets the select label.
                if (editModel) {
                    editModel = false;
                    id_tv_select.setText(R.string.mine_select);
                    FragmentAction.sendUrgencyMode(editModel);
                    FragmentAction.sendGeneralMode(editModel);
                }
                // Switches page without the scroll animation.
                mViewPager.setCurrentItem(0, false);
                id_tv_general.setSelected(true);
                break;
            case R.id.id_tv_select:
                // Only the current tab's fragment hears the new mode, and its label is highlighted
                // again because resetTab cleared it.
                editModel = !editModel;
                if (editModel) {
                    id_tv_select.setText(R.string.cancel);
                } else {
                    id_tv_select.setText(R.string.mine_select);
                }
                if (currentTabPosition == 0) {
                    id_tv_general.setSelected(true);
                    FragmentAction.sendGeneralMode(editModel);
                } else {
                    id_tv_urgency.setSelected(true);
                    FragmentAction.sendUrgencyMode(editModel);
                }
                break;
            case R.id.id_tv_urgency:
                currentTabPosition = 1;
                // Tapping a tab while editing turns edit mode off in both tabs, the one left and the
                // one tapped again, and resets the select label.
                if (editModel) {
                    editModel = false;
                    id_tv_select.setText(R.string.mine_select);
                    FragmentAction.sendGeneralMode(editModel);
                    FragmentAction.sendUrgencyMode(editModel);
                }
                mViewPager.setCurrentItem(1, false);
                id_tv_urgency.setSelected(true);
                break;
        }
    }

    private void resetTab() {
        id_tv_general.setSelected(false);
        id_tv_urgency.setSelected(false);
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void fromUrgMessage(boolean isFlush) {
        editModel = false;
        id_tv_select.setText(R.string.mine_select);
    }

    @Override
    public void fromGeneralMessage(boolean isFlush) {
        editModel = false;
        id_tv_select.setText(R.string.mine_select);
    }
}
