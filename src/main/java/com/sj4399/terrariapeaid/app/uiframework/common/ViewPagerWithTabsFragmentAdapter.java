/*
 * Pager adapter that turns tab descriptions into lazily created fragments and keeps a TabLayout in
 * step with them. The constructor attaches the adapter to the ViewPager and links the TabLayout at
 * once, so every later addTab or addAllTab passes through addFragment, which adds a custom tab
 * view for titled tabs, appends the record and notifies the pager. getItem creates each fragment
 * from its class name and arguments the first time, then caches it by tag. Removal drops the
 * cached fragment, the record and the tab at the same index.
 */
package com.sj4399.terrariapeaid.app.uiframework.common;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.util.ArrayMap;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.a4399.axe.framework.tools.util.LogUtil;
import com.sj4399.terrariapeaid.R;

import java.util.ArrayList;
import java.util.Map;

public class ViewPagerWithTabsFragmentAdapter extends FragmentStatePagerAdapter {
    private static final String TAG = "ViewPagerWithTabsFragmentAdapter";


    public ArrayList<TabInfo> mTabs;
    private final Context mContext;
    private final ViewPager mViewPager;
    protected TabLayout mTabLayout;
    /**
     * Cache keyed by tab tag, so two tabs with the same tag get the same fragment instance.
     */
    private Map<String,Fragment> mFragments ;

    public ViewPagerWithTabsFragmentAdapter(FragmentManager fm, TabLayout tabLayout, ViewPager viewPager) {
        super(fm);
        mTabs = new ArrayList<>();
        mFragments = new ArrayMap<>();
        mContext =tabLayout.getContext();
        mTabLayout = tabLayout;
        mViewPager = viewPager;
        mViewPager.setAdapter(this);
        mTabLayout.setupWithViewPager(viewPager);
    }

    public void addTab(String title, String tag, Class<?> clss, Bundle args) {
        TabInfo info = new TabInfo(title,tag,clss, args);
        addFragment(info);
    }

    public void addAllTab(ArrayList<TabInfo> tabList) {
        for (TabInfo tab : tabList) {
            addFragment(tab);
        }
    }
    private void addFragment(TabInfo tab) {
        if (tab != null) {
            // Tabs with a null or empty title get no custom tab view here but are still added as
            // pages.
            if (!TextUtils.isEmpty(tab.title)) {
                // With a null parent, the layout params on the item layout's root are not applied
                // to the tab view.
                View rootView = LayoutInflater.from(mContext).inflate(R.layout.ta4399_comm_viewpager_with_tabs_item, null, false);
                TextView tabTitle = (TextView) rootView.findViewById(R.id.tab_title);
                tabTitle.setText(tab.title);
                mTabLayout.addTab(mTabLayout.newTab().setCustomView(rootView));
            }
            mTabs.add(tab);
            notifyDataSetChanged();
        }
    }
    public void remove() {
        remove(0);
    }

    public void remove(int position) {
        if (!mTabs.isEmpty()) {
            // Out-of-range positions are clamped: with 3 tabs, remove(7) removes index 2 and
            // remove(-1) removes index 0; an empty list does nothing.
            if (position < 0) {
                position = 0;
            }
            if (position >= mTabs.size()) {
                position = mTabs.size() - 1;
            }
            TabInfo info = mTabs.get(position);
            if (mFragments.containsKey(info.tag)) {
                mFragments.remove(info.tag);
            }
            mTabs.remove(position);
            // This relies on tab index and page index matching, which holds while every tab is
            // added with a title.
            mTabLayout.removeTabAt(position);
            notifyDataSetChanged();
        }
    }
    public void removeAll() {
        if (!mTabs.isEmpty()) {
            mFragments.clear();
            mTabLayout.removeAllTabs();
            mTabs.clear();
            notifyDataSetChanged();
        }
    }
    @Override
    public int getCount() {
        return mTabs.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as gone makes the pager rebuild all of its pages after each add or
        // remove, so pages follow the current list.
        return POSITION_NONE;
    }

    @Override
    public Fragment getItem(int position) {
        TabInfo info = mTabs.get(position);
        Fragment fragment = mFragments.get(info.tag);
        if (fragment == null) {
            // Fragment.instantiate creates the fragment by reflection, so the class needs a public
            // no-argument constructor; the bundle becomes the fragment's arguments.
            fragment = Fragment.instantiate(mContext, info.fragmentClass.getName(), info.arguments);
            mFragments.put(info.tag,fragment);
        }
        LogUtil.debug(TAG,fragment.toString());
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        TabInfo tab = mTabs.get(position);
        return tab.title;
    }


    /**
     * Immutable description of one page: title, cache tag, fragment class and arguments.
     */
    private class TabInfo {
        public final String title;
        public final String tag;
        public final Class<?> fragmentClass;
        public final Bundle arguments;

        public TabInfo(String _title, String _tag, Class<?> _fragmentClass, Bundle _arguments) {
            title = _title;
            tag = _tag;
            fragmentClass = _fragmentClass;
            arguments = _arguments;
        }
    }
}
