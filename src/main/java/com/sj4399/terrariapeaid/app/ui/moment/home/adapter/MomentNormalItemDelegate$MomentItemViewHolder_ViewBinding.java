/*
 * Connects each view field of a MomentItemViewHolder to its view in the inflated moment row, and
 * later lets go of them. ButterKnife.bind, called in the holder's constructor, creates this
 * binding. The constructor looks up each field by resource id under source, and unbind sets the
 * same fields back to null. The two methods must stay in step: a field that is filled here but not
 * cleared in unbind stays referenced after unbinding. The target field also records whether the
 * bindings are still live, so unbind works only once.
 */
package com.sj4399.terrariapeaid.app.ui.moment.home.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.a4399.axe.framework.ui.view.CircleImageView;
import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.widget.TaTagTextView;
import com.sj4399.terrariapeaid.app.widget.emojicon.EmojiconTextView;
import com.sj4399.terrariapeaid.app.widget.nineimageview.NineGridImageView;

public class MomentNormalItemDelegate$MomentItemViewHolder_ViewBinding<T extends MomentNormalItemDelegate.MomentItemViewHolder> implements Unbinder {
  /**
   * The holder being filled. It is set in the constructor and cleared at the end of unbind, so
   * null means the bindings are already gone.
   */
  protected T target;

