/*
 * Hosts a single NewFansFragment as the screen content and sets the window title to the new-fans
 * string when the base activity asks for that fragment.
 */
package com.sj4399.terrariapeaid.app.ui.messagecenter.newfans;

import android.support.v4.app.Fragment;

import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.uiframework.common.SingleFragmentActivity;
import com.sj4399.terrariapeaid.util.ResourceUtil;

public class NewFansActivity extends SingleFragmentActivity {
    @Override
    protected Fragment getContentFragment() {
        setTitle(ResourceUtil.getString2(R.string.messagecenter_newfans));
        return NewFansFragment.newInstance();
    }
}
