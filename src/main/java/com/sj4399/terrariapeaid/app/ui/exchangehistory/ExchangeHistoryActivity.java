/*
 * Hosts a new ExchangeHistoryFragment as its only content, titled "exchange history", with the
 * action bar's up arrow turned on.
 */
package com.sj4399.terrariapeaid.app.ui.exchangehistory;

import android.support.v4.app.Fragment;

import com.sj4399.terrariapeaid.app.uiframework.common.SingleFragmentActivity;

/**
 * Function:兑换历史<br>
 */
public class ExchangeHistoryActivity extends SingleFragmentActivity {
    @Override
    protected Fragment getContentFragment() {
        // A fresh fragment is built on each call.
        return ExchangeHistoryFragment.newIntants();
    }

    @Override
    protected void initViewAndData() {
        super.initViewAndData();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("兑换历史");
    }
}
