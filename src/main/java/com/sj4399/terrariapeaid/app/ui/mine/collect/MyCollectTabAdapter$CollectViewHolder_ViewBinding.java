/*
 * Looks up the four row views of a collection item and assigns them to the holder's fields, and
 * nulls them again on unbind. A missing id fails the required lookup when the holder is built.
 * Calling unbind twice throws, because target has already been cleared.
 */
package com.sj4399.terrariapeaid.app.ui.mine.collect;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sj4399.terrariapeaid.R;

public class MyCollectTabAdapter$CollectViewHolder_ViewBinding<T extends MyCollectTabAdapter.CollectViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MyCollectTabAdapter$CollectViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.iconImage = Utils.findRequiredViewAsType(source, R.id.image_collect_list_item_icon, "field 'iconImage'", ImageView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.text_collect_list_item_desc, "field 'titleText'", TextView.class);
    target.timeText = Utils.findRequiredViewAsType(source, R.id.text_collect_list_item_time, "field 'timeText'", TextView.class);
    // The checkBox field is a TextView; checked state is shown only by swapping its background.
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.text_collect_list_item, "field 'checkBox'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iconImage = null;
    target.titleText = null;
    target.timeText = null;
    target.checkBox = null;

    this.target = null;
  }
}
