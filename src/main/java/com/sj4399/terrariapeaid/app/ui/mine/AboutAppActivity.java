/*
 * Shows a static about screen: the base activity inflates the about layout, and initViewAndData
 * sets a fixed title and turns on the action bar's up arrow.
 */
package com.sj4399.terrariapeaid.app.ui.mine;

import android.view.View;

import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.uiframework.common.BaseActivity;

public class AboutAppActivity extends BaseActivity {
    @Override
    protected void initViewAndData() {
        setTitle("关于泰拉瑞亚助手");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected View getLoadingTargetView() {
        // No loading target view is supplied.
        return null;
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.ta4399_activity_about_app;
    }

    @Override
    protected void onRxEventSubscriber() {

    }
}
