/*
 * Assigns the five views of one tile in the video module grid to the tile holder's fields by
 * layout id. On unbind it nulls them again, so the holder no longer references the views.
 */
package com.sj4399.terrariapeaid.app.ui.video.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sj4399.terrariapeaid.R;

public class VideoModuleDelegate$VideoModuleDataHolder_ViewBinding<T extends VideoModuleDelegate.VideoModuleDataHolder> implements Unbinder {
  protected T target;

  @UiThread
  public VideoModuleDelegate$VideoModuleDataHolder_ViewBinding(T target, View source) {
    // target is kept so that unbind later clears the same holder.
    this.target = target;

    // Each lookup throws, naming the field, if the tile layout lacks the id or holds another view
    // type.
    target.mVideoHeaderItemIcon = Utils.findRequiredViewAsType(source, R.id.image_video_header_item_icon, "field 'mVideoHeaderItemIcon'", ImageView.class);
    target.mVideoAuthorTv = Utils.findRequiredViewAsType(source, R.id.video_author_tv, "field 'mVideoAuthorTv'", TextView.class);
    target.mVideoViewsTv = Utils.findRequiredViewAsType(source, R.id.video_views_tv, "field 'mVideoViewsTv'", TextView.class);
    target.mVideoHeaderItemTitle = Utils.findRequiredViewAsType(source, R.id.text_video_header_item_title, "field 'mVideoHeaderItemTitle'", TextView.class);
    target.mVideoModuleItem = Utils.findRequiredViewAsType(source, R.id.video_module_item, "field 'mVideoModuleItem'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mVideoHeaderItemIcon = null;
    target.mVideoAuthorTv = null;
    target.mVideoViewsTv = null;
    target.mVideoHeaderItemTitle = null;
    target.mVideoModuleItem = null;

    this.target = null;
  }
}
