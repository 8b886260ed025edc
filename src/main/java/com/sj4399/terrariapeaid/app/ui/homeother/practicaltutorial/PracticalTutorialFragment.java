/*
 * Holds four tutorial list pages in a tabbed ViewPager, each a PracticalTutorialListFragment for
 * its own type id. An event on the bus can also switch the visible tab. Because isBindRxBus
 * returns true, the subscription made in onRxEventSubscriber is turned on. A TabSwitchEvent is
 * acted on only when its title matches this screen's title string, and switchTabId turns its tab
 * id into a page index.
 */
package com.sj4399.terrariapeaid.app.ui.homeother.practicaltutorial;

import com.a4399.axe.framework.bus.RxBus;
import com.a4399.axe.framework.bus.RxEventListener;
import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.uiframework.common.BaseViewPagerWithTabsFragment;
import com.sj4399.terrariapeaid.app.uiframework.common.TabsViewPagerAdapter;
import com.sj4399.terrariapeaid.event.TabSwitchEvent;

public class PracticalTutorialFragment extends BaseViewPagerWithTabsFragment {
    @Override
    protected void initViewAndData() {
    }

    @Override
    protected void setupTabAdapter(TabsViewPagerAdapter mAdapter) {
        // The order of these tabs matters, because switchTabId must return each type id's index in
        // this order.
        mAdapter.addFragment(PracticalTutorialListFragment.newInstance("19"), getString(R.string.base_course));
        mAdapter.addFragment(PracticalTutorialListFragment.newInstance("18"), getString(R.string.advance_course));
        mAdapter.addFragment(PracticalTutorialListFragment.newInstance("17"), getString(R.string.circuit_course));
        mAdapter.addFragment(PracticalTutorialListFragment.newInstance("14"), getString(R.string.building_course));
    }

    @Override
    protected boolean isBindRxBus() {
        return true;
    }

    @Override
    protected void onRxEventSubscriber() {
        mSubscriptionHelper.add(RxBus.getInstance().subscribe2(TabSwitchEvent.class, new RxEventListener<TabSwitchEvent>() {
            @Override
            public void onEvent(TabSwitchEvent event) {
                // Events whose title is a different screen's title are ignored and leave this
                // pager as it is.
                if (event.getTitle().equals(getString(R.string.home_index_title_other_syjc))) {
                    mContentViewPager.setCurrentItem(switchTabId(event.getTabId()));
                }
            }
        }));
    }

    /**
     * Maps type ids to page indexes in the order that setupTabAdapter adds them: 19→0, 18→1, 17→2,
     * 14→3. Any other id comes back unchanged and is used directly as a page index, so for example
     * 2 selects the third page.
     */
    private int switchTabId(int id) {
        int temp = id;
        if (temp == 19) {
            temp = 0;
        } else if (temp == 18) {
            temp = 1;
        } else if (temp == 17) {
            temp = 2;
        } else if (temp == 14) {
            temp = 3;
        }
        return temp;
    }
}
