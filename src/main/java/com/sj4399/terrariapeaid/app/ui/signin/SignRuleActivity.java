/*
 * Static rules page for sign-in. It shows a fixed layout under a toolbar with a back arrow and the
 * rules title, has no loading target and registers no bus events.
 */
package com.sj4399.terrariapeaid.app.ui.signin;

import android.view.View;

import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.uiframework.common.BaseActivity;

public class SignRuleActivity extends BaseActivity {

    public SignRuleActivity() {
        super();
    }

    @Override
    protected void initViewAndData() {
        setTitle("规则说明");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.ta4399_activity_sign_rule;
    }

    @Override
    protected void onRxEventSubscriber() {

    }
}
