/*
 * Shows two ResourcesListFragment pages behind a tab strip: type "1" at position 0 and type "2" at
 * position 1. It opens on the tab index from its arguments. Tab selections are logged to analytics
 * and forwarded as a type string to the host activity, which must implement ResourceTabCallback.
 * mRemcurrentTab remembers the last selected position, and the child lists read it through
 * getCurrentPostion.
 */
package com.sj4399.terrariapeaid.app.ui.resources.list;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.TabLayout;

import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.ui.callback.ResourceTabCallback;
import com.sj4399.terrariapeaid.app.uiframework.common.BaseViewPagerWithTabsFragment;
import com.sj4399.terrariapeaid.app.uiframework.common.TabsViewPagerAdapter;
import com.sj4399.terrariapeaid.util.ResourceUtil;
import com.sj4399.terrariapeaid.extsdk.analytics.AnalyticsManager;

public class ResourcesFragment extends BaseViewPagerWithTabsFragment
        implements ResourcesListFragment.CurrentFragmentPostion {

    /**
     * Initial tab index from the arguments; it is set only in getBundleExtras.
     */
    public int currentTab = 0;

    private int mRemcurrentTab;

    private ResourceTabCallback callback;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the host activity does not implement
        // ResourceTabCallback.
        callback = (ResourceTabCallback) activity;
    }

    /**
     * Stores the tab under "extra_tab_id", the key getBundleExtras reads back. For example,
     * newInstance(1) opens on the texture pack page.
     */
    public static ResourcesFragment newInstance(int currentTab) {
        Bundle bundle = new Bundle();
        bundle.putInt("extra_tab_id", currentTab);
        ResourcesFragment fragment = new ResourcesFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initViewAndData() {
        // Selecting by index relies on the page order set in setupTabAdapter: archive at 0,
        // texture pack at 1.
        mContentViewPager.setCurrentItem(currentTab);
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        this.currentTab = extras.getInt("extra_tab_id");
        // Seeding the remembered position makes getCurrentPostion correct before the user has
        // selected any tab.
        this.mRemcurrentTab = currentTab;
    }

    @Override
    protected void setupTabAdapter(TabsViewPagerAdapter adapter) {
        // add the tab
        ResourcesListFragment fragmentArchive
                = ResourcesListFragment.newInstance("1", 0);
        // Each page gets this fragment as its source for the current position.
        fragmentArchive.setFragmentPostionListener(ResourcesFragment.this);
        adapter.addFragment(fragmentArchive, ResourceUtil.getString2(R.string.archive));

        ResourcesListFragment fragmentTexture
                = ResourcesListFragment.newInstance("2", 1);
        fragmentTexture.setFragmentPostionListener(ResourcesFragment.this);
        adapter.addFragment(fragmentTexture, ResourceUtil.getString2(R.string.texture_pack));

        mTabLayout.addOnTabSelectedListener(tabSelectedListener);
    }

    /**
     * Nothing happens unless callback is set by onAttach, and mRemcurrentTab is updated only in
     * that case too.
     */
    TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            int position = tab.getPosition();
            if (callback != null) {
                mRemcurrentTab = position;
                // Position 0 is logged and forwarded as type "1"; any other position as type "2".
                if (position==0){
                    AnalyticsManager.getInstance().trackResourcesTopTabs(getActivity(), ResourceUtil.getString2(R.string.archive));
                    callback.onTabSelected("1");
                }else{
                    AnalyticsManager.getInstance().trackResourcesTopTabs(getActivity(), ResourceUtil.getString2(R.string.texture_pack));
                    callback.onTabSelected("2");
                }

            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };

    @Override
    public int getCurrentPostion() {
        return mRemcurrentTab;
    }


}
