/*
 * Hosts one DailyTaskFragment, created on first request and cached so that every later
 * getContentFragment call returns the same instance, and titles the screen with the daily-task
 * string.
 */
package com.sj4399.terrariapeaid.app.ui.dailytask;

import android.support.v4.app.Fragment;

import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.uiframework.common.SingleFragmentActivity;
import com.sj4399.terrariapeaid.util.ResourceUtil;

public class DailyTaskActivity extends SingleFragmentActivity {
    private DailyTaskFragment mFragment;

    @Override
    protected Fragment getContentFragment() {
        if (mFragment == null) {
            mFragment = new DailyTaskFragment();
        }
        return mFragment;
    }

    @Override
    protected void initViewAndData() {
        super.initViewAndData();
        setTitle(ResourceUtil.getString2(R.string.mine_daily_task));
    }
}
