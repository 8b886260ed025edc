/*
 * Binds the six views of one comment row, including the reply button, into a CommentMineHolder,
 * and later clears them. The constructor looks up each id in the inflated row and stores the view
 * in the matching field. unbind nulls every field and drops the target, so it can succeed only
 * once.
 */
package com.sj4399.terrariapeaid.app.ui.messagecenter.commentmine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.a4399.axe.framework.ui.view.CircleImageView;
import com.sj4399.terrariapeaid.R;

public class CommentMineAdapter$CommentMineHolder_ViewBinding<T extends CommentMineAdapter.CommentMineHolder> implements Unbinder {
  protected T target;

  @UiThread
  public CommentMineAdapter$CommentMineHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.imageCommentmineUserPortrait = Utils.findRequiredViewAsType(source, R.id.image_commentmine_user_portrait, "field 'imageCommentmineUserPortrait'", CircleImageView.class);
    target.textCommentmineUsername = Utils.findRequiredViewAsType(source, R.id.text_commentmine_username, "field 'textCommentmineUsername'", TextView.class);
    target.textCommentmineTime = Utils.findRequiredViewAsType(source, R.id.text_commentmine_time, "field 'textCommentmineTime'", TextView.class);
    // btnReply is bound as a TextView, so the layout's view must be a TextView or a subclass of
    // one, or the lookup throws.
    target.btnReply = Utils.findRequiredViewAsType(source, R.id.btn_reply, "field 'btnReply'", TextView.class);
    target.textCommentmineTips = Utils.findRequiredViewAsType(source, R.id.text_commentmine_tips, "field 'textCommentmineTips'", TextView.class);
    target.textCommentmineDynamic = Utils.findRequiredViewAsType(source, R.id.text_commentmine_dynamic, "field 'textCommentmineDynamic'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind finds target null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageCommentmineUserPortrait = null;
    target.textCommentmineUsername = null;
    target.textCommentmineTime = null;
    target.btnReply = null;
    target.textCommentmineTips = null;
    target.textCommentmineDynamic = null;

    // Clearing target here is what lets the check above detect a second unbind.
    this.target = null;
  }
}
