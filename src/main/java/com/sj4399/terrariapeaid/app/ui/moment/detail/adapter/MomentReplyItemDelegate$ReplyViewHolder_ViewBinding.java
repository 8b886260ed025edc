/*
 * Connects a ReplyViewHolder to its LinearListView. The constructor finds the required reply list
 * by id and assigns it to mReplyList. unbind clears that field and the target, so calling unbind
 * twice throws IllegalStateException.
 */
package com.sj4399.terrariapeaid.app.ui.moment.detail.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.widget.LinearListView;

public class MomentReplyItemDelegate$ReplyViewHolder_ViewBinding<T extends MomentReplyItemDelegate.ReplyViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MomentReplyItemDelegate$ReplyViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the id is missing from the layout or the view is not a LinearListView.
    target.mReplyList = Utils.findRequiredViewAsType(source, R.id.list_comment_reply_list, "field 'mReplyList'", LinearListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mReplyList = null;

    this.target = null;
  }
}
