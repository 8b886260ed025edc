/*
 * Hosts one VideoLabelListFragment: the bundle's "extra_title" becomes the window title and its
 * "extra_id" string goes to the fragment as the list type. After setup, the screen trims the
 * shared activity stack.
 */
package com.sj4399.terrariapeaid.app.ui.video.labellist;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.a4399.axe.framework.app.ActivityStack;
import com.sj4399.terrariapeaid.app.uiframework.common.SingleFragmentActivity;

public class VideoLabelListActivity extends SingleFragmentActivity {
    private String mTitle;
    private String mType;
    private static final int SAVE_ACTIVITY_NUM = 5;

    @Override
    protected Fragment getContentFragment() {
        // Reads mType, so getBundleExtras must already have run; a missing "extra_id" reaches the
        // fragment as null.
        return VideoLabelListFragment.newInstance(mType);
    }

    @Override
    protected void initViewAndData() {
        super.initViewAndData();
        setTitle(mTitle);
        closeSurplusActivity();
    }

    private void closeSurplusActivity() {
        int size = ActivityStack.getInstance().getSize();
        int num = size - SAVE_ACTIVITY_NUM;
        // Trims only when the stack holds at least 7 entries: a size of 7 gives num 2 and one
        // finishActivity(1) call, while a size of 6 gives num 1 and nothing. At most one entry is
        // removed each time this screen opens.
        if (num > 1) {
            ActivityStack.getInstance().finishActivity(1);
        }
    }


    @Override
    protected void getBundleExtras(Bundle extras) {
        super.getBundleExtras(extras);
        mTitle = extras.getString("extra_title");
        mType = extras.getString("extra_id");
    }
}
