/*
 * Launch activity that goes fullscreen, starts splash loading and IM auto-login, and enables the
 * daily alarm when configured. It then runs a chain of gates before choosing what fills the splash
 * container. A posted runnable shows the agreement dialog when the stored first-launch value is 0,
 * then the permission step, then toSplashSelect. That last step shows the welcome guide, the
 * countdown splash fragment when a cached image file exists, or home directly. The activity pushes
 * itself onto ActivityStack and removes itself in both finish and onDestroy.
 */
package com.sj4399.terrariapeaid.app.ui.splash;

import android.Manifest;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;

import com.a4399.axe.framework.app.ActivityStack;
import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.widget.AlarmScheduler;
import com.sj4399.terrariapeaid.app.widget.dialog.TaDialogFactory;
import com.sj4399.terrariapeaid.core.preferences.ConfigPreferences;
import com.sj4399.terrariapeaid.imsdk.IMManager;
import com.sj4399.terrariapeaid.util.DensityUtils;
import com.sj4399.terrariapeaid.util.Navigator;
import com.sj4399.terrariapeaid.util.PermissionUtil;

public class SplashActivity extends AppCompatActivity implements SplashContract.View {

    private static final String TAG = "SplashActivity";
    private SplashPresenter splashPresenter;
    Handler mHandler = new Handler();
    /**
     * Posted rather than called, so the dialog chain runs on a later main-loop pass after onCreate
     * returns.
     */
    private Runnable redictToTarget = new Runnable() {
        @Override
        public void run() {
            showPrivacyAgreementDialog();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        WindowManager.LayoutParams params = window.getAttributes();
        int newFlag;
        // Hides the navigation bar, and the immersive flag keeps it hidden while the user
        // interacts.
        newFlag = android.view.View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | android.view.View.SYSTEM_UI_FLAG_IMMERSIVE;
        params.systemUiVisibility = newFlag;
        window.setAttributes(params);

        setContentView(R.layout.ta4399_activity_splash);
        splashPresenter = new SplashPresenter();
        splashPresenter.loadSplash();
        mHandler.post(redictToTarget);
        IMManager.getInstance().autoLogin();
        if (ConfigPreferences.getInstance().isSignAlarmEnabled()) {
            AlarmScheduler.setDailyAlarmEnabled(true);
        }

        ActivityStack.getInstance().push(this);
    }

    /**
     * The empty body swallows the back key so the splash flow cannot be left that way.
     */
    @Override
    public void onBackPressed() {
    }

    private void showPrivacyAgreementDialog() {
        // The stored value is handed to setLaunchFlag before branching, and toSplashSelect later
        // reads launchFlag.
        int launchFlag = ConfigPreferences.getInstance().getFirstLaunch();
        ConfigPreferences.getInstance().setLaunchFlag(launchFlag);
        if (launchFlag == 0) {
            // Only the dialog's onSuccess callback continues to the permission step.
            TaDialogFactory.agreementDialog(this, new TaDialogFactory.PermissionCheckResult() {
                @Override
                public void onSuccess() {
                    showPermissionDialog();
                }
            }).show();
        } else {
            showPermissionDialog();
        }
    }

    private void showPermissionDialog() {
        String permissionState = PermissionUtil.getPermissionState(SplashActivity.this);
        // Skips prompting when the state string names both phone and write_read. From Android 6.0
        // it shows the app's permission dialog; older versions request storage and phone-state
        // permissions and continue whether or not they were granted.
        if (permissionState.contains("phone") && permissionState.contains("write_read")) {
            toSplashSelect();
        } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            TaDialogFactory.permissionDialog(SplashActivity.this, new TaDialogFactory.PermissionCheckResult
                    () {
                @Override
                public void onSuccess() {
                    toSplashSelect();
                }
            }).show();
        } else {
            PermissionUtil.requestPermissions(SplashActivity.this, new PermissionUtil.PermissionCallback("您没有授权必要权限哦~") {
                @Override
                public void onPermissionResult(Boolean granted) {
                    toSplashSelect();
                }
            }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest
                    .permission.READ_PHONE_STATE);
        }
    }

    private void toSplashSelect() {

        // The countdown or home path is taken only when launchFlag equals 14100000; any other
        // value, including 0, goes to the guide.
        if (ConfigPreferences.getInstance().launchFlag != 0 && ConfigPreferences.getInstance().launchFlag
                == 14100000) {
            if(ConfigPreferences.getInstance().hasSplashFile()) {
                AppointSplashFragment appointSplashFragment = new AppointSplashFragment();
                getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.splash_content, appointSplashFragment)
                        .commitAllowingStateLoss();
            }else {
                Navigator.openHome(this);
                this.finish();
            }
        } else {
            // Writes that same value through setFirstLaunch before the guide is shown.
            ConfigPreferences.getInstance().setFirstLaunch(14100000);
            WelcomeGuideFragment welcomeGuideFragment = new WelcomeGuideFragment();
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.splash_content, welcomeGuideFragment)
                    .commitAllowingStateLoss();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Removal happens here and again in onDestroy.
        ActivityStack.getInstance().removeActivity(this);
    }

    @Override
    protected void onDestroy() {
        // Cancels the dialog chain if the activity is destroyed before the posted runnable ran.
        mHandler.removeCallbacks(redictToTarget);
        DensityUtils.release(this);
        ActivityStack.getInstance().removeActivity(this);
        super.onDestroy();
    }
}
