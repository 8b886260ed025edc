/*
 * Collects fragments and their tab titles in two parallel lists and serves both to a ViewPager by
 * position. The page count is the number of addFragment calls, and each title comes from the same
 * call as its fragment.
 */
package com.sj4399.terrariapeaid.app.uiframework.common;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages are the fragments added with their tab titles, kept in order; getItem returns the added
 * instance itself.
 */
public class TabsViewPagerAdapter extends FragmentPagerAdapter {

    /**
     * Index i here and in mTitles always belong to the same addFragment call.
     */
    private final List<Fragment> mFragments = new ArrayList<>();
    private final List<String> mTitles = new ArrayList<>();

    public TabsViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void addFragment(Fragment fragment, String title) {
        mFragments.add(fragment);
        mTitles.add(title);
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }
}
