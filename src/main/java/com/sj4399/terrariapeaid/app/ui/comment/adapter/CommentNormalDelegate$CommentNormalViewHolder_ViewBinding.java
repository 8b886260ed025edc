/*
 * Looks up and releases the eleven views of a normal comment row for CommentNormalViewHolder. The
 * constructor resolves each id in the inflated item view and assigns the result straight to the
 * holder's package-visible field. unbind nulls the same eleven fields and then the target, so a
 * second unbind throws. The ids and fields here must stay in step with the holder's @BindView
 * annotations.
 */
package com.sj4399.terrariapeaid.app.ui.comment.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.a4399.axe.framework.ui.view.CircleImageView;
import com.sj4399.terrariapeaid.R;

public class CommentNormalDelegate$CommentNormalViewHolder_ViewBinding<T extends CommentNormalDelegate.CommentNormalViewHolder>
        implements Unbinder {
    protected T target;

    @UiThread
    public CommentNormalDelegate$CommentNormalViewHolder_ViewBinding(
            T target, View source
    ) {
        this.target = target;

        // Every lookup is required: a missing id or a view of another type makes Butter Knife
        // throw, naming the field given in the quoted description.
        target.mPortrait =
                Utils.findRequiredViewAsType(source, R.id.image_comment_user_portrait, "field 'mPortrait'", CircleImageView.class);
        target.mIvDressUpIcon =
                Utils.findRequiredViewAsType(source, R.id.image_comment_user_dress_up, "field 'mIvDressUpIcon'", ImageView.class);
        target.mIconClick =
                Utils.findRequiredViewAsType(source, R.id.image_comment_user_icon_content, "field 'mIconClick'", FrameLayout.class);
        target.mUsername = Utils.findRequiredViewAsType(source, R.id.text_comment_username, "field 'mUsername'", TextView.class);
        target.mOfficialMark =
                Utils.findRequiredViewAsType(source, R.id.text_comment_official_marked, "field 'mOfficialMark'", TextView.class);
        target.mContent = Utils.findRequiredViewAsType(source, R.id.text_comment_content, "field 'mContent'", TextView.class);
        target.mChecking = Utils.findRequiredViewAsType(source, R.id.text_comment_checking, "field 'mChecking'", TextView.class);
        target.mTime = Utils.findRequiredViewAsType(source, R.id.text_comment_time, "field 'mTime'", TextView.class);
        target.mReplyComment =
                Utils.findRequiredViewAsType(source, R.id.image_comment_reply_comment, "field 'mReplyComment'", ImageView.class);
        // mReplyContent is the whole rl_comment_item_layout container, which the delegate uses as
        // the tap target for replying.
        target.mReplyContent =
                Utils.findRequiredViewAsType(source, R.id.rl_comment_item_layout, "field 'mReplyContent'", RelativeLayout.class);
        // The divider is kept as a plain View because only its visibility is changed.
        target.mDivideView = Utils.findRequiredView(source, R.id.divider_comment_list, "field 'mDivideView'");
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Reached only when unbind runs twice on the same binding.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.mPortrait = null;
        target.mIvDressUpIcon = null;
        target.mIconClick = null;
        target.mUsername = null;
        target.mOfficialMark = null;
        target.mContent = null;
        target.mChecking = null;
        target.mTime = null;
        target.mReplyComment = null;
        target.mReplyContent = null;
        target.mDivideView = null;

        // Clearing the target last is what lets the null check above detect a repeated unbind.
        this.target = null;
    }
}
