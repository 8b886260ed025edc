/*
 * Connects a comment row's views to the fields of MomentCommentItemDelegate.MomentItemViewHolder
 * and releases them again. The constructor looks up each of the eleven fields by its layout id in
 * the given root view and casts it to the field's type. unbind clears the same fields and the held
 * target, and works only once per binding.
 */
package com.sj4399.terrariapeaid.app.ui.moment.detail.adapter;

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
import com.sj4399.terrariapeaid.app.widget.emojicon.EmojiconTextView;

public class MomentCommentItemDelegate$MomentItemViewHolder_ViewBinding<T extends MomentCommentItemDelegate.MomentItemViewHolder>
    implements Unbinder {
  /**
   * Holder being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  protected T target;

  @UiThread
  public MomentCommentItemDelegate$MomentItemViewHolder_ViewBinding(T target, View view) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when the id is absent from the layout or
    // the view has another type, so a layout change that drops or retypes one of these views
    // breaks row creation.
    target.mRlCommentItem = Utils.findRequiredViewAsType(view, R.id.rl_comment_item_layout, "field 'mRlCommentItem'", RelativeLayout.class);
    target.mPortrait = Utils.findRequiredViewAsType(view, R.id.image_comment_user_portrait, "field 'mPortrait'", CircleImageView.class);
    target.mDressUpIcon = Utils.findRequiredViewAsType(view, R.id.image_comment_user_dress_up, "field 'mDressUpIcon'", ImageView.class);
    target.mIvClick = Utils.findRequiredViewAsType(view, R.id.image_comment_user_icon_content, "field 'mIvClick'", FrameLayout.class);
    target.mUsername = Utils.findRequiredViewAsType(view, R.id.text_comment_username, "field 'mUsername'", TextView.class);
    target.mOfficialMark = Utils.findRequiredViewAsType(view, R.id.text_comment_official_marked, "field 'mOfficialMark'", TextView.class);
    target.mContent = Utils.findRequiredViewAsType(view, R.id.text_comment_content, "field 'mContent'", EmojiconTextView.class);
    target.mChecking = Utils.findRequiredViewAsType(view, R.id.text_comment_checking, "field 'mChecking'", TextView.class);
    target.mTime = Utils.findRequiredViewAsType(view, R.id.text_comment_time, "field 'mTime'", TextView.class);
    target.mReplyComment = Utils.findRequiredViewAsType(view, R.id.image_comment_reply_comment, "field 'mReplyComment'", ImageView.class);
    // The divider is only looked up, not cast, because its field is a plain View.
    target.mDivideView = Utils.findRequiredView(view, R.id.divider_comment_list, "field 'mDivideView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the holder's references to the row views.
    target.mRlCommentItem = null;
    target.mPortrait = null;
    target.mDressUpIcon = null;
    target.mIvClick = null;
    target.mUsername = null;
    target.mOfficialMark = null;
    target.mContent = null;
    target.mChecking = null;
    target.mTime = null;
    target.mReplyComment = null;
    target.mDivideView = null;

    this.target = null;
  }
}
