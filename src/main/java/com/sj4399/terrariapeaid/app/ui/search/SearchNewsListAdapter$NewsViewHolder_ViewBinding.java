/*
 * Connects the four views of a news row to the fields of SearchNewsListAdapter.NewsViewHolder. The
 * constructor looks up each view by its id in the row and assigns it. unbind later clears those
 * fields and the target, so the holder no longer references the views.
 */
package com.sj4399.terrariapeaid.app.ui.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sj4399.terrariapeaid.R;

public class SearchNewsListAdapter$NewsViewHolder_ViewBinding<T extends SearchNewsListAdapter.NewsViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public SearchNewsListAdapter$NewsViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required: a missing view, or one of another type, fails here instead of later
    // when the field is used.
    target.iconImage = Utils.findRequiredViewAsType(source, R.id.image_news_list_item_icon, "field 'iconImage'", ImageView.class);
    target.descText = Utils.findRequiredViewAsType(source, R.id.text_news_list_item_desc, "field 'descText'", TextView.class);
    target.pvTextView = Utils.findRequiredViewAsType(source, R.id.text_news_list_item_pv, "field 'pvTextView'", TextView.class);
    target.timeText = Utils.findRequiredViewAsType(source, R.id.text_news_list_item_time, "field 'timeText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is already null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iconImage = null;
    target.descText = null;
    target.pvTextView = null;
    target.timeText = null;

    this.target = null;
  }
}
