/*
 * Binds the seven views of a video module card onto the module holder by layout id when the holder
 * is built, and releases them on unbind.
 */
package com.sj4399.terrariapeaid.app.ui.video.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sj4399.terrariapeaid.R;

public class VideoModuleDelegate$VideoModuleHolder_ViewBinding<T extends VideoModuleDelegate.VideoModuleHolder> implements Unbinder {
  protected T target;

  @UiThread
  public VideoModuleDelegate$VideoModuleHolder_ViewBinding(T target, View source) {
    // Keeping the holder lets unbind clear exactly the fields set here.
    this.target = target;

    target.mModuleCard = Utils.findRequiredViewAsType(source, R.id.video_module_card, "field 'mModuleCard'", ImageView.class);
    target.mModuleCardItem = Utils.findRequiredViewAsType(source, R.id.video_module_card_view, "field 'mModuleCardItem'", RelativeLayout.class);
    target.mModuleTitle = Utils.findRequiredViewAsType(source, R.id.ta4399_video_module_title, "field 'mModuleTitle'", TextView.class);
    target.mModuleChangerecTv = Utils.findRequiredViewAsType(source, R.id.ta4399_video_module_changerec_tv, "field 'mModuleChangerecTv'", TextView.class);
    // The grid is looked up as a RecyclerView; if the layout declares another view type under this
    // id, the lookup throws.
    target.mModuleContent = Utils.findRequiredViewAsType(source, R.id.video_module_content, "field 'mModuleContent'", RecyclerView.class);
    target.mModuleContentItem = Utils.findRequiredViewAsType(source, R.id.video_module_content_item, "field 'mModuleContentItem'", RelativeLayout.class);
    target.mModuleMoreItem = Utils.findRequiredViewAsType(source, R.id.video_module_more_item, "field 'mModuleMoreItem'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind after target was cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mModuleCard = null;
    target.mModuleCardItem = null;
    target.mModuleTitle = null;
    target.mModuleChangerecTv = null;
    target.mModuleContent = null;
    target.mModuleContentItem = null;
    target.mModuleMoreItem = null;

    // Dropping target makes any further unbind call fail at the guard above.
    this.target = null;
  }
}
