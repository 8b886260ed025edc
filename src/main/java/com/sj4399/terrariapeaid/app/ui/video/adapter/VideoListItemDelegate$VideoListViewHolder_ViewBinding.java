/*
 * Assigns the four views of a video list row to its holder's fields by layout id when the holder
 * is built, and nulls them again on unbind.
 */
package com.sj4399.terrariapeaid.app.ui.video.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sj4399.terrariapeaid.R;

public class VideoListItemDelegate$VideoListViewHolder_ViewBinding<T extends VideoListItemDelegate.VideoListViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public VideoListItemDelegate$VideoListViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the row layout lacks the id
    // or holds a view of another type.
    target.iconImage = Utils.findRequiredViewAsType(source, R.id.image_video_list_item_icon, "field 'iconImage'", ImageView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.text_video_list_item_desc, "field 'titleText'", TextView.class);
    target.pvTextView = Utils.findRequiredViewAsType(source, R.id.text_video_list_item_pv, "field 'pvTextView'", TextView.class);
    target.timeText = Utils.findRequiredViewAsType(source, R.id.text_video_list_item_time, "field 'timeText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind is rejected because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iconImage = null;
    target.titleText = null;
    target.pvTextView = null;
    target.timeText = null;

    this.target = null;
  }
}
