/*
 * Butter Knife binding for MomentPublishActivity: the constructor looks up seven views by id and
 * assigns them to the activity's fields, and unbind sets those fields back to null.
 */
package com.sj4399.terrariapeaid.app.ui.moment.publish;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.widget.chat.widget.KJChatKeyboard;
import com.sj4399.terrariapeaid.app.widget.emojicon.EmojiconEditText;

public class MomentPublishActivity_ViewBinding<T extends MomentPublishActivity> implements Unbinder {
    /**
     * Kept until unbind; null afterwards.
     */
    protected T target;

    @UiThread
    public MomentPublishActivity_ViewBinding(T target, View source) {
        this.target = target;
        target.mTvSend = Utils.findRequiredViewAsType(source, R.id.text_moment_publish_send, "field 'mTvSend'", TextView.class);
        target.mEditContent = Utils.findRequiredViewAsType(source, R.id.edit_moment_publish_content, "field 'mEditContent'", EmojiconEditText.class);
        target.mKeyboard = Utils.findRequiredViewAsType(source, R.id.keyboard_moment_publish, "field 'mKeyboard'", KJChatKeyboard.class);
        target.mRvAtList = Utils.findRequiredViewAsType(source, R.id.rv_moment_publish_at, "field 'mRvAtList'", RecyclerView.class);
        // The divider is used only as a plain View, so no type cast is needed.
        target.mDividerView = Utils.findRequiredView(source, R.id.divider_moment_publish, "field 'mDividerView'");
        target.mTvAt = Utils.findRequiredViewAsType(source, R.id.tv_moment_publish_at, "field 'mTvAt'", TextView.class);
        target.mRvGridImage = Utils.findRequiredViewAsType(source, R.id.rv_moment_publish_grid_image, "field 'mRvGridImage'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the target was cleared by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTvSend = null;
        target.mEditContent = null;
        target.mKeyboard = null;
        target.mRvAtList = null;
        target.mDividerView = null;
        target.mTvAt = null;
        target.mRvGridImage = null;

        this.target = null;
    }
}
