/*
 * Binds the five views of one mention row into a CommentMineHolder, and later clears them. The
 * constructor looks up each id in the inflated row and writes the view into the holder's field.
 * unbind nulls those fields and drops the target, so a holder can be unbound only once.
 */
package com.sj4399.terrariapeaid.app.ui.messagecenter.atmine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.a4399.axe.framework.ui.view.CircleImageView;
import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.widget.emojicon.EmojiconTextView;

public class AtMineAdapter$CommentMineHolder_ViewBinding<T extends AtMineAdapter.CommentMineHolder> implements Unbinder {
  protected T target;

  @UiThread
  public AtMineAdapter$CommentMineHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the row layout lacks the id or the view has another type.
    // The quoted field name goes into that error message.
    target.imagePraisemineUserPortrait = Utils.findRequiredViewAsType(source, R.id.image_praisemine_user_portrait, "field 'imagePraisemineUserPortrait'", CircleImageView.class);
    target.textPraisemineUsername = Utils.findRequiredViewAsType(source, R.id.text_praisemine_username, "field 'textPraisemineUsername'", TextView.class);
    target.textPraisemineTime = Utils.findRequiredViewAsType(source, R.id.text_praisemine_time, "field 'textPraisemineTime'", TextView.class);
    target.textPraisemineTips = Utils.findRequiredViewAsType(source, R.id.text_praisemine_tips, "field 'textPraisemineTips'", TextView.class);
    target.textPraisemineDynamic = Utils.findRequiredViewAsType(source, R.id.text_praisemine_dynamic, "field 'textPraisemineDynamic'", EmojiconTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imagePraisemineUserPortrait = null;
    target.textPraisemineUsername = null;
    target.textPraisemineTime = null;
    target.textPraisemineTips = null;
    target.textPraisemineDynamic = null;

    // Clearing target is what lets the check above detect a repeated unbind.
    this.target = null;
  }
}
