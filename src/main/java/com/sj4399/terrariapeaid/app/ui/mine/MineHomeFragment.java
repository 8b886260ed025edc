/*
 * Drives the "mine" home screen: it shows the signed-in user's avatar, optional head decoration,
 * nickname and currency balance, or a login prompt when signed out, and routes each menu click.
 * refreshUserInfo reads the login state from UserManager into isLogin and redraws the header. It
 * runs on setup and again when login, logout or permission events arrive over RxBus. Most menu
 * items go through gotoTargetActivity, which records the clicked id in loginTag and starts login
 * instead of navigating when nobody is signed in. A channel check hides two items, and the
 * daily-task red tip is hidden when no task is due or once the task screen is opened.
 */
package com.sj4399.terrariapeaid.app.ui.mine;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.a4399.axe.framework.bus.RxBus;
import com.a4399.axe.framework.bus.RxEventListener;
import com.a4399.axe.framework.imageloader.ImageLoaderFactory;
import com.a4399.axe.framework.imageloader.ImageOptions;
import com.a4399.axe.framework.tools.util.DensityUtils;
import com.a4399.axe.framework.tools.util.ToastUtils;
import com.a4399.axe.framework.ui.view.CircleImageView;
import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.ui.dailytask.manager.DailyTaskManager;
import com.sj4399.terrariapeaid.app.uiframework.common.BaseFragment;
import com.sj4399.terrariapeaid.app.widget.dialog.TaDialogFactory;
import com.sj4399.terrariapeaid.core.channel.ChannelCheckManager;
import com.sj4399.terrariapeaid.core.preferences.ConfigPreferences;
import com.sj4399.terrariapeaid.core.manager.RefreshCurrencyManager;
import com.sj4399.terrariapeaid.data.model.DailyTaskItemEntity;
import com.sj4399.terrariapeaid.data.model.UserEntity;
import com.sj4399.terrariapeaid.data.service.user.UserManager;
import com.sj4399.terrariapeaid.event.IdHolder;
import com.sj4399.terrariapeaid.event.LoginTagResetEvent;
import com.sj4399.terrariapeaid.event.PermissionFlagsHolder;
import com.sj4399.terrariapeaid.event.ScrollTopEvent;
import com.sj4399.terrariapeaid.extsdk.analytics.AnalyticsManager;
import com.sj4399.terrariapeaid.util.ImageUrlUtils;
import com.sj4399.terrariapeaid.util.Navigator;
import com.sj4399.terrariapeaid.util.RxViewUtil;
import com.sj4399.terrariapeaid.util.TextHelper;

import java.util.HashMap;

import rx.functions.Action1;

public class MineHomeFragment extends BaseFragment {
  /**
   * Host activity saved in onAttach and used as the context for image loading, navigation and
   * login, so it is null until the fragment is attached.
   */
  Activity mActivity;
  @BindView(R.id.image_mine_user_icon) CircleImageView mUserIcon;
  @BindView(R.id.image_mine_user_dress_up) ImageView mUserDressIcon;
  @BindView(R.id.text_mine_user_nick) TextView mUserNickText;
  @BindView(R.id.mine_home_daily_tips) TextView mTipsRed;
  @BindView(R.id.image_item_icon_goto) ImageView mUserArrowImg;
  @BindView(R.id.itemwithiconciew_mine_recourse) TaItemWithIconView itemwithiconciewMineRecourse;
  @BindView(R.id.itemwithiconciew_mine_contribute) TaItemWithIconView itemwithiconciewMineContribute;
  @BindView(R.id.mine_zhubi_nums) TextView mZhubiNums;
  /**
   * Cached login state read by the avatar click handler and the permission event; refreshUserInfo
   * reloads it from UserManager, and the login and logout events set it before redrawing.
   */
  private boolean isLogin;
  /**
   * Id of the menu item whose action waited on login, or -1 when nothing is pending;
   * gotoTargetActivity sets it, and it is cleared after navigation, after a login event, on any
   * other IdHolder id and on LoginTagResetEvent.
   */
  private int loginTag = -1;
  /**
   * Receives the result of the share dialog opened from the share-app item; only a completed share
   * marks daily task "7" done (the same id given to the dialog's entity) and shows a toast, while
   * errors and cancels do nothing.
   */
  private PlatformActionListener platformActionListener = new PlatformActionListener() {
        @Override public void onComplete(Platform platform, int i,
            HashMap<String, Object> hashMap) {
          DailyTaskManager.getInstance().completeTask("7");
          ToastUtils.show(mContext,"分享成功");
        }

        @Override public void onError(Platform platform, int i, Throwable throwable) {

        }

        @Override public void onCancel(Platform platform, int i) {

        }
      };


