/*
 * Hosts the list of posts that mention the user by setting the window title and supplying a new
 * AtMineFragment as the screen's content.
 */
package com.sj4399.terrariapeaid.app.ui.messagecenter.atmine;

import android.support.v4.app.Fragment;

import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.uiframework.common.SingleFragmentActivity;
import com.sj4399.terrariapeaid.util.ResourceUtil;

/**
 * 文件描述：个人中心提到我的
 */
public class AtMineActivity extends SingleFragmentActivity {
    @Override
    protected Fragment getContentFragment() {
        // The title is set here, at the moment the content fragment is requested.
        setTitle(ResourceUtil.getString2(R.string.messagecenter_tome));
        return AtMineFragment.newInstance();
    }
}
