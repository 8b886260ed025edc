/*
 * Builds the news home screen as three ViewPager tabs: recommendations, then strategy list "1",
 * then information list "2". On every page change it posts the new position on RxBus and sends the
 * tab title to analytics. It listens for TabSwitchEvent, and when the event names the strategy
 * home tab it moves the pager to a page mapped from the requested index by switchTabId.
 */
package com.sj4399.terrariapeaid.app.ui.news;

import android.support.v4.view.ViewPager;

import com.a4399.axe.framework.bus.RxBus;
import com.a4399.axe.framework.bus.RxEventListener;
import com.a4399.axe.framework.tools.util.LogUtils;
import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.ui.news.recommend.RecommendFragment;
import com.sj4399.terrariapeaid.app.ui.news.strategy.StrategyListFragment;
import com.sj4399.terrariapeaid.app.uiframework.common.BaseViewPagerWithTabsFragment;
import com.sj4399.terrariapeaid.app.uiframework.common.TabsViewPagerAdapter;
import com.sj4399.terrariapeaid.event.PositionHolder;
import com.sj4399.terrariapeaid.event.TabSwitchEvent;
import com.sj4399.terrariapeaid.extsdk.analytics.AnalyticsManager;

public class NewsHomeFragment extends BaseViewPagerWithTabsFragment {
    private static final String TAG = "NewsHomeFragment";

    @Override
    protected void initViewAndData() {
        LogUtils.info(TAG, "initViewAndData()");
        setListener();
    }

    private void setListener() {
        mContentViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Posts the selected page index so other screens can follow the current tab.
                RxBus.getInstance().post(new PositionHolder(i));
                AnalyticsManager.getInstance().trackStrategyIndexTopTabs(getActivity(), mTabsAdapter.getPageTitle(i).toString());
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    protected void setupTabAdapter(TabsViewPagerAdapter adapter) {
        // The order of these calls fixes the page indices: recommend is 0, strategy is 1 and
        // information is 2.
        adapter.addFragment(RecommendFragment.newInstance("20"), getString(R.string.news_recommend));
        adapter.addFragment(StrategyListFragment.newInstance("1"), getString(R.string.news_strategy));
        adapter.addFragment(StrategyListFragment.newInstance("2"), getString(R.string.news_information));
    }

    @Override
    protected boolean isBindRxBus() {
        return true;
    }

    @Override
    protected void onRxEventSubscriber() {
        mSubscriptionHelper.add(RxBus.getInstance().subscribe2(TabSwitchEvent.class, new RxEventListener<TabSwitchEvent>() {
            @Override
            public void onEvent(TabSwitchEvent tabSwitchEvent) {
                // Reacts only to events whose name equals the strategy home tab string; all other
                // tab names are ignored.
                if (tabSwitchEvent.getTabName().equals(getString(R.string.home_tab_name_strategy))) {
                    int i = switchTabId(tabSwitchEvent.getTabIndex());
                    mContentViewPager.setCurrentItem(i);
                }

            }
        }));
    }

    /**
     * Indices 0 and 1 both map to page 0, and any other value maps to page 1. For example, 2 opens
     * the strategy page, and page 2 is never reached this way.
     */
    private int switchTabId(int setCurrentItem) {
        int i = 0;
        if (setCurrentItem == 0 || setCurrentItem == 1) {
            i = 0;
        } else {
            i = 1;
        }
        return i;
    }
}
