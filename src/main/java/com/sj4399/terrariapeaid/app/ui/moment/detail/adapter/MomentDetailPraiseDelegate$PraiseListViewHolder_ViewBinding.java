/*
 * Connects a PraiseListViewHolder to its layout views. The constructor looks up five required
 * views by id and assigns them to the holder's fields. unbind clears those fields and the target
 * reference, so the holder no longer holds the views.
 */
package com.sj4399.terrariapeaid.app.ui.moment.detail.adapter;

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

public class MomentDetailPraiseDelegate$PraiseListViewHolder_ViewBinding<T extends MomentDetailPraiseDelegate.PraiseListViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MomentDetailPraiseDelegate$PraiseListViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the id is missing from the layout or the
    // view is not of the given class.
    target.mRlPraise = Utils.findRequiredViewAsType(source, R.id.rl_moment_detail_praise, "field 'mRlPraise'", RelativeLayout.class);
    target.mRvPraiseList = Utils.findRequiredViewAsType(source, R.id.rv_moment_detail_praise_list, "field 'mRvPraiseList'", RecyclerView.class);
    target.mTvPraiseNum = Utils.findRequiredViewAsType(source, R.id.text_moment_detail_praise_num, "field 'mTvPraiseNum'", TextView.class);
    target.mTvPraisePrompt = Utils.findRequiredViewAsType(source, R.id.text_moment_detail_praise_prompt, "field 'mTvPraisePrompt'", TextView.class);
    target.mIvPraiseMore = Utils.findRequiredViewAsType(source, R.id.iv_moment_detail_praise_more, "field 'mIvPraiseMore'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRlPraise = null;
    target.mRvPraiseList = null;
    target.mTvPraiseNum = null;
    target.mTvPraisePrompt = null;
    target.mIvPraiseMore = null;

    this.target = null;
  }
}
