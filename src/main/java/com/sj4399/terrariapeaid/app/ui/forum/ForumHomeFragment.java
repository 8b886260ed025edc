/*
 * A web fragment for the forum home page; when it is attached to an activity it points the
 * inherited current URL at a fixed forum address.
 */
package com.sj4399.terrariapeaid.app.ui.forum;

import android.app.Activity;

import com.sj4399.terrariapeaid.app.ui.web.NormalWebFragment;

/**
 * 论坛首页的Fragment
 */
public class ForumHomeFragment extends NormalWebFragment {
    private static final String TAG = "ForumHomeFragment";

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mCurrentUrl = "http://bbs.forum.example/forums-mtag-82179";
    }

}
