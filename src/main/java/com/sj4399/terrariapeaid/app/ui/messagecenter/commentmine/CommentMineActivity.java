/*
 * Hosts the list of comments on the user by setting the window title and supplying a new
 * CommentMineFragment as the screen's content.
 */
package com.sj4399.terrariapeaid.app.ui.messagecenter.commentmine;

import android.support.v4.app.Fragment;

import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.uiframework.common.SingleFragmentActivity;
import com.sj4399.terrariapeaid.util.ResourceUtil;

public class CommentMineActivity extends SingleFragmentActivity {

    @Override
    protected Fragment getContentFragment() {
        // The title is set here, at the moment the content fragment is requested.
        setTitle(ResourceUtil.getString2(R.string.comment_mine));
        return CommentMineFragment.newInstance();
    }
}
