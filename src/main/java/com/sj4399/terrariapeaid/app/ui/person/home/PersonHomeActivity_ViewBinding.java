/*
 * Binds PersonHomeActivity's view fields to the views of an inflated layout and releases them
 * again. The constructor looks up each view by resource id under source and casts it to the
 * field's type. Utils.findRequiredViewAsType throws, naming the field, if a view is missing or has
 * another type. unbind nulls the same fields and then the stored target. The calls must run in
 * this order: the constructor once, then unbind once.
 */
package com.sj4399.terrariapeaid.app.ui.person.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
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
import com.sj4399.terrariapeaid.app.widget.emojicon.EmojiconTextView;

public class PersonHomeActivity_ViewBinding<T extends PersonHomeActivity> implements Unbinder {
  /**
   * Holds the activity from construction until unbind, which sets it to null to mark the bindings
   * as cleared.
   */
  protected T target;

  /**
   * Every lookup searches under source. The quoted string only feeds the error message that names
   * the field when a lookup fails.
   */
  @UiThread
  public PersonHomeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mAppBar = Utils.findRequiredViewAsType(source, R.id.person_home_app_bar, "field 'mAppBar'", AppBarLayout.class);
    target.mToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar_person_home, "field 'mToolbarLayout'", CollapsingToolbarLayout.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.person_home_title, "field 'mToolbarTitle'", TextView.class);
    target.mIvPortait = Utils.findRequiredViewAsType(source, R.id.image_person_home_portait, "field 'mIvPortait'", CircleImageView.class);
    target.mDressUpIcon = Utils.findRequiredViewAsType(source, R.id.person_home_header_dressup, "field 'mDressUpIcon'", ImageView.class);
    target.mHeaderClick = Utils.findRequiredViewAsType(source, R.id.person_home_header_click, "field 'mHeaderClick'", FrameLayout.class);
    target.mTvUsername = Utils.findRequiredViewAsType(source, R.id.text_person_home_username, "field 'mTvUsername'", TextView.class);
    target.mTvLabel = Utils.findRequiredViewAsType(source, R.id.text_person_home_label, "field 'mTvLabel'", TextView.class);
    target.mRvLabelView = Utils.findRequiredViewAsType(source, R.id.rv_person_home_label, "field 'mRvLabelView'", RecyclerView.class);
    target.mTvFans = Utils.findRequiredViewAsType(source, R.id.text_person_home_fans, "field 'mTvFans'", TextView.class);
    target.mTvFollows = Utils.findRequiredViewAsType(source, R.id.text_person_home_follow, "field 'mTvFollows'", TextView.class);
    target.mTvContributes = Utils.findRequiredViewAsType(source, R.id.text_person_home_contribute, "field 'mTvContributes'", TextView.class);
    target.mIvBackGround = Utils.findRequiredViewAsType(source, R.id.iv_person_home_background, "field 'mIvBackGround'", ImageView.class);
    target.mRlEditMood = Utils.findRequiredViewAsType(source, R.id.rl_person_home_mood_edit, "field 'mRlEditMood'", RelativeLayout.class);
    target.mIvMoodEdit = Utils.findRequiredViewAsType(source, R.id.image_person_mood_edit, "field 'mIvMoodEdit'", ImageView.class);
    target.mTvMood = Utils.findRequiredViewAsType(source, R.id.text_person_home_mood, "field 'mTvMood'", EmojiconTextView.class);
    target.mRlFansLayout = Utils.findRequiredViewAsType(source, R.id.rl_person_home_fans, "field 'mRlFansLayout'", RelativeLayout.class);
    target.mRlFollowsLayout = Utils.findRequiredViewAsType(source, R.id.rl_person_home_follows, "field 'mRlFollowsLayout'", RelativeLayout.class);
    target.mRlContributesLayout = Utils.findRequiredViewAsType(source, R.id.rl_person_home_contributes, "field 'mRlContributesLayout'", RelativeLayout.class);
    target.mFlBottomLayout = Utils.findRequiredViewAsType(source, R.id.fl_person_home_bottom, "field 'mFlBottomLayout'", FrameLayout.class);
    target.mBackDressGuide = Utils.findRequiredViewAsType(source, R.id.person_home_backdress_guide, "field 'mBackDressGuide'", FrameLayout.class);
    // The follow and chat controls reuse the moment-item praise and comment ids, which the list
    // fragment also switches on, so renaming those ids in a layout affects both places.
    target.mTvFollowStatus = Utils.findRequiredViewAsType(source, R.id.text_moment_item_praise, "field 'mTvFollowStatus'", TextView.class);
    target.mIvFollowStatus = Utils.findRequiredViewAsType(source, R.id.image_moment_item_ispraise, "field 'mIvFollowStatus'", ImageView.class);
    target.mIvChat = Utils.findRequiredViewAsType(source, R.id.image_moment_item_comment, "field 'mIvChat'", ImageView.class);
    target.mTvChat = Utils.findRequiredViewAsType(source, R.id.text_moment_item_comment, "field 'mTvChat'", TextView.class);
    target.mLlFollow = Utils.findRequiredViewAsType(source, R.id.ll_moment_item_praise, "field 'mLlFollow'", LinearLayout.class);
    target.mLlChat = Utils.findRequiredViewAsType(source, R.id.ll_moment_item_comment, "field 'mLlChat'", LinearLayout.class);
    // The retry text is found by the shared text_lce_error_retry id, so that view must be inside
    // source's hierarchy like every other view here.
    target.mTvRefresh = Utils.findRequiredViewAsType(source, R.id.text_lce_error_retry, "field 'mTvRefresh'", TextView.class);
    target.mFlError = Utils.findRequiredViewAsType(source, R.id.frame_layout_person_home_error_view, "field 'mFlError'", FrameLayout.class);
    target.mFlFragment = Utils.findRequiredViewAsType(source, R.id.frame_layout_person_home_fragment, "field 'mFlFragment'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mAppBar = null;
    target.mToolbarLayout = null;
    target.mToolbarTitle = null;
    target.mIvPortait = null;
    target.mDressUpIcon = null;
    target.mHeaderClick = null;
    target.mTvUsername = null;
    target.mTvLabel = null;
    target.mRvLabelView = null;
    target.mTvFans = null;
    target.mTvFollows = null;
    target.mTvContributes = null;
    target.mIvBackGround = null;
    target.mRlEditMood = null;
    target.mIvMoodEdit = null;
    target.mTvMood = null;
    target.mRlFansLayout = null;
    target.mRlFollowsLayout = null;
    target.mRlContributesLayout = null;
    target.mFlBottomLayout = null;
    target.mBackDressGuide = null;
    target.mTvFollowStatus = null;
    target.mIvFollowStatus = null;
    target.mIvChat = null;
    target.mTvChat = null;
    target.mLlFollow = null;
    target.mLlChat = null;
    target.mTvRefresh = null;
    target.mFlError = null;
    target.mFlFragment = null;

    // Clearing target last is what makes a repeated unbind reach the exception above.
    this.target = null;
  }
}
