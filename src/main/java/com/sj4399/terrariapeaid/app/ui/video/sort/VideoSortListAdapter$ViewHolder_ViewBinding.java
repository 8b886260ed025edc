/*
 * Connects a VideoSortListAdapter.ViewHolder to the five views of a video row: the row container,
 * icon, title, view count and time. Unbind later clears them. The mapping runs when
 * ButterKnife.bind is called in the holder's constructor.
 */
package com.sj4399.terrariapeaid.app.ui.video.sort;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sj4399.terrariapeaid.R;

public class VideoSortListAdapter$ViewHolder_ViewBinding<T extends VideoSortListAdapter.ViewHolder>
  implements Unbinder {
  protected T target;

  @UiThread
  public VideoSortListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // rl_item_video_list must exist in every layout used with this holder, since
    // findRequiredViewAsType throws for a missing id or a view of the wrong type.
    target.mRelativeLayout = Utils.findRequiredViewAsType(source, R.id.rl_item_video_list, "field 'mRelativeLayout'", RelativeLayout.class);
    target.iconImage = Utils.findRequiredViewAsType(source, R.id.image_video_list_item_icon, "field 'iconImage'", ImageView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.text_video_list_item_desc, "field 'titleText'", TextView.class);
    target.pvTextView = Utils.findRequiredViewAsType(source, R.id.text_video_list_item_pv, "field 'pvTextView'", TextView.class);
    target.timeText = Utils.findRequiredViewAsType(source, R.id.text_video_list_item_time, "field 'timeText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws, because the target reference is cleared at the end of the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing every bound field releases the row views held by the holder.
    target.mRelativeLayout = null;
    target.iconImage = null;
    target.titleText = null;
    target.pvTextView = null;
    target.timeText = null;

    // Dropping the target marks this binding as used, which the check above relies on.
    this.target = null;
  }
}
