/*
 * Daily sign-in screen. initViewAndData sets up a seven-step StepsView and asks SignInPresenter
 * for the current status, and showSignStatus draws the streak and the button text. A tap on the
 * sign button calls doSign, whose result arrives in showdoSignStatus. mSignDays is the shared
 * streak count: showSignStatus sets it from the server, a successful sign increments it locally,
 * and setSign uses it to pick the next reward from mSignValue. Other taps open the exchange
 * centre, daily tasks or rules, and signing or opening daily tasks asks for login when no user is
 * present.
 */
package com.sj4399.terrariapeaid.app.ui.signin;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.a4399.axe.framework.app.ActivityStack;
import com.a4399.axe.framework.bus.RxBus;
import com.a4399.axe.framework.bus.RxEventListener;
import com.a4399.axe.framework.tools.util.ToastUtils;
import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.ui.dailytask.manager.DailyTaskManager;
import com.sj4399.terrariapeaid.app.ui.exchangecenter.ExchangeCenterActivity;
import com.sj4399.terrariapeaid.app.ui.signin.stepsview.StepsView;
import com.sj4399.terrariapeaid.app.uiframework.mvp.MvpActivity;
import com.sj4399.terrariapeaid.core.preferences.ConfigPreferences;
import com.sj4399.terrariapeaid.data.model.SignCurrencyEntity;
import com.sj4399.terrariapeaid.data.model.SignInEntity;
import com.sj4399.terrariapeaid.data.model.UserEntity;
import com.sj4399.terrariapeaid.data.recommend.ResourceMenuData;
import com.sj4399.terrariapeaid.data.service.user.UserManager;
import com.sj4399.terrariapeaid.event.PermissionFlagsHolder;
import com.sj4399.terrariapeaid.extsdk.analytics.AnalyticsManager;
import com.sj4399.terrariapeaid.util.Navigator;
import com.sj4399.terrariapeaid.util.ResourceUtil;

public class SignInActivity extends MvpActivity<SignInContract.Presenter> implements SignInContract.View {

    @BindView(R.id.sign_layout)
    StepsView mSignView;
    @BindView(R.id.sign_loading_content)
    FrameLayout signLoadingContent;
    @BindView(R.id.text_toolbar_delete)
    TextView textToolbarDelete;
    @BindView(R.id.sign_textview)
    TextView signTextview;
    @BindView(R.id.sign_currency_text)
    TextView signCurrency;
    @BindView(R.id.sign_loading_progress)
    ProgressBar mSignProgress;
    @BindView(R.id.sign_daily_text_tips)
    TextView mTipsRed;
    @BindView(R.id.sign_btn)
    View signBtn;


    /**
     * Holds the reward label for each streak day. It is read with indices 0 to 6, so it needs at
     * least seven entries, and day seven wraps back to index 0.
     */
    private String[] mSignValue;
    private SignInPresenter mPresenter;

    /**
     * Days already signed in the current streak; stays 0 until showSignStatus sets it.
     */
    private int mSignDays;


    public SignInActivity() {
        mSignValue = ResourceMenuData.getUpgradeLevels();
        mSignDays = 0;
    }

    @Override
    protected SignInContract.Presenter createPresenter() {
        // Kept in mPresenter because initViewAndData and onViewClicked call refresh and doSign on
        // it.
        if (mPresenter == null) {
            mPresenter = new SignInPresenter();
        }
        return mPresenter;
    }

    @Override
    protected void initViewAndData() {
        super.initViewAndData();

        setTitle("每日签到");
        textToolbarDelete.setText("规则");

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mSignView.setLabels(new String[]{"1", "2", "3", "4", "5", "6", "7"});
        mSignView.setStepLabels(mSignValue);
        // Starts at step 0, so no day shows as completed until the server status arrives.
        mSignView.setCompletedPosition(0);
        mSignView.setBarColorIndicator(ResourceUtil.getColor2(R.color.white));
        mSignView.setLabelColorIndicator(ResourceUtil.getColor2(R.color.white));
        mSignView.setProgressColorIndicator(ResourceUtil.getColor2(R.color.font_color_progress));
        mSignView.setBackHaloColorIndicator(ResourceUtil.getColor2(R.color.white));
        mSignView.setStepLabelColorIndicator(ResourceUtil.getColor2(R.color.font_color_sign));
        mPresenter.refresh();

        // The red daily-task tip stays visible only when the preferences report a task as due.
        if (!ConfigPreferences.getInstance().isDailyTaskDue()) {
            hideDailyTips();
        }
        DailyTaskManager.getInstance().fetchDailyTasks();
    }

