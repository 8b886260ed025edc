/*
 * Builds three collection tabs, each a MyCollectTabFragment: news with type "1", guide with "2"
 * and video with "3". Each time a page is selected, it posts a TabStateEvent with that page's
 * type, its position and the tab's own edit and empty flags. MyCollectActivity uses that event to
 * update its toolbar toggle. setupTabAdapter must have stored the three fragments before a page is
 * selected, since the listener reads them directly.
 */
package com.sj4399.terrariapeaid.app.ui.mine.collect;

import android.support.v4.view.ViewPager;

import com.a4399.axe.framework.bus.RxBus;
import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.uiframework.common.BaseViewPagerWithTabsFragment;
import com.sj4399.terrariapeaid.app.uiframework.common.TabsViewPagerAdapter;
import com.sj4399.terrariapeaid.event.TabStateEvent;

/**
 * 我的收藏
 */
public class MyCollectFragment extends BaseViewPagerWithTabsFragment {

    private static final String TAG = MyCollectFragment.class.getSimpleName();
    private MyCollectTabFragment mNewsFragment;
    private MyCollectTabFragment mGuideFragment;
    private MyCollectTabFragment mVideoFragment;

    /**
     * initialize view and data
     */
    @Override
    protected void initViewAndData() {
        // Only wires the page listener here; tab creation happens in setupTabAdapter.
        setListener();
    }

    private void setListener() {
        mContentViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                String type;
                boolean isEditMode;
                boolean isEmptyList;
                // The position-to-type mapping must match the add order in setupTabAdapter:
                // position 0 gives "1", position 1 gives "2", and any other position gives "3".
                if (position == 1) {
                    type = "2";
                    isEditMode = mGuideFragment.isEditMode();
                    isEmptyList = mGuideFragment.isEmptyList();
                } else if (position == 0) {
                    type = "1";
                    isEditMode = mNewsFragment.isEditMode();
                    isEmptyList = mNewsFragment.isEmptyList();
                } else {
                    type = "3";
                    isEditMode = mVideoFragment.isEditMode();
                    isEmptyList = mVideoFragment.isEmptyList();
                }
                // The tab's own state travels with the event, so the activity toggle reflects
                // whichever tab is now visible.
                RxBus.getInstance().post(new TabStateEvent(type, isEditMode, position, isEmptyList));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void setupTabAdapter(TabsViewPagerAdapter tabsAdapter) {
        // The order of addFragment calls fixes each page's position, which onPageSelected relies
        // on.
        mNewsFragment = MyCollectTabFragment.newInstance("1");
        tabsAdapter.addFragment(mNewsFragment, getString(R.string.mycollect_news));
        mGuideFragment = MyCollectTabFragment.newInstance("2");
        tabsAdapter.addFragment(mGuideFragment, getString(R.string.mycollect_guide));
        mVideoFragment = MyCollectTabFragment.newInstance("3");
        tabsAdapter.addFragment(mVideoFragment, getString(R.string.mycollect_video));
    }
}
