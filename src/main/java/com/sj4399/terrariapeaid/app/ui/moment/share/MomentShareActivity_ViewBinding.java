/*
 * Extends the publish screen's binding to also bind the eight views of the share preview card onto
 * MomentShareActivity fields. The constructor lets the parent bind its own views first and then
 * looks up each card view by id, failing if any of them is missing from the layout.
 */
package com.sj4399.terrariapeaid.app.ui.moment.share;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.ui.moment.publish.MomentPublishActivity_ViewBinding;

public class MomentShareActivity_ViewBinding<T extends MomentShareActivity> extends MomentPublishActivity_ViewBinding<T> {

  @UiThread
  public MomentShareActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.image_comment_item_share_icon, "field 'mIvIcon'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.text_comment_item_share_title, "field 'mTvTitle'", TextView.class);
    target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.text_comment_item_share_des, "field 'mTvDesc'", TextView.class);
    target.mTvExtra = Utils.findRequiredViewAsType(source, R.id.text_comment_item_share_extra, "field 'mTvExtra'", TextView.class);
    target.mTvAuthor = Utils.findRequiredViewAsType(source, R.id.text_comment_item_share_author, "field 'mTvAuthor'", TextView.class);
    target.mIvVideo = Utils.findRequiredViewAsType(source, R.id.image_comment_item_share_video, "field 'mIvVideo'", ImageView.class);
    target.mTvVersion = Utils.findRequiredViewAsType(source, R.id.text_comment_item_share_version, "field 'mTvVersion'", TextView.class);
    target.sharelayout = Utils.findRequiredViewAsType(source, R.id.rl_comment_item_share_layout, "field 'sharelayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // The target is read before super.unbind, because the bindings shown here set their target to
    // null in unbind; the local copy still points at the activity. If the binding was already
    // cleared, super.unbind throws before these fields are touched.
    T target = this.target;
    super.unbind();

    target.mIvIcon = null;
    target.mTvTitle = null;
    target.mTvDesc = null;
    target.mTvExtra = null;
    target.mTvAuthor = null;
    target.mIvVideo = null;
    target.mTvVersion = null;
    target.sharelayout = null;
  }
}
