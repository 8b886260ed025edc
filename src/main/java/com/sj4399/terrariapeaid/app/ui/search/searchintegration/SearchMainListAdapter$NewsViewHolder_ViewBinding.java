/*
 * Looks up the four views of a news row into a NewsViewHolder, and clears them again on unbind.
 */
package com.sj4399.terrariapeaid.app.ui.search.searchintegration;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sj4399.terrariapeaid.R;

public class SearchMainListAdapter$NewsViewHolder_ViewBinding<T extends SearchMainListAdapter.NewsViewHolder>
    implements Unbinder {
  /**
   * Non-null from construction until unbind; null means the bindings have been cleared.
   */
  protected T target;

  @UiThread
  public SearchMainListAdapter$NewsViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the row layout lacks the id or if the view has a different type.
    target.iconImage = Utils.findRequiredViewAsType(source, R.id.image_news_list_item_icon,
        "field 'iconImage'", ImageView.class);
    target.descText = Utils.findRequiredViewAsType(source, R.id.text_news_list_item_desc,
        "field 'descText'", TextView.class);
    target.pvTextView = Utils.findRequiredViewAsType(source, R.id.text_news_list_item_pv,
        "field 'pvTextView'", TextView.class);
    target.timeText = Utils.findRequiredViewAsType(source, R.id.text_news_list_item_time,
        "field 'timeText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iconImage = null;
    target.descText = null;
    target.pvTextView = null;
    target.timeText = null;

    this.target = null;
  }
}
