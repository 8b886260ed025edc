/*
 * Binds the three views of an at-user list item to the fields of
 * MomentPublishAtdapter.AtViewHolder when constructed, and sets them back to null in unbind.
 * findRequiredViewAsType looks up each id in the source view and casts it to the given class,
 * failing if the view is missing. The quoted field name appears only in that failure's message.
 */
package com.sj4399.terrariapeaid.app.ui.moment.publish.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sj4399.terrariapeaid.R;

public class MomentPublishAtdapter$AtViewHolder_ViewBinding<T extends MomentPublishAtdapter.AtViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MomentPublishAtdapter$AtViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mRlItem = Utils.findRequiredViewAsType(source, R.id.rl_moment_home_item_at, "field 'mRlItem'", RelativeLayout.class);
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.text_moment_home_item_at, "field 'mTextView'", TextView.class);
    target.mIvAtDelte = Utils.findRequiredViewAsType(source, R.id.image_moment_publish_at_delete, "field 'mIvAtDelte'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A binding can be cleared only once; a second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRlItem = null;
    target.mTextView = null;
    target.mIvAtDelte = null;

    // Setting target to null is what marks this binding as cleared for the check above.
    this.target = null;
  }
}
