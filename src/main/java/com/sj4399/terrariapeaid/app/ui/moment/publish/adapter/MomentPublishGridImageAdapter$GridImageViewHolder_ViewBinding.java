/*
 * Binds the preview image and the delete icon of a publish grid cell to
 * MomentPublishGridImageAdapter.GridImageViewHolder, and sets both back to null in unbind. Each
 * lookup fails if its id is missing from the cell layout.
 */
package com.sj4399.terrariapeaid.app.ui.moment.publish.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sj4399.terrariapeaid.R;

public class MomentPublishGridImageAdapter$GridImageViewHolder_ViewBinding<T extends MomentPublishGridImageAdapter.GridImageViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MomentPublishGridImageAdapter$GridImageViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mIvPublish = Utils.findRequiredViewAsType(source, R.id.image_moment_publish_item, "field 'mIvPublish'", ImageView.class);
    target.mIvDelte = Utils.findRequiredViewAsType(source, R.id.image_moment_publish_delete, "field 'mIvDelte'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already cleared and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvPublish = null;
    target.mIvDelte = null;

    // Clearing target is what makes the check above fire on a repeated unbind.
    this.target = null;
  }
}
