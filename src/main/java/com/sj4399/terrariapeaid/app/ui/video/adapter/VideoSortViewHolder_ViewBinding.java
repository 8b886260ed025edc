/*
 * Assigns the sort item's label view to its holder by layout id and clears it on unbind. A missing
 * id or a view that is not a TextView throws.
 */
package com.sj4399.terrariapeaid.app.ui.video.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sj4399.terrariapeaid.R;

public class VideoSortViewHolder_ViewBinding<T extends VideoSortViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public VideoSortViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.SortnameText = Utils.findRequiredViewAsType(source, R.id.video_sort_item, "field 'SortnameText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.SortnameText = null;

    this.target = null;
  }
}
