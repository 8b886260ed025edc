/*
 * Two-tab pager for the my-resources screen: tab 0 holds the archive list (key "1") and tab 1
 * holds the texture-pack list (key "2"). The start tab comes from the arguments bundle. Each tab
 * selection is logged to analytics and passed as its key to the host activity, which must
 * implement ResourceTabCallback.
 */
package com.sj4399.terrariapeaid.app.ui.myresources;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.TabLayout;

import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.ui.callback.ResourceTabCallback;
import com.sj4399.terrariapeaid.app.uiframework.common.BaseViewPagerWithTabsFragment;
import com.sj4399.terrariapeaid.app.uiframework.common.TabsViewPagerAdapter;
import com.sj4399.terrariapeaid.extsdk.analytics.AnalyticsManager;
import com.sj4399.terrariapeaid.util.ResourceUtil;

public class MyResourcesFragment extends BaseViewPagerWithTabsFragment {

    /**
     * The tab id is stored under "extra_tab_id" and read back into currentTab by getBundleExtras.
     */
    public static MyResourcesFragment newInstance(int tabId) {
        Bundle bundle = new Bundle();
        bundle.putInt("extra_tab_id", tabId);
        MyResourcesFragment instance = new MyResourcesFragment();
        instance.setArguments(bundle);
        return instance;
    }

    private ResourceTabCallback callback;
    private static final String TAG = "MyResourcesFragment";

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the host activity does not implement
        // ResourceTabCallback.
        callback = (ResourceTabCallback) activity;
    }

    @Override
    protected void initViewAndData() {
        // currentTab defaults to 0, so without an argument the pager opens on the archive tab.
        mContentViewPager.setCurrentItem(currentTab);
    }

    public int currentTab = 0;

    @Override
    protected void getBundleExtras(Bundle bundle) {
        currentTab = bundle.getInt("extra_tab_id");
    }

    @Override
    protected void setupTabAdapter(TabsViewPagerAdapter adapter) {
        // The order of these two calls fixes the positions that the listener maps back to keys "1"
        // and "2".
        adapter.addFragment(MyResourcesListFragment.newInstance("1"), ResourceUtil.getString2(R.string.archive));
        adapter.addFragment(MyResourcesListFragment.newInstance("2"), ResourceUtil.getString2(R.string.texture_pack));
        // tabSelectedListener is a field initializer, so it already exists when this method runs.
        mTabLayout.addOnTabSelectedListener(tabSelectedListener);
    }

    TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            int position = tab.getPosition();
            if (callback != null) {
                // Any position other than 0 is treated as the texture-pack tab.
                if (position == 0) {
                    AnalyticsManager.getInstance().trackMyresourcesTabTabs(getActivity(),ResourceUtil.getString2(R.string.archive));
                    // 存档
                    callback.onTabSelected("1");
                } else {
                    // 材质包
                    AnalyticsManager.getInstance().trackMyresourcesTabTabs(getActivity(),ResourceUtil.getString2(R.string.texture_pack));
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
}