  /**
   * View lookups belong on the UI thread. Each findRequiredViewAsType call finds the view with the
   * given id under source and casts it to the given class. If the id is absent, or the view is of
   * another class, it throws, and the quoted field text names the field in that exception's
   * message.
   */
  @UiThread
  public MomentNormalItemDelegate$MomentItemViewHolder_ViewBinding(T target, View source) {
    // Stored first; every lookup below writes straight into this object's public fields.
    this.target = target;

    target.mRlMomentItem = Utils.findRequiredViewAsType(source, R.id.rl_moment_item_layout, "field 'mRlMomentItem'", RelativeLayout.class);
    // The divider is bound as a plain View, so findRequiredView is used without the cast that
    // every other field gets.
    target.mDividerView = Utils.findRequiredView(source, R.id.divider_comment_list, "field 'mDividerView'");
    target.mIvUserPortrait = Utils.findRequiredViewAsType(source, R.id.image_moment_item_user_portrait, "field 'mIvUserPortrait'", CircleImageView.class);
    target.mIvUserDressUPIcon = Utils.findRequiredViewAsType(source, R.id.image_moment_item_user_dress_up, "field 'mIvUserDressUPIcon'", ImageView.class);
    target.mIconClick = Utils.findRequiredViewAsType(source, R.id.image_moment_item_user_icont_content, "field 'mIconClick'", FrameLayout.class);
    target.mTvUsername = Utils.findRequiredViewAsType(source, R.id.text_moment_item_username, "field 'mTvUsername'", TextView.class);
    target.mTitlePaddingContent = Utils.findRequiredViewAsType(source, R.id.moment_item_title_content, "field 'mTitlePaddingContent'", LinearLayout.class);
    target.mTvShareType = Utils.findRequiredViewAsType(source, R.id.text_moment_item_share_type, "field 'mTvShareType'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.text_moment_item_time, "field 'mTvTime'", TextView.class);
    target.mTvFollow = Utils.findRequiredViewAsType(source, R.id.btn_moment_item_not_follow, "field 'mTvFollow'", TextView.class);
    target.mTvHasFollowed = Utils.findRequiredViewAsType(source, R.id.btn_moment_item_has_follow, "field 'mTvHasFollowed'", TextView.class);
    target.mTagTvHot = Utils.findRequiredViewAsType(source, R.id.tagtext_moment_item_hot, "field 'mTagTvHot'", TaTagTextView.class);
    target.mTvDelete = Utils.findRequiredViewAsType(source, R.id.text_moment_item_delete, "field 'mTvDelete'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.text_moment_item_content, "field 'mTvContent'", EmojiconTextView.class);
    target.mTvAtFriend = Utils.findRequiredViewAsType(source, R.id.text_moment_item_at_friend, "field 'mTvAtFriend'", TextView.class);
    // Only the RecyclerView itself is bound here; the delegate gives it a layout manager and an
    // adapter on each item bind.
    target.mRvAtFriends = Utils.findRequiredViewAsType(source, R.id.rv_moment_item_at_friends, "field 'mRvAtFriends'", RecyclerView.class);
    target.mLlPraise = Utils.findRequiredViewAsType(source, R.id.ll_moment_item_praise, "field 'mLlPraise'", LinearLayout.class);
    target.mTvPraise = Utils.findRequiredViewAsType(source, R.id.text_moment_item_praise, "field 'mTvPraise'", TextView.class);
    target.mIvPraiseStatus = Utils.findRequiredViewAsType(source, R.id.image_moment_item_ispraise, "field 'mIvPraiseStatus'", ImageView.class);
    target.mIvComment = Utils.findRequiredViewAsType(source, R.id.image_moment_item_comment, "field 'mIvComment'", ImageView.class);
    target.mTvComment = Utils.findRequiredViewAsType(source, R.id.text_moment_item_comment, "field 'mTvComment'", TextView.class);
    target.mLlComment = Utils.findRequiredViewAsType(source, R.id.ll_moment_item_comment, "field 'mLlComment'", LinearLayout.class);
    target.mNgiImage = Utils.findRequiredViewAsType(source, R.id.ninegrid_moment_item_list, "field 'mNgiImage'", NineGridImageView.class);
    target.mFlBottomLayout = Utils.findRequiredViewAsType(source, R.id.fl_moment_item_bottom, "field 'mFlBottomLayout'", FrameLayout.class);
    target.mShareLayout = Utils.findRequiredViewAsType(source, R.id.rl_comment_item_share_layout, "field 'mShareLayout'", RelativeLayout.class);
    target.mShareImage = Utils.findRequiredViewAsType(source, R.id.image_comment_item_share_sign, "field 'mShareImage'", ImageView.class);
    target.mShareTitle = Utils.findRequiredViewAsType(source, R.id.text_comment_item_share_title, "field 'mShareTitle'", TextView.class);
    target.mShareDesc = Utils.findRequiredViewAsType(source, R.id.text_comment_item_share_des, "field 'mShareDesc'", TextView.class);
    target.mShareExtra = Utils.findRequiredViewAsType(source, R.id.text_comment_item_share_extra, "field 'mShareExtra'", TextView.class);
    target.mShareAuthor = Utils.findRequiredViewAsType(source, R.id.text_comment_item_share_author, "field 'mShareAuthor'", TextView.class);
    target.mShareVideo = Utils.findRequiredViewAsType(source, R.id.image_comment_item_share_video, "field 'mShareVideo'", ImageView.class);
    target.mShareVersion = Utils.findRequiredViewAsType(source, R.id.text_comment_item_share_version, "field 'mShareVersion'", TextView.class);
    target.mIsDelLayout = Utils.findRequiredViewAsType(source, R.id.ll_comment_item_isdel, "field 'mIsDelLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and fails here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Setting each view field to null means the holder object no longer references its views
    // through these fields after unbinding.
    target.mRlMomentItem = null;
    target.mDividerView = null;
    target.mIvUserPortrait = null;
    target.mIvUserDressUPIcon = null;
    target.mIconClick = null;
    target.mTvUsername = null;
    target.mTitlePaddingContent = null;
    target.mTvShareType = null;
    target.mTvTime = null;
    target.mTvFollow = null;
    target.mTvHasFollowed = null;
    target.mTagTvHot = null;
    target.mTvDelete = null;
    target.mTvContent = null;
    target.mTvAtFriend = null;
    target.mRvAtFriends = null;
    target.mLlPraise = null;
    target.mTvPraise = null;
    target.mIvPraiseStatus = null;
    target.mIvComment = null;
    target.mTvComment = null;
    target.mLlComment = null;
    target.mNgiImage = null;
    target.mFlBottomLayout = null;
    target.mShareLayout = null;
    target.mShareImage = null;
    target.mShareTitle = null;
    target.mShareDesc = null;
    target.mShareExtra = null;
    target.mShareAuthor = null;
    target.mShareVideo = null;
    target.mShareVersion = null;
    target.mIsDelLayout = null;

    // Cleared last so that the check above trips on any later call.
    this.target = null;
  }
}
