/*
 * Binds and releases the views of RecommendListDelegate.RecommendViewHolder. The constructor finds
 * each view by id in the row's root and assigns it to the matching holder field. ButterKnife's
 * Utils.findRequiredViewAsType fails if a view is missing or has another type. unbind sets those
 * fields and the stored target back to null, so the holder no longer references the row's views.
 */
package com.sj4399.terrariapeaid.app.ui.news.recommend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sj4399.terrariapeaid.R;

public class RecommendListDelegate$RecommendViewHolder_ViewBinding<T extends RecommendListDelegate.RecommendViewHolder> implements Unbinder {
  /**
   * Non-null between construction and the first unbind; its null state is how a repeated unbind is
   * detected.
   */
  protected T target;

  @UiThread
  public RecommendListDelegate$RecommendViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field name is what the error message shows if this id is missing from the row
    // layout.
    target.mImage0 = Utils.findRequiredViewAsType(source, R.id.image_video_header_item_icon0, "field 'mImage0'", ImageView.class);
    target.mTextTitle0 = Utils.findRequiredViewAsType(source, R.id.text_video_header_item_title0, "field 'mTextTitle0'", TextView.class);
    target.mImage1 = Utils.findRequiredViewAsType(source, R.id.image_video_header_item_icon1, "field 'mImage1'", ImageView.class);
    target.mTextTitle1 = Utils.findRequiredViewAsType(source, R.id.text_video_header_item_title1, "field 'mTextTitle1'", TextView.class);
    target.mLeftContent1 = Utils.findRequiredViewAsType(source, R.id.recommend_view_left, "field 'mLeftContent1'", RelativeLayout.class);
    target.mRightContent1 = Utils.findRequiredViewAsType(source, R.id.recommend_view_right, "field 'mRightContent1'", RelativeLayout.class);
    target.mItemContent = Utils.findRequiredViewAsType(source, R.id.recommend_view_item, "field 'mItemContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of doing nothing, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mImage0 = null;
    target.mTextTitle0 = null;
    target.mImage1 = null;
    target.mTextTitle1 = null;
    target.mLeftContent1 = null;
    target.mRightContent1 = null;
    target.mItemContent = null;

    // Cleared last, after every field, so the check above only trips once all bindings are gone.
    this.target = null;
  }
}
