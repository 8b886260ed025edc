/*
 * Hosts the praise list screen: the single-fragment base activity asks for its content, and this
 * sets the praise title and returns a new PraiseFragment.
 */
package com.sj4399.terrariapeaid.app.ui.messagecenter.praise;

import android.support.v4.app.Fragment;

import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.uiframework.common.SingleFragmentActivity;
import com.sj4399.terrariapeaid.util.ResourceUtil;

public class PraiseActivity extends SingleFragmentActivity {

    @Override
    protected Fragment getContentFragment() {
        setTitle(ResourceUtil.getString2(R.string.messagecenter_good));
        return PraiseFragment.newInstance();
    }
}