    private void hideDailyTips() {
        mTipsRed.setVisibility(View.GONE);
    }

    @Override
    protected View getLoadingTargetView() {
        return signLoadingContent;
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.ta4399_activity_sign;
    }

    @Override
    protected boolean isBindRxBus() {
        return true;
    }

    @Override
    protected void onRxEventSubscriber() {
        // When a permission event allows reading, the currency text is refreshed from the
        // logged-in user.
        mSubscriptionHelper.add(RxBus.getInstance().subscribe2(PermissionFlagsHolder.class, new RxEventListener<PermissionFlagsHolder>() {
            @Override
            public void onEvent(PermissionFlagsHolder event) {
                if (event.canRead) {
                    setCurrencyTv();
                }
            }
        }));
    }

    private void setCurrencyTv() {
        UserEntity user = UserManager.getInstance().getCurrentUser();
        // With no logged-in user, the existing text is left unchanged.
        if (user != null) {
            signCurrency.setText(user.currency + "助币");
        }
    }

    @OnClick({R.id.sign_btn, R.id.sign_exchange_item, R.id.sign_daily_item, R.id.text_toolbar_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.sign_btn:
                if (UserManager.getInstance().getCurrentUser() != null) {
                    AnalyticsManager.getInstance().trackSignPage(this, "签到按钮");
                    mPresenter.doSign();
                } else {
                    UserManager.getInstance().login(this);
                }
                break;
            case R.id.sign_exchange_item:
                AnalyticsManager.getInstance().trackSignPage(this, "兑换中心");
                AnalyticsManager.getInstance().trackExchangeCenterEnter(this, "签到");
                //防止重复创建同一个Activity
                if (!(ActivityStack.getInstance().getActivity(ActivityStack.getInstance().getSize() - 2) instanceof ExchangeCenterActivity)) {
                    Navigator.openExchangeCenter(this);
                }
                // This screen closes in both cases.
                finish();
                break;
            case R.id.sign_daily_item:
                if (UserManager.getInstance().getCurrentUser() != null) {
                    AnalyticsManager.getInstance().trackSignPage(this, "日常任务");
                    hideDailyTips();
                    // The tip is hidden and the visit recorded before opening, so the tip is
                    // already gone on return.
                    ConfigPreferences.getInstance().recordDailyTaskTime();
                    Navigator.openDailyTask(this);

                } else {
                    UserManager.getInstance().login(this);
                }
                break;
            case R.id.text_toolbar_delete:
                AnalyticsManager.getInstance().trackSignPage(this, "签到规则");
                Navigator.openSignRule(this);
                break;
        }
    }

    @Override
    public void showSignStatus(SignInEntity signInfo) {
        mSignDays = signInfo.signDay;
        // The server currency is stored on the user manager as well as shown here.
        UserManager.getInstance().setCurrency(signInfo.currency);

        signCurrency.setText(signInfo.currency + "助币");
        mSignView.setCompletedPosition(mSignDays).drawView();
        if (signInfo.mIsSign) {
            setSign();
        } else if (mSignDays >= 7) {
            signTextview.setText("签到 " + mSignValue[0]);
        } else {
            signTextview.setText("签到 " + mSignValue[mSignDays]);
        }

    }

    @Override
    public void showdoSignStatus(SignCurrencyEntity blue) {
        ToastUtils.show(this, ResourceUtil.getString2(R.string.sign_today_success));
        // The count is advanced locally rather than fetched again. After signing on day 6 it
        // becomes 7, and setSign then offers mSignValue[0] for tomorrow.
        mSignDays++;
        AnalyticsManager.getInstance().trackSignDay(this, "签到天数_" + mSignDays + "天");
        UserManager.getInstance().setCurrency(blue.currency);

        signCurrency.setText(blue.currency + "助币");
        mSignView.setCompletedPosition(mSignDays).drawView();
        setSign();

    }

    @Override
    public void showProgressBar(int visible) {
        mSignProgress.setVisibility(visible);
    }


    /**
     * Marks the button as done and shows tomorrow's reward, indexed by the already updated
     * mSignDays.
     */
    private void setSign() {
        signTextview.setSelected(true);
        signTextview.setTextColor(ResourceUtil.getColor2(R.color.font_color_signed));
        if (mSignDays >= 7) {
            signTextview.setText("明天签到 " + mSignValue[0]);
        } else {
            signTextview.setText("明天签到 " + mSignValue[mSignDays]);
        }
    }
}
