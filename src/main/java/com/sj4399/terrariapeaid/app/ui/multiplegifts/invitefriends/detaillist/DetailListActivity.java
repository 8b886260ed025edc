/*
 * Hosts one DetailListFragment under a fixed title. The fragment is built with the type string
 * "3", which newInstance stores under the extra_type argument.
 */
package com.sj4399.terrariapeaid.app.ui.multiplegifts.invitefriends.detaillist;

import android.support.v4.app.Fragment;

import com.sj4399.terrariapeaid.app.uiframework.common.SingleFragmentActivity;

public class DetailListActivity extends SingleFragmentActivity {
    @Override
    protected void initViewAndData() {
        super.initViewAndData();
        setTitle("奖金明细");
    }
    @Override
    protected Fragment getContentFragment() {
        return DetailListFragment.newInstance("3");
    }
}
