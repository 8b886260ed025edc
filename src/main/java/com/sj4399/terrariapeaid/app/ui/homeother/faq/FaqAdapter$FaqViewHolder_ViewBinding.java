/*
 * Fills the three view fields of a FaqAdapter.FaqViewHolder from its row view and clears them
 * again on unbind.
 */
package com.sj4399.terrariapeaid.app.ui.homeother.faq;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sj4399.terrariapeaid.R;

public class FaqAdapter$FaqViewHolder_ViewBinding<T extends FaqAdapter.FaqViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public FaqAdapter$FaqViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the id is missing or the view
    // has another type.
    target.iconImage = Utils.findRequiredViewAsType(source, R.id.image_news_list_item_icon, "field 'iconImage'", ImageView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.text_news_list_item_name, "field 'titleText'", TextView.class);
    target.pvTextView = Utils.findRequiredViewAsType(source, R.id.text_news_list_item_pv, "field 'pvTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind is an error, since target is already null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iconImage = null;
    target.titleText = null;
    target.pvTextView = null;

    // Dropping target frees the holder and marks this binding as cleared.
    this.target = null;
  }
}
