/*
 * Hosts the invite-friends ranking screen as a single RankingFragment and sets the window title.
 */
package com.sj4399.terrariapeaid.app.ui.multiplegifts.invitefriends.ranking;

import android.support.v4.app.Fragment;

import com.sj4399.terrariapeaid.app.uiframework.common.SingleFragmentActivity;

/**
 * 邀请好友排行榜的activity
 */

public class RankingActivity extends SingleFragmentActivity {

    @Override
    protected Fragment getContentFragment() {
        return RankingFragment.newInstance();
    }

    @Override
    protected void initViewAndData() {
        super.initViewAndData();
        this.setTitle("排行榜");
    }
}
