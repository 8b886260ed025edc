/*
 * Assigns the five views of one resource list row to its view holder (icon, title, time, download
 * button and selection mark) and sets them to null on unbind. Each Utils.findRequiredViewAsType
 * lookup fails if the row layout lacks the id or holds a different view type there.
 */
package com.sj4399.terrariapeaid.app.ui.myresources;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.widget.TaProgressButton;

public class MyResourcesListAdapter$MyResourcesViewHolder_ViewBinding<T extends MyResourcesListAdapter.MyResourcesViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MyResourcesListAdapter$MyResourcesViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mIconImage = Utils.findRequiredViewAsType(source, R.id.image_myresources_list_item_icon, "field 'mIconImage'", ImageView.class);
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.text_myresources_list_item_title, "field 'mTitleText'", TextView.class);
    target.mTimeText = Utils.findRequiredViewAsType(source, R.id.text_myresources_list_item_time, "field 'mTimeText'", TextView.class);
    target.mDownloadBtn = Utils.findRequiredViewAsType(source, R.id.btn_myresources_list_item_download, "field 'mDownloadBtn'", TaProgressButton.class);
    // The selection mark is an ImageView found under a checkbox id. The adapter toggles its
    // selected state, not a checked state.
    target.mSelectedImage = Utils.findRequiredViewAsType(source, R.id.checkbox_myresources_list_item_edit, "field 'mSelectedImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Only one unbind is allowed. The target is set to null at the end, so calling unbind again
    // throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIconImage = null;
    target.mTitleText = null;
    target.mTimeText = null;
    target.mDownloadBtn = null;
    target.mSelectedImage = null;

    this.target = null;
  }
}
