/*
 * Binds the video detail activity's views and click handlers from a layout, and releases them
 * again. The constructor looks up each view by id in source and assigns it to a field of target;
 * each view must exist and have the stated type. It also attaches click listeners that forward to
 * target.ClickKeyboar and target.hideSoftInput. The two clickable views are kept here so that
 * unbind can detach their listeners after it nulls the target's fields. Each binding can be
 * unbound only once.
 */
package com.sj4399.terrariapeaid.app.ui.video.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.widget.chat.widget.KJChatKeyboard;

public class VideoDetailActivity_ViewBinding<T extends VideoDetailActivity> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can remove its click listener; rootView plays the same role for a view
     * that has no field on the target.
     */
    private View momentItemView;
    private View rootView;

    @UiThread
    public VideoDetailActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.mTabslayout = Utils.findRequiredViewAsType(source, R.id.tabs_video_detail, "field 'mTabslayout'", CommonTabLayout.class);
        target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager_video_detail, "field 'mViewpager'", ViewPager.class);
        target.mKeyboard = Utils.findRequiredViewAsType(source, R.id.keyboard_video_detail, "field 'mKeyboard'", KJChatKeyboard.class);
        // This view is both stored in a field and given a click handler, so it is looked up once
        // and then cast, rather than fetched with findRequiredViewAsType.
        View view = Utils.findRequiredView(source, R.id.fl_video_detail_keyboard, "field 'mMomentItem' and method 'ClickKeyboar'");
        target.mMomentItem = Utils.castView(view, R.id.fl_video_detail_keyboard, "field 'mMomentItem'", FrameLayout.class);
        momentItemView = view;
        // The debouncing listener filters out repeat clicks that arrive before an earlier click
        // has been handled, so a quick double tap does not call ClickKeyboar twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.ClickKeyboar();
            }
        });
        target.mPopupParent = Utils.findRequiredViewAsType(source, R.id.video_detail_popupwindow_parent, "field 'mPopupParent'", FrameLayout.class);
        target.mToobarContent = Utils.findRequiredViewAsType(source, R.id.video_detail_toolbar_content, "field 'mToobarContent'", FrameLayout.class);
        target.mCommentContent = Utils.findRequiredViewAsType(source, R.id.video_detail_to_comment_content, "field 'mCommentContent'", LinearLayout.class);
        target.mToCommentText = Utils.findRequiredViewAsType(source, R.id.video_detail_to_comment_tv, "field 'mToCommentText'", TextView.class);
        target.mCommentCollect = Utils.findRequiredViewAsType(source, R.id.video_detail_to_comment_collect, "field 'mCommentCollect'", ImageView.class);
        target.mCommentShare = Utils.findRequiredViewAsType(source, R.id.video_detail_to_comment_share, "field 'mCommentShare'", ImageView.class);
        // The root view has no field on the target; it is fetched only to attach hideSoftInput,
        // and is kept in rootView for later cleanup.
        view = Utils.findRequiredView(source, R.id.rootview_video_detail, "method 'hideSoftInput'");
        rootView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.hideSoftInput();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran, so a second call fails here instead of reaching
        // the already-nulled listener views below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTabslayout = null;
        target.mViewpager = null;
        target.mKeyboard = null;
        target.mMomentItem = null;
        target.mPopupParent = null;
        target.mToobarContent = null;
        target.mCommentContent = null;
        target.mToCommentText = null;
        target.mCommentCollect = null;
        target.mCommentShare = null;

        // Removing the listeners drops the anonymous listeners' references to target, which the
        // views would otherwise keep holding.
        momentItemView.setOnClickListener(null);
        momentItemView = null;
        rootView.setOnClickListener(null);
        rootView = null;

        this.target = null;
    }
}
