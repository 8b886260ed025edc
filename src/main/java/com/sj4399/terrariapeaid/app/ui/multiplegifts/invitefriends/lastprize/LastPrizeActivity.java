/*
 * Hosts one LastPrizeFragment under a fixed title. The title is set after the inherited setup has
 * run, and the list content comes entirely from the fragment.
 */
package com.sj4399.terrariapeaid.app.ui.multiplegifts.invitefriends.lastprize;

import android.support.v4.app.Fragment;

import com.sj4399.terrariapeaid.app.uiframework.common.SingleFragmentActivity;

public class LastPrizeActivity extends SingleFragmentActivity {
    @Override
    protected Fragment getContentFragment() {
        return LastPrizeFragment.newInstance();
    }
    @Override
    protected void initViewAndData() {
        super.initViewAndData();
        setTitle("上期中奖名单");
    }
}
