/*
 * Runs the home screen: a bottom tab host built from HomeTab, plus a shared toolbar that
 * refreshToolbar reshapes for each tab. Tab ids are the localized tab names, so refreshToolbar,
 * onMenuClick and the bus handlers compare curTab against getString results. curTab is first set
 * when initBottomTabs selects the default tab. RxBus events supply the current strategy position
 * and the fragment that receives a pending jump target taken from the launch extras. Back must be
 * pressed twice within two seconds to exit, and destroying the activity ends the process.
 */
package com.sj4399.terrariapeaid.app.ui.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.a4399.axe.framework.bus.RxBus;
import com.a4399.axe.framework.bus.RxEventListener;
import com.a4399.axe.framework.tools.util.ToastUtils;
import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.TerriaPeAidApp;
import com.sj4399.terrariapeaid.app.ui.dailytask.manager.DailyTaskManager;
import com.sj4399.terrariapeaid.app.ui.homeindex.HomeIndexFragment;
import com.sj4399.terrariapeaid.app.uiframework.common.BaseActivity;
import com.sj4399.terrariapeaid.app.widget.TaFragmentTabHost;
import com.sj4399.terrariapeaid.app.widget.guide.GuideView;
import com.sj4399.terrariapeaid.core.getmessagenum.GetMessageNumsManager;
import com.sj4399.terrariapeaid.core.manager.RefreshCurrencyManager;
import com.sj4399.terrariapeaid.core.preferences.ConfigPreferences;
import com.sj4399.terrariapeaid.core.update.UpdateManager;
import com.sj4399.terrariapeaid.data.model.SplashEntity;
import com.sj4399.terrariapeaid.data.model.UserEntity;
import com.sj4399.terrariapeaid.data.service.user.UserManager;
import com.sj4399.terrariapeaid.event.FragmentHolder;
import com.sj4399.terrariapeaid.event.IdHolder;
import com.sj4399.terrariapeaid.event.PositionHolder;
import com.sj4399.terrariapeaid.event.ReloadEvent;
import com.sj4399.terrariapeaid.event.ScrollTopEvent;
import com.sj4399.terrariapeaid.extsdk.analytics.AnalyticsManager;
import com.sj4399.terrariapeaid.util.Navigator;
import com.sj4399.terrariapeaid.util.PermissionUtil;
import com.sj4399.terrariapeaid.util.ResourceUtil;
import com.sj4399.terrariapeaid.util.RootUtil;

public class HomeActivity extends BaseActivity implements TabHost.OnTabChangeListener {

  private static final String TAG = "HomeActivity";
  @BindView(R.id.text_toolbar_moment_message_count)
  TextView mMessageCount;
  @BindView(R.id.image_toolbar_setting)
  ImageView mMineSetting;
  @BindView(R.id.image_toolbar_moment_search)
  ImageView mSearchFriend;
  @BindView(R.id.rlayout_toolbar_search)
  TextView mHomeTopBarSearch;
  @BindView(android.R.id.tabhost)
  TaFragmentTabHost mTabHost;
  @BindView(R.id.image_toolbar_menu_icon)
  ImageView mToolbarMenuIcon;
  @BindView(R.id.app_home_sign_guide)
  FrameLayout mSignGuideIcon;
  @BindView(R.id.rl_moment_home_message)
  RelativeLayout mRlMeaage;
  /**
   * Position of the video tab in HomeTab.values(); goToVideoTabs selects it by index, so any
   * reordering of HomeTab must keep this in step.
   */
  private static final int VIDEO_INDEX = 2;

  /**
   * Pending jump target read from the launch extras; jumpPage hands it to the home index fragment
   * once and then clears it.
   */
  private SplashEntity mJumpEntity;

  /**
   * Time of the last back press that showed the exit toast; 0 means none yet, so the first press
   * always falls outside the two-second window.
   */
  private long mPressedTime = 0;
  /**
   * Id (localized name) of the selected tab, null until initBottomTabs calls refreshToolbar;
   * onMenuClick and the IdHolder handler call equals on it, so they need it set.
   */
  private String curTab = null;
  private static final int DEFAULT_SELECT_INDEX = 0;

