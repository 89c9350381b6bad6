/*
 * Main screen: a pager that cannot be swiped holds three fragments, and a row of three tab views
 * switches between them. Tab i and page i share the same index, so the fragments array and mTabs
 * must stay in the same order. selectTab moves the pager and marks only the chosen tab as
 * selected.
 */
package cn.allezo.dvrlinker;

import android.view.View;
import android.widget.TextView;

import cn.allezo.dvrlinker.basemodel.base.BaseActivity;
import cn.allezo.dvrlinker.basemodel.base.BaseFragment;
import cn.allezo.dvrlinker.basemodel.base.BaseFragmentAdapter;
import cn.allezo.dvrlinker.ui.dev.DevFragment;
import cn.allezo.dvrlinker.ui.local.LocalFragment;
import cn.allezo.dvrlinker.ui.mine.MineFragment;
import cn.allezo.dvrlinker.view.NoScrollViewPager;

/**
 * 说明：主页面，设备、本地、我的三个标签
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    private NoScrollViewPager mViewPager;
    private TextView[] mTabs;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        mViewPager = (NoScrollViewPager) findViewById(R.id.id_main_viewPager);
        BaseFragment[] fragments = {DevFragment.getInstance(), LocalFragment.getInstance(), MineFragment.getInstance()};
        mViewPager.setAdapter(new BaseFragmentAdapter(getSupportFragmentManager(), fragments));
        mTabs = new TextView[]{(TextView) findViewById(R.id.id_tab_dev), (TextView) findViewById(R.id.id_tab_local),
                (TextView) findViewById(R.id.id_tab_mine)};
        for (TextView tab : mTabs) {
            tab.setOnClickListener(this);
        }
        // Opens on the first page and marks its tab, since no click has happened yet.
        selectTab(0);
    }

    @Override
    public void onClick(View view) {
        // Finds the clicked tab by identity and uses its index as the page.
        for (int i = 0; i < mTabs.length; i++) {
            if (mTabs[i] == view) {
                selectTab(i);
            }
        }
    }

    private void selectTab(int index) {
        // false switches pages without the scroll animation.
        mViewPager.setCurrentItem(index, false);
        for (int i = 0; i < mTabs.length; i++) {
            mTabs[i].setSelected(i == index);
        }
    }
}
