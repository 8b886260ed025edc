/*
 * Settings screen that shows the sign-in reminder switch, the image cache size, the app version
 * with a new-version tag, and a login or logout entry. initViewAndData fills every view from
 * preferences and services, and only then attaches listeners. Taps on the about, clear-cache and
 * login rows arrive through onClick, while the version row and the reminder checkbox use listeners
 * set up in setListener. Two bus events feed back into the screen: an IdHolder event refreshes the
 * login text and closes the activity, and a RefreshEvent clears the flag that lets only one update
 * check run until the next reset.
 */
package com.sj4399.terrariapeaid.app.ui.mine;

import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.a4399.axe.framework.bus.RxBus;
import com.a4399.axe.framework.bus.RxEventListener;
import com.a4399.axe.framework.tools.util.ToastUtils;
import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.uiframework.common.BaseActivity;
import com.sj4399.terrariapeaid.app.widget.AlarmScheduler;
import com.sj4399.terrariapeaid.app.widget.dialog.TaDialogFactory;
import com.sj4399.terrariapeaid.core.preferences.ConfigPreferences;
import com.sj4399.terrariapeaid.core.update.UpdateManager;
import com.sj4399.terrariapeaid.data.service.user.UserManager;
import com.sj4399.terrariapeaid.event.IdHolder;
import com.sj4399.terrariapeaid.event.LogoutEvent;
import com.sj4399.terrariapeaid.event.RefreshEvent;
import com.sj4399.terrariapeaid.extsdk.analytics.AnalyticsManager;
import com.sj4399.terrariapeaid.util.FileUtils2;
import com.sj4399.terrariapeaid.util.Navigator;
import com.sj4399.terrariapeaid.util.ResourceUtil;
import com.sj4399.terrariapeaid.util.RxViewUtil;

import rx.functions.Action1;

public class SettingActivity extends BaseActivity {
    private static final String TAG = SettingActivity.class.getSimpleName();
    /**
     * 版本菜单防止连续点击
     */
    private static final int VERSION_VIEW_CLICK_TIME_INTERVAL = 1*1000;

    @BindView(R.id.setting_alarm_checkbox)
    CheckBox settingAlarmCheckbox;

    @BindView(R.id.text_set_cache_size)
    TextView mCacheSizeText;

    @BindView(R.id.text_set_login)
    TextView mLoginText;

    @BindView(R.id.text_mine_version_new)
    TextView mVersionNewText;

    @BindView(R.id.text_mine_version_name)
    TextView mVersionNameText;

    @BindView(R.id.rlayout_mine_version)
    View mVersionView;

    //点击标记
    private boolean isValidateVersion = false;


    @Override
    protected void initViewAndData() {
        setTitle(R.string.mine_set);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The checkbox is set before setListener runs, so restoring the saved state does not fire
        // the change listener and therefore neither logs analytics nor calls AlarmScheduler.
        settingAlarmCheckbox.setChecked(ConfigPreferences.getInstance().isSignAlarmEnabled());
        // The label is the current-version string followed by the literal 1.4.1, not a value read
        // from the package at runtime.
        mVersionNameText.setText(ResourceUtil.getString(R.string.current_version) + "1.4.1");
        setNewTag();
        setCacheSize();
        refreshLoginStatus();
        setListener();
    }

    /**
     * The label is chosen from the login state at the moment of the call; it runs at start and
     * after an IdHolder event, so it does not follow later login changes by itself.
     */
    public void refreshLoginStatus() {
        if (UserManager.getInstance().isLoggedIn()) {
            mLoginText.setText(R.string.settings_logout);
        } else {
            mLoginText.setText(R.string.settings_login);
        }
    }

