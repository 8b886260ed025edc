/*
 * Binds the four views of a video list row to the holder's fields by resource id, and clears those
 * fields on unbind. The constructor looks up each view with findRequiredViewAsType, which fails
 * when a required view is absent or of another type. After unbind the binding holds no target and
 * cannot be reused.
 */
package com.sj4399.terrariapeaid.app.ui.video.album;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sj4399.terrariapeaid.R;

public class AlbumListAdapter$VideoLabelListViewHolder_ViewBinding<T extends AlbumListAdapter.VideoLabelListViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public AlbumListAdapter$VideoLabelListViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.iconImage = Utils.findRequiredViewAsType(source, R.id.image_video_list_item_icon, "field 'iconImage'", ImageView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.text_video_list_item_desc, "field 'titleText'", TextView.class);
    target.pvTextView = Utils.findRequiredViewAsType(source, R.id.text_video_list_item_pv, "field 'pvTextView'", TextView.class);
    target.timeText = Utils.findRequiredViewAsType(source, R.id.text_video_list_item_time, "field 'timeText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iconImage = null;
    target.titleText = null;
    target.pvTextView = null;
    target.timeText = null;

    this.target = null;
  }
}
