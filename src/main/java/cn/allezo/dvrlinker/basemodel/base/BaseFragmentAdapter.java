/*
 * Each position maps to the same index in the array passed in, so that array sets both page order
 * and page count. The instances are returned as they are, not created per call.
 */
package cn.allezo.dvrlinker.basemodel.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * Pages over a fixed array of fragments.
 */
public class BaseFragmentAdapter extends FragmentPagerAdapter {

    private BaseFragment[] mFragments;

    public BaseFragmentAdapter(FragmentManager fm, BaseFragment[] fragments) {
        super(fm);
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments[position];
    }

    @Override
    public int getCount() {
        return mFragments.length;
    }
}