  @Override
  protected int getContentViewLayoutId() {
    return R.layout.ta4399_activity_home;
  }

  private int tab_strategy_position = 0;

  //tab position 在此赋值

  @Override
  protected void onRxEventSubscriber() {
    // Keeps the latest strategy position posted on the bus; onMenuClick reads it.
    mSubscriptionHelper.add(RxBus.getInstance().subscribe2(PositionHolder.class, new RxEventListener<PositionHolder>() {
      @Override
      public void onEvent(PositionHolder event) {
        tab_strategy_position = event.position;
      }
    }));

    // A FragmentHolder event delivers the fragment that may receive the pending jump target.
    mSubscriptionHelper.add(RxBus.getInstance().subscribe2(FragmentHolder.class, new RxEventListener<FragmentHolder>() {
      @Override
      public void onEvent(FragmentHolder event) {
        jumpPage(event.fragment);
      }
    }));
  }


  /**
   * Subscribes apart from onRxEventSubscriber, so the IdHolder listener exists only after a caller
   * invokes this, and each call adds one more subscription.
   */
  public void openPersonLabelTipsBackEvent() {
    mSubscriptionHelper.add(RxBus.getInstance().subscribe2(IdHolder.class, new RxEventListener<IdHolder>() {
      @Override
      public void onEvent(IdHolder event) {
        // Opens the person label dialog only for an event id of 10 while the dynamic tab is
        // selected.
        if (event.id == 10 && curTab.equals(getString(R.string.home_tab_name_dynamic)))
          Navigator.showPersonLabelDialog(HomeActivity.this);
      }
    }));
  }

  @Override
  protected void initViewAndData() {
    PermissionUtil.showNoStoragePermissionTip((Context) this);
    PermissionUtil.requestPhoneStatePermission(this);
    initBottomTabs();
    mMessageCount.setVisibility(View.INVISIBLE);
    // Root status is reported once; the stored flag stops later launches from reporting it again.
    if (!ConfigPreferences.getInstance().isRootRecord()) {
      if (RootUtil.isDeviceRooted()) {
        AnalyticsManager.getInstance().trackIsRoot(this, "已root");
      } else {
        AnalyticsManager.getInstance().trackIsRoot(this, "未root");
      }
      ConfigPreferences.getInstance().setRootRecord(true);
    }

    // Posting on mSignGuideIcon with a 500 ms delay shows the guide on the UI thread half a second
    // after setup.
    if (GuideView.shouldShow(this, 3)) {
      mSignGuideIcon.postDelayed(new Runnable() {
        @Override
        public void run() {
          showGuideView();
        }
      }, 500);
    }

    // The update check waits two seconds, posted through a new Handler tied to the calling
    // thread's looper.
    new Handler().postDelayed(new Runnable() {
      @Override
      public void run() {
        UpdateManager.getInstance().checkUpdate();
      }
    }, 2000);
    DailyTaskManager.getInstance().fetchDailyTasks();
  }

  private void showGuideView() {
    new GuideView(this, 3).addHighlight(mSignGuideIcon, 0).show();
  }


  /**
   * Sets the toolbar badge from the total unread count: 0 hides it, 1 to 99 show the number, and
   * 100 or more show "99+", so a count of 150 reads "99+".
   */
  public void refreshMessageCount() {
    int count = GetMessageNumsManager.getInstance().getTotalMessageCount();
    if (count == 0)
      mMessageCount.setVisibility(View.INVISIBLE);
    else if (count < 100) {
      mMessageCount.setVisibility(View.VISIBLE);
      mMessageCount.setText(count + "");
    } else {
      mMessageCount.setVisibility(View.VISIBLE);
      mMessageCount.setText("99+");
    }
  }

  /**
   * Skips super, so no view or fragment state is written to the bundle.
   */
  @Override
  protected void onSaveInstanceState(Bundle outState) {

  }

