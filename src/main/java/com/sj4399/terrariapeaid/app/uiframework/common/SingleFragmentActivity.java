/*
 * Activity that shows a single fragment, supplied by the subclass, inside flayout_content and
 * enables the up arrow in the action bar.
 */
package com.sj4399.terrariapeaid.app.uiframework.common;

import android.support.v4.app.Fragment;
import android.view.View;

import com.sj4399.terrariapeaid.R;

public abstract class SingleFragmentActivity extends BaseActivity {

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.ta4399_common_single_layout;
    }

    @Override
    protected void initViewAndData() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // commitAllowingStateLoss lets the replace go through even after state has been saved,
        // though that change may then be missing after a restore.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.flayout_content, getContentFragment())
                .commitAllowingStateLoss();
    }

    @Override
    protected void onRxEventSubscriber() {
        //当前不需要处理
    }

    @Override
    protected View getLoadingTargetView() {
        // No loading overlay target is given for this activity.
        return null;
    }

    protected abstract Fragment getContentFragment();

}