    private void setCacheSize() {
        // Any failure while measuring the cache folder is only printed, and the text keeps
        // whatever it showed before.
        try {
            mCacheSizeText.setText(FileUtils2.getFolderSizeText(FileUtils2.getImageCacheDir(this)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.ta4399_activity_mine_setting;
    }

    @Override
    protected void onRxEventSubscriber() {
        mSubscriptionHelper.add(
                RxBus.getInstance().subscribe(IdHolder.class, new RxEventListener<IdHolder>() {
                    @Override
                    public void onEvent(IdHolder event) {
                        refreshLoginStatus();
                        finish();
                    }
                })
        );

        mSubscriptionHelper.add(
                RxBus.getInstance().subscribe(RefreshEvent.class, new RxEventListener<RefreshEvent>() {
                    @Override
                    public void onEvent(RefreshEvent refreshEvent) {
                        // Re-arms the version row so the next tap runs checkUpdate again; without
                        // this event only the first tap would ever start a check.
                        isValidateVersion = false;
                    }
                })
        );

    }


    @OnClick({R.id.rlayout_set_chear_cache, R.id.rlayout_set_about_app, R.id.text_set_login})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlayout_set_about_app:
                //统计
                AnalyticsManager.getInstance().trackSettingsAll(this, "关于我们");
                //关于我们
                Navigator.openWebPage(this, "关于我们", "http://app.example/news/common/1_about.html");
                break;
            case R.id.rlayout_set_chear_cache:
                //统计
                AnalyticsManager.getInstance().trackSettingsAll(this, "清理缓存");
                //清除缓存
                clearCache();
                break;

            case R.id.text_set_login:
                //统计
                AnalyticsManager.getInstance().trackSettingsAll(this, "登录_退出_按钮");
                //登陆/登出
                if (UserManager.getInstance().isLoggedIn()) {
                    doLogoutConfirm();
                } else {
                    RxBus.getInstance().post(new LogoutEvent());
                    UserManager.getInstance().login(this);
                }
                break;
        }
    }


    private void doLogoutConfirm() {
        // Logout runs only when the listener passed here fires; closing the dialog any other way
        // leaves the user logged in.
        TaDialogFactory.confirmDialog(this, ResourceUtil.getString(R.string.dialog_message_logout),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        UserManager.getInstance().logoutAndNotify();
                    }
                }).show();
    }

    private void clearCache() {
        // The folder is deleted first and then measured again, so the size text shows the result
        // before the toast appears.
        FileUtils2.deleteRecursively(FileUtils2.getImageCacheDir(this));
        setCacheSize();
        ToastUtils.show(this, R.string.clear_cache_success);
    }

    private void setNewTag() {
        // The tag follows the stored isNewVersion flag; GONE rather than INVISIBLE, so a hidden
        // tag takes no space.
        if(ConfigPreferences.getInstance().isNewVersion()){
            mVersionNewText.setVisibility(View.VISIBLE);
        }else {
            mVersionNewText.setVisibility(View.GONE);
        }

    }

    @Override
    protected boolean isBindRxBus() {
        return true;
    }


    private void setListener(){
        //签到提醒
        settingAlarmCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // b is the new checked state: it picks the on or off analytics label and is passed
                // to AlarmScheduler to turn the daily alarm on or off.
                if(b) {
                    AnalyticsManager.getInstance().trackSettingsAll(SettingActivity.this, "签到提醒_开启");
                }else{
                    AnalyticsManager.getInstance().trackSettingsAll(SettingActivity.this, "签到提醒_关闭");
                }
                AlarmScheduler.setDailyAlarmEnabled(b);
            }
        });

        //点击版本检查更新
        RxViewUtil.subscribeThrottledClickWithInterval(mVersionView, VERSION_VIEW_CLICK_TIME_INTERVAL, new Action1() {
            @Override
            public void call(Object o) {
                // Clicks are throttled to one per VERSION_VIEW_CLICK_TIME_INTERVAL (1*1000 =
                // 1000), and every click that passes is logged, even when the check below is
                // skipped.
                AnalyticsManager.getInstance().trackSettingsAll(SettingActivity.this, "当前版本");

                // isValidateVersion lets only the first tap run a check and stays true until a
                // RefreshEvent resets it; for example, three taps a few seconds apart give three
                // analytics events but a single checkUpdate call.
                if(isValidateVersion){
                    return;
                }

                isValidateVersion = true;

                // 检查更新
                UpdateManager.getInstance().checkUpdate();

                // The tag is re-read right after the check starts, so it shows whatever the
                // preference holds at this moment.
                setNewTag();
            }
        });


    }
}
