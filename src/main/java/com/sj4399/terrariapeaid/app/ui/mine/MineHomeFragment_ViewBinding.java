/*
 * Binds MineHomeFragment's views from its inflated layout and routes their clicks to the
 * fragment's onClick. The constructor looks up each required id in source, stores the typed views
 * into the fragment's fields and wraps each clickable view in a debouncing listener. The eleven
 * clickable views are also kept here so unbind can detach their listeners later. unbind reverses
 * this and may run only once per binding: it nulls the fragment's eight bound fields, removes
 * every listener and drops the target.
 */
package com.sj4399.terrariapeaid.app.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.a4399.axe.framework.ui.view.CircleImageView;
import com.sj4399.terrariapeaid.R;

public class MineHomeFragment_ViewBinding<T extends MineHomeFragment> implements Unbinder {
  /**
   * Fragment being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  protected T target;

  /**
   * These view references exist only so unbind can remove the listeners set on them; seven of them
   * have no matching field on the fragment.
   */
  private View viewUserIcon;

  private View viewUserNick;

  private View viewRecourse;

  private View viewContribute;

  private View viewCollect;

  private View viewSearchFriend;

  private View viewIncome;

  private View viewExchange;

  private View viewFeedback;

  private View viewDaily;

  private View viewShareApp;

  /**
   * Must run on the UI thread. findRequiredView fails with an error built from the description
   * string when an id is missing from source, and castView fails when the view is not of the
   * expected class.
   */
  @UiThread
  public MineHomeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.image_mine_user_icon, "field 'mUserIcon' and method 'onClick'");
    target.mUserIcon = Utils.castView(view, R.id.image_mine_user_icon, "field 'mUserIcon'", CircleImageView.class);
    viewUserIcon = view;
    // DebouncingOnClickListener passes one click and ignores further clicks until the next
    // main-thread frame, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views with a field but no click handler are looked up and cast in one call and need no
    // stored reference.
    target.mUserDressIcon = Utils.findRequiredViewAsType(source, R.id.image_mine_user_dress_up, "field 'mUserDressIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.text_mine_user_nick, "field 'mUserNickText' and method 'onClick'");
    target.mUserNickText = Utils.castView(view, R.id.text_mine_user_nick, "field 'mUserNickText'", TextView.class);
    viewUserNick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTipsRed = Utils.findRequiredViewAsType(source, R.id.mine_home_daily_tips, "field 'mTipsRed'", TextView.class);
    target.mUserArrowImg = Utils.findRequiredViewAsType(source, R.id.image_item_icon_goto, "field 'mUserArrowImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.itemwithiconciew_mine_recourse, "field 'itemwithiconciewMineRecourse' and method 'onClick'");
    target.itemwithiconciewMineRecourse = Utils.castView(view, R.id.itemwithiconciew_mine_recourse, "field 'itemwithiconciewMineRecourse'", TaItemWithIconView.class);
    viewRecourse = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.itemwithiconciew_mine_contribute, "field 'itemwithiconciewMineContribute' and method 'onClick'");
    target.itemwithiconciewMineContribute = Utils.castView(view, R.id.itemwithiconciew_mine_contribute, "field 'itemwithiconciewMineContribute'", TaItemWithIconView.class);
    viewContribute = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mZhubiNums = Utils.findRequiredViewAsType(source, R.id.mine_zhubi_nums, "field 'mZhubiNums'", TextView.class);
    // Click-only views are described only by the method, found without a cast, and stored just so
    // unbind can reach them.
    view = Utils.findRequiredView(source, R.id.itemwithiconciew_mine_collect, "method 'onClick'");
    viewCollect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.itemwithiconciew_mine_searchfriend, "method 'onClick'");
    viewSearchFriend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_income_tv, "method 'onClick'");
    viewIncome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.itemwithiconciew_mine_exchange, "method 'onClick'");
    viewExchange = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.itemwithiconciew_mine_feedback, "method 'onClick'");
    viewFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.itemwithiconciew_mine_daily, "method 'onClick'");
    viewDaily = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.itemwithiconciew_mine_share_app, "method 'onClick'");
    viewShareApp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Target is checked first: after a completed unbind it is null, so a repeated call throws before
   * touching the already cleared view references.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mUserIcon = null;
    target.mUserDressIcon = null;
    target.mUserNickText = null;
    target.mTipsRed = null;
    target.mUserArrowImg = null;
    target.itemwithiconciewMineRecourse = null;
    target.itemwithiconciewMineContribute = null;
    target.mZhubiNums = null;

    // Setting each listener to null drops the anonymous listener that holds the fragment, so the
    // views no longer reference it.
    viewUserIcon.setOnClickListener(null);
    viewUserIcon = null;
    viewUserNick.setOnClickListener(null);
    viewUserNick = null;
    viewRecourse.setOnClickListener(null);
    viewRecourse = null;
    viewContribute.setOnClickListener(null);
    viewContribute = null;
    viewCollect.setOnClickListener(null);
    viewCollect = null;
    viewSearchFriend.setOnClickListener(null);
    viewSearchFriend = null;
    viewIncome.setOnClickListener(null);
    viewIncome = null;
    viewExchange.setOnClickListener(null);
    viewExchange = null;
    viewFeedback.setOnClickListener(null);
    viewFeedback = null;
    viewDaily.setOnClickListener(null);
    viewDaily = null;
    viewShareApp.setOnClickListener(null);
    viewShareApp = null;

    // Clearing target last marks this binding as released for the check at the top.
    this.target = null;
  }
}