  @Override public void onAttach(Activity activity) {
    super.onAttach(activity);
    this.mActivity = activity;
  }

  /**
   * The header is drawn first, then item visibility; the red tip keeps its layout visibility only
   * while ConfigPreferences reports the daily task as due.
   */
  @Override protected void initViewAndData() {
    refreshUserInfo();
    channelCheckShow();
    if (!ConfigPreferences.getInstance().isDailyTaskDue()) {
      hideDailyTips();
    }
  }


  private void hideDailyTips() {
    mTipsRed.setVisibility(View.GONE);
  }

  /**
   * When channel "1" is enabled the resources and contribute items are hidden, otherwise both are
   * shown; it is rerun on each ScrollTopEvent so the items follow the current channel state.
   */
  private void channelCheckShow() {
    if (ChannelCheckManager.getInstance().isChannelEnabled("1")) {
      itemwithiconciewMineRecourse.setVisibility(View.GONE);
      itemwithiconciewMineContribute.setVisibility(View.GONE);
    } else {
      itemwithiconciewMineRecourse.setVisibility(View.VISIBLE);
      itemwithiconciewMineContribute.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Reloads isLogin and redraws the header for that state, and also attaches a throttled avatar
   * click that opens the user's home when signed in or clears the pending tag and starts login
   * when not. The click reads isLogin at click time, not when attached.
   */
  public void refreshUserInfo() {
    isLogin = UserManager.getInstance().isLoggedIn();
    RxViewUtil.subscribeThrottledClick(mUserIcon, new Action1() {
      @Override public void call(Object o) {
        if (isLogin) {
          AnalyticsManager.getInstance().trackMineIndex(mContext,"个人中心");
          UserEntity entity = UserManager.getInstance().getCurrentUser();
          Navigator.openPersonHome((Activity) mContext, entity.userId, entity.userName);
        } else {
          resetLoginTag();
          doLogin();
        }
      }
    });
    if (isLogin) {
      UserEntity entity = UserManager.getInstance().getCurrentUser();
      UpdateCurrencyText(entity);
      ImageLoaderFactory.getImageLoader()
          .displayImage(mActivity, mUserIcon, ImageUrlUtils.getMiddleImageUrl(entity.userId),
              null);
      // With a decoration the avatar border is set to 0 and the overlay loads over a transparent
      // placeholder; without one the overlay is hidden and a 2dp border, converted to pixels for
      // the screen density, is restored.
      if (entity.headDecoration != null && !TextHelper.isNullOrEmpty(entity.headDecoration)) {
        mUserIcon.setBorderWidth(0);
        mUserDressIcon.setVisibility(View.VISIBLE);
        ImageLoaderFactory.getImageLoader()
            .displayImage(mActivity, mUserDressIcon, entity.headDecoration,
                new ImageOptions.Builder().setPlaceholderResId(
                    R.color.transparent).build());
      } else {
        mUserDressIcon.setVisibility(View.GONE);
        mUserIcon.setBorderWidth(DensityUtils.dp2px(mActivity, 2.0F));
      }

      // The signed-in nickname gets a trailing arrow drawable next to the user name.
      Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_nav_to);
      mUserNickText.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
      mUserNickText.setText(entity.userName);
    } else {
      // Signed out: the overlay is hidden, the balance shows zero, the default avatar is set and
      // the arrow is removed from the login prompt.
      mUserDressIcon.setVisibility(View.GONE);
      UpdateCurrencyText(null);
      mUserIcon.setImageResource(R.drawable.icon_default_user_avator);
      mUserNickText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
      mUserNickText.setText(R.string.mine_click_login);
    }
  }

  /**
   * A null entity, as passed for the signed-out header, shows a balance of 0; otherwise the user's
   * currency value is appended to the same label.
   */
  private void UpdateCurrencyText(UserEntity entity) {
    if (entity == null) {
      mZhubiNums.setText("助币: 0");
    } else {
      mZhubiNums.setText("助币: " + entity.currency);
    }
  }

  @Override protected View getLoadingTargetView() {
    return null;
  }

  @Override protected int getContentViewLayoutId() {
    return R.layout.ta4399_fragment_home_me;
  }

  /**
   * Collect, contribute, daily, exchange, search-friend and income go through gotoTargetActivity
   * and so need login; feedback, resources and share-app act directly; the nickname starts login
   * or opens profile editing. The avatar id matches no case, so this method does nothing for it.
   */
  @OnClick({
      R.id.image_mine_user_icon,
      R.id.text_mine_user_nick, R.id.mine_income_tv,
      R.id.itemwithiconciew_mine_searchfriend, R.id.itemwithiconciew_mine_collect,
      R.id.itemwithiconciew_mine_daily, R.id.itemwithiconciew_mine_exchange,
      R.id.itemwithiconciew_mine_feedback, R.id.itemwithiconciew_mine_recourse,
      R.id.itemwithiconciew_mine_share_app, R.id.itemwithiconciew_mine_contribute
  })
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.itemwithiconciew_mine_collect:
        AnalyticsManager.getInstance().trackMineIndex(mContext,"我的收藏");
        gotoTargetActivity(R.id.itemwithiconciew_mine_collect);
        break;
      case R.id.itemwithiconciew_mine_contribute:
        AnalyticsManager.getInstance().trackMineIndex(mContext,"我要投稿");
        gotoTargetActivity(R.id.itemwithiconciew_mine_contribute);
        break;
      case R.id.itemwithiconciew_mine_daily:
        gotoTargetActivity(R.id.itemwithiconciew_mine_daily);
        break;
      case R.id.itemwithiconciew_mine_exchange:
        gotoTargetActivity(R.id.itemwithiconciew_mine_exchange);
        break;
      case R.id.itemwithiconciew_mine_feedback:
        AnalyticsManager.getInstance().trackMineIndex(mContext,"意见反馈");
        Navigator.openFeedBack(mActivity);
        break;
      case R.id.itemwithiconciew_mine_recourse:
        AnalyticsManager.getInstance().trackMineIndex(mContext,"本地资源");
        Navigator.openMyResources(mActivity);
        break;
      case R.id.itemwithiconciew_mine_searchfriend:
        gotoTargetActivity(R.id.itemwithiconciew_mine_searchfriend);
        break;
      case R.id.itemwithiconciew_mine_share_app:
        AnalyticsManager.getInstance().trackDailyRelated(mContext, "我的_弹出分享APP窗");
        // The dialog gets an entity carrying the same task id "7" that the share listener
        // completes; every other field is zero or null.
        DailyTaskItemEntity entity =
            new DailyTaskItemEntity("7", "分享助手APP", 0, 0, 0, 0, null, 0);
        TaDialogFactory.shareAppDialog(mContext, entity,platformActionListener).show();
        break;
      case R.id.mine_income_tv:
        gotoTargetActivity(R.id.mine_income_tv);
        break;
      case R.id.text_mine_user_nick:
        // Asks UserManager directly rather than relying on the cached isLogin.
        if (!UserManager.getInstance().isLoggedIn()) {
          resetLoginTag();
          doLogin();
        } else {
          AnalyticsManager.getInstance().trackMineIndex(mContext,"修改个人资料");
          Navigator.openPersonModify(getActivity());
        }
        break;
    }
  }

  /**
   * The parameter shadows the field and is copied into it first, so when login is needed the
   * requested item stays recorded while login runs. When signed in, it opens the screen for that
   * id and then clears the tag to -1.
   */
  private void gotoTargetActivity(int loginTag) {
    this.loginTag = loginTag;
    if (!UserManager.getInstance().isLoggedIn()) {
      doLogin();
    } else {
      switch (loginTag) {
        case R.id.itemwithiconciew_mine_collect:
          Navigator.openMyCollect(mActivity);
          break;
        case R.id.itemwithiconciew_mine_contribute:
          Navigator.openContribution(mActivity);
          break;
        // Opening daily tasks hides the red tip at once and records the visit time in
        // ConfigPreferences, the same store initViewAndData asks whether a task is due.
        case R.id.itemwithiconciew_mine_daily:
          AnalyticsManager.getInstance().trackMineIndex(mContext,"日常任务");
          hideDailyTips();
          ConfigPreferences.getInstance().recordDailyTaskTime();
          Navigator.openDailyTask(mActivity);
          break;
        case R.id.itemwithiconciew_mine_exchange:
          Navigator.openExchangeCenter(mActivity);
          AnalyticsManager.getInstance().trackMineIndex(mContext,"兑换中心");
          break;
        case R.id.itemwithiconciew_mine_searchfriend:
          AnalyticsManager.getInstance().trackMineIndex(mContext,"找人");
          Navigator.openRecommendFriend(mActivity);
          break;
        case R.id.mine_income_tv:
          AnalyticsManager.getInstance().trackMineIndex(mContext,"收支记录");
          Navigator.openIncomeAndExp(mActivity);
          RefreshCurrencyManager.getInstance().loadSignInfo();
          break;
      }
      resetLoginTag();
    }
  }

  /**
   * Logs the login tap before asking UserManager to start login from the attached activity.
   */
  private void doLogin() {
    AnalyticsManager.getInstance().trackMineIndexLogin(getActivity());
    UserManager.getInstance().login(mActivity);
  }

  @Override protected boolean isBindRxBus() {
    return true;
  }

  /**
   * Four subscriptions, each kept in mSubscriptionHelper: login state changes, login-tag resets,
   * permission flags and scroll-to-top.
   */
  @Override protected void onRxEventSubscriber() {
    mSubscriptionHelper.add(
        RxBus.getInstance().subscribe2(IdHolder.class, new RxEventListener<IdHolder>() {
          @Override public void onEvent(IdHolder id) {
            switch (id.id) {
              // logged in
              case 10:
                isLogin = true;
                refreshUserInfo();
                resetLoginTag();
                break;
              // logged out
              case 12:
                isLogin = false;
                refreshUserInfo();
                break;
              // Any other id clears the pending login tag without redrawing.
              default:
                resetLoginTag();
                break;
            }
          }
        }));
    mSubscriptionHelper.add(
        RxBus.getInstance().subscribe2(LoginTagResetEvent.class, new RxEventListener<LoginTagResetEvent>() {
          @Override public void onEvent(LoginTagResetEvent e) {
            loginTag = -1;
          }
        }));
    mSubscriptionHelper.add(RxBus.getInstance()
        .subscribe2(PermissionFlagsHolder.class, new RxEventListener<PermissionFlagsHolder>() {
          @Override public void onEvent(PermissionFlagsHolder permissionFlagsHolder) {
            // With read permission and a signed-in user only the balance is redrawn from the
            // current user; every other case falls back to a full header refresh, which also
            // rereads the login state.
            if (permissionFlagsHolder.canRead && isLogin) {
              UserEntity entity = UserManager.getInstance().getCurrentUser();
              UpdateCurrencyText(entity);
            }else {
              refreshUserInfo();
            }
          }
        }));

    mSubscriptionHelper.add(RxBus.getInstance()
        .subscribe2(ScrollTopEvent.class, new RxEventListener<ScrollTopEvent>() {
          @Override public void onEvent(ScrollTopEvent e) {
            channelCheckShow();
          }
        }));
  }

  /**
   * -1 is the no-pending-item value, matching the field's initial value and the LoginTagResetEvent
   * handler.
   */
  private void resetLoginTag() {
    this.loginTag = -1;
  }
}
