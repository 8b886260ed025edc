/*
 * Connects a PraiseViewHolder to its single CircleImageView. The constructor finds the required
 * portrait view by id and stores it on the holder. unbind nulls that field and the target, so a
 * second call throws IllegalStateException.
 */
package com.sj4399.terrariapeaid.app.ui.moment.detail.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.a4399.axe.framework.ui.view.CircleImageView;
import com.sj4399.terrariapeaid.R;

public class MomentDetailPraiseListAdapter$PraiseViewHolder_ViewBinding<T extends MomentDetailPraiseListAdapter.PraiseViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MomentDetailPraiseListAdapter$PraiseViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the id is absent from the layout or the view is not a CircleImageView.
    target.mIvUserPortait = Utils.findRequiredViewAsType(source, R.id.image_moment_detail_praise_item_user_portrait, "field 'mIvUserPortait'", CircleImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvUserPortait = null;

    this.target = null;
  }
}