  @Override
  protected void getBundleExtras(Bundle extras) {
    super.getBundleExtras(extras);
    // Only a launch that carries extra_data sets a pending jump target, and the value must be a
    // SplashEntity or the cast throws.
    if (extras.containsKey("extra_data")) {
      mJumpEntity = (SplashEntity) extras.getSerializable("extra_data");
    }
  }

  @Override
  protected View getLoadingTargetView() {
    return null;
  }

  /**
   * Notifies the tab host by the index tab's name and then selects position 0; the name and the
   * index must refer to the same tab.
   */
  public void goToFirstTabs() {
    mTabHost.onTabChanged(getString(R.string.home_tab_name_index));
    mTabHost.setCurrentTab(DEFAULT_SELECT_INDEX);
  }

  public void goToVideoTabs() {
    mTabHost.onTabChanged(getString(R.string.home_tab_name_video));
    mTabHost.setCurrentTab(VIDEO_INDEX);
  }

  /**
   * setup must run before any addTab, so that the host has its fragment manager and the content
   * container.
   */
  private void initBottomTabs() {
    mTabHost.setup(this, getSupportFragmentManager(), R.id.fl_home_content);
    mTabHost.getTabWidget().setShowDividers(LinearLayout.SHOW_DIVIDER_NONE);

    HomeTab[] tabs = HomeTab.values();

    // Adds one tab per HomeTab constant in declaration order, each tagged with its localized name
    // and carrying its fragment class.
    for (HomeTab tab : tabs) {
      TabHost.TabSpec tabSpec = mTabHost.newTabSpec(getString(tab.getResName()))
          .setIndicator(getBottomIndicatorView(tab));
      mTabHost.addTab(tabSpec, tab.getClz(), null);
    }

    // The default tab is chosen before the change listener is attached, so refreshToolbar is then
    // called directly to set up the toolbar and curTab for it.
    mTabHost.setCurrentTab(DEFAULT_SELECT_INDEX);

    mTabHost.setOnTabChangedListener(this);

    refreshToolbar(getString(tabs[DEFAULT_SELECT_INDEX].getResName()));
  }

  /**
   * Uses the pending jump target at most once; while one is pending, the fragment must be a
   * HomeIndexFragment or the cast throws.
   */
  private void jumpPage(Fragment fragment) {
    if (mJumpEntity != null) {
      ((HomeIndexFragment) fragment).jumpPage(mJumpEntity);
      mJumpEntity = null;
    }
  }

  private View getBottomIndicatorView(HomeTab tab) {
    View rootView = View.inflate(this, R.layout.ta4399_tab_home_indicator, null);

    TextView tv = ButterKnife.findById(rootView, R.id.text_home_tab_name);
    ImageView iv = ButterKnife.findById(rootView, R.id.img_home_tab_icon);
    iv.setImageDrawable(getResources().getDrawable(tab.getResIcon()));
    tv.setText(getString(tab.getResName()));
    return rootView;
  }

