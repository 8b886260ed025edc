/*
 * Connects a PraiseHolder to its row views: the constructor finds the four views by id in the row
 * and stores them in the holder's fields, and unbind clears them again.
 */
package com.sj4399.terrariapeaid.app.ui.messagecenter.praise;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.a4399.axe.framework.ui.view.CircleImageView;
import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.widget.emojicon.EmojiconTextView;

public class PraiseItemAdapter$PraiseHolder_ViewBinding<T extends PraiseItemAdapter.PraiseHolder> implements Unbinder {
  protected T target;

  @UiThread
  public PraiseItemAdapter$PraiseHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // field name goes into that error message.
    target.imagePraisemineUserPortrait = Utils.findRequiredViewAsType(source, R.id.image_praisemine_user_portrait, "field 'imagePraisemineUserPortrait'", CircleImageView.class);
    target.textPraisemineUsername = Utils.findRequiredViewAsType(source, R.id.text_praisemine_username, "field 'textPraisemineUsername'", TextView.class);
    target.textPraisemineTime = Utils.findRequiredViewAsType(source, R.id.text_praisemine_time, "field 'textPraisemineTime'", TextView.class);
    target.textPraisemineDynamic = Utils.findRequiredViewAsType(source, R.id.text_praisemine_dynamic, "field 'textPraisemineDynamic'", EmojiconTextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imagePraisemineUserPortrait = null;
    target.textPraisemineUsername = null;
    target.textPraisemineTime = null;
    target.textPraisemineDynamic = null;

    this.target = null;
  }
}
