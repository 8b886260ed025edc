/*
 * Connects a VideoLabelListViewHolder to the four views of a list row by resource id, and later
 * clears those fields. ButterKnife.bind in the holder's constructor reaches this class through its
 * naming pattern.
 */
package com.sj4399.terrariapeaid.app.ui.video.labellist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sj4399.terrariapeaid.R;

public class VideoLabelListAdapter$VideoLabelListViewHolder_ViewBinding<T extends VideoLabelListAdapter.VideoLabelListViewHolder>
    implements Unbinder {
  protected T target;

  @UiThread
  public VideoLabelListAdapter$VideoLabelListViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing from the inflated row or the view has the
    // wrong type, so the layout and these ids must change together.
    target.iconImage = Utils.findRequiredViewAsType(source, R.id.image_video_list_item_icon, "field 'iconImage'", ImageView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.text_video_list_item_desc, "field 'titleText'", TextView.class);
    target.pvTextView = Utils.findRequiredViewAsType(source, R.id.text_video_list_item_pv, "field 'pvTextView'", TextView.class);
    target.timeText = Utils.findRequiredViewAsType(source, R.id.text_video_list_item_time, "field 'timeText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because the first call drops the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the holder's view fields lets the row views be released; any code touching them
    // after unbind sees null.
    target.iconImage = null;
    target.titleText = null;
    target.pvTextView = null;
    target.timeText = null;

    this.target = null;
  }
}