  /**
   * Exits only on a second press within 2000 ms of the press that showed the toast. Presses at
   * 10000 and 11500 ms exit; presses at 10000 and 12500 ms show the toast again and restart the
   * window.
   */
  @Override
  public void onBackPressed() {
    long time = System.currentTimeMillis();
    long touchSpace = time - mPressedTime;

    if (touchSpace > 2000) {
      ToastUtils.showToast(this, ResourceUtil.getString2(R.string.tip_exit_app));
      mPressedTime = time;

    } else {
      TerriaPeAidApp.exitApp();
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Ends the process once the activity is destroyed, so no static state outlives the home
    // screen.
    System.exit(0);
  }

  @Override
  public void onTabChanged(String tabId) {
    refreshToolbar(tabId);
  }

  /**
   * Records the new tab as curTab, then sets the toolbar widgets, analytics and refresh calls for
   * that tab; the title is the tab name, except on the me tab, where it is empty.
   */
  private void refreshToolbar(String tabId) {
    curTab = tabId;
    if (tabId.equals(getString(R.string.home_tab_name_index))) {
      AnalyticsManager.getInstance().clickHomeBottomHome(this);
      GetMessageNumsManager.getInstance().refreshMessageNums();
      // Every visit to the index tab posts a ReloadEvent on RxBus.
      backHomeIndexEvent();
      mHomeTopBarSearch.setVisibility(View.VISIBLE);
      mToolbarTitleText.setVisibility(View.GONE);
      mToolbarMenuIcon.setVisibility(View.VISIBLE);
      mMineSetting.setVisibility(View.GONE);
      mToolbarMenuIcon.setImageResource(R.drawable.icon_sign);
      mRlMeaage.setVisibility(View.VISIBLE);
      mSearchFriend.setVisibility(View.GONE);
    } else if (tabId.equals(getString(R.string.home_tab_name_strategy)) || tabId.equals(getString(R.string.home_tab_name_video))) {
      // The strategy and video tabs share one toolbar layout and differ only in the analytics
      // call.
      if (tabId.equals(getString(R.string.home_tab_name_strategy)))
        AnalyticsManager.getInstance().clickHomeBottomStrategy(this);
      else
        AnalyticsManager.getInstance().clickHomeBottomVideo(this);
      mHomeTopBarSearch.setVisibility(View.GONE);
      mToolbarTitleText.setVisibility(View.VISIBLE);
      mToolbarMenuIcon.setVisibility(View.VISIBLE);
      mMineSetting.setVisibility(View.GONE);
      mToolbarMenuIcon.setImageResource(R.drawable.icon_home_search);
      mRlMeaage.setVisibility(View.GONE);
      mSearchFriend.setVisibility(View.GONE);
    } else if (tabId.equals(getString(R.string.home_tab_name_me))) {
      AnalyticsManager.getInstance().clickHomeBottomMine(this);
      GetMessageNumsManager.getInstance().refreshMessageNums();
      RefreshCurrencyManager.getInstance().loadSignInfo();
      DailyTaskManager.getInstance().fetchDailyTasks();
      mHomeTopBarSearch.setVisibility(View.GONE);
      mToolbarTitleText.setVisibility(View.VISIBLE);
      mToolbarMenuIcon.setVisibility(View.VISIBLE);
      mMineSetting.setVisibility(View.VISIBLE);
      mToolbarMenuIcon.setImageResource(R.drawable.icon_sign);
      // Each visit to the me tab posts a ScrollTopEvent on RxBus.
      RxBus.getInstance().post(new ScrollTopEvent());
      mRlMeaage.setVisibility(View.VISIBLE);
      mSearchFriend.setVisibility(View.GONE);
    } else if (tabId.equals(getString(R.string.home_tab_name_dynamic))) {
      AnalyticsManager.getInstance().clickHomeBottomDynamic(this);
      GetMessageNumsManager.getInstance().refreshMessageNums();
      mHomeTopBarSearch.setVisibility(View.GONE);
      mToolbarMenuIcon.setVisibility(View.VISIBLE);
      mToolbarMenuIcon.setImageResource(R.drawable.icon_dynamic_send);
      mToolbarTitleText.setVisibility(View.VISIBLE);
      mRlMeaage.setVisibility(View.VISIBLE);
      mMineSetting.setVisibility(View.GONE);
      mSearchFriend.setVisibility(View.VISIBLE);
      UserEntity currentUser = UserManager.getInstance().getCurrentUser();
      // The person label tips dialog shows once per user id for a logged-in user whose isTag is
      // false, and once in total while logged out; the preference is written before the dialog
      // opens.
      if (currentUser != null && !currentUser.isTag && !ConfigPreferences.getInstance().hasDynamicPersonLabel(currentUser.userId)) {
        ConfigPreferences.getInstance().addDynamicPersonLabel(currentUser.userId);
        Navigator.showPersonLabelTipsDialog(this);
      } else if (currentUser == null && !ConfigPreferences.getInstance().isPersonLabelTipsShown()) {
        ConfigPreferences.getInstance().setPersonLabelTipsShown();
        Navigator.showPersonLabelTipsDialog(this);
      }
    } else {
      mHomeTopBarSearch.setVisibility(View.GONE);
      mToolbarTitleText.setVisibility(View.VISIBLE);
      mToolbarMenuIcon.setVisibility(View.GONE);
      mMineSetting.setVisibility(View.GONE);
    }

    if (tabId.equals(getString(R.string.home_tab_name_me))) {
      setTitle("");
    } else {
      setTitle(tabId);
    }

  }

  /**
   * Each bound view reaches this method through the generated binding; friend search and message
   * center ask for login first when no user is logged in.
   */
  @OnClick({R.id.rlayout_toolbar_search, R.id.image_toolbar_setting, R.id.image_toolbar_menu_icon, R.id.image_toolbar_moment_search, R.id.rl_moment_home_message})
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.rlayout_toolbar_search:
        AnalyticsManager.getInstance().trackHomeIndexTopSearch(this);
        Navigator.openSearchMain(HomeActivity.this, "1",0);
        break;
      case R.id.image_toolbar_menu_icon:
        onMenuClick();
        break;
      case R.id.image_toolbar_setting:
        AnalyticsManager.getInstance().trackMineIndexTopSettingsButton(this);
        Navigator.openSetting(this);
        break;
      case R.id.image_toolbar_moment_search:
        if (!UserManager.getInstance().isLoggedIn()) {
          UserManager.getInstance().login(this);
        } else {
          Navigator.openSearchFriend(this);
        }
        break;
      case R.id.rl_moment_home_message:
        if (!UserManager.getInstance().isLoggedIn()) {
          UserManager.getInstance().login(this);
        } else {
          AnalyticsManager.getInstance().trackGoMessageCenter(this, curTab);
          Navigator.openMessageCenter(this);
        }
        break;
    }
  }

  /**
   * The menu icon's action depends on curTab: search on the strategy and video tabs, sign-in on
   * the me and index tabs, and publishing on the dynamic tab; the last three ask for login first.
   */
  private void onMenuClick() {
    if (curTab.equals(getString(R.string.home_tab_name_strategy))) {
      AnalyticsManager.getInstance().trackStrategyIndexTopSearch(this);
      if (tab_strategy_position == 0 || tab_strategy_position == 1) {
        Navigator.openSearchMain(HomeActivity.this, "1",0);
      } else {
        Navigator.openSearchMain(HomeActivity.this, "1",0);
      }
    } else if (curTab.equals(getString(R.string.home_tab_name_video))) {
      AnalyticsManager.getInstance().trackVideoIndexTopSearch(this);
      // The video tab opens the search screen with its own arguments, unlike the strategy tab.
      Navigator.openSearchMain(HomeActivity.this, "2",1);
    } else if (curTab.equals(getString(R.string.home_tab_name_me))) {
      if (!UserManager.getInstance().isLoggedIn()) {
        UserManager.getInstance().login(this);
      } else {
        AnalyticsManager.getInstance().trackGoSignPage(this, curTab);
        Navigator.openSignIn(this);
      }
    } else if (curTab.equals(getString(R.string.home_tab_name_dynamic))) {
      if (!UserManager.getInstance().isLoggedIn()) {
        UserManager.getInstance().login(this);
      } else {
        Navigator.openMomentPublish(this);
      }
    } else if (curTab.equals(getString(R.string.home_tab_name_index))) {
      if (!UserManager.getInstance().isLoggedIn()) {
        UserManager.getInstance().login(this);
      } else {
        AnalyticsManager.getInstance().trackGoSignPage(this, curTab);
        Navigator.openSignIn(this);
      }
    }
  }

  private void backHomeIndexEvent() {
    RxBus.getInstance().post(new ReloadEvent());
  }

  @Override
  protected boolean isBindRxBus() {
    return true;
  }

  @Override
  public void startActivityForResult(Intent intent, int requestCode) {
    // Any exception from starting an activity is caught and dropped, so a failed launch leaves the
    // home screen running.
    try {
      super.startActivityForResult(intent, requestCode);
    } catch (Exception e) {

    }
  }

}
