/*
 * Base activity that, in onCreate, notifies the push manager of the start, binds ButterKnife
 * fields, sets up an optional toolbar, wraps the view from getLoadingTargetView for loading, empty
 * and error states, creates a progress dialog and finally calls initViewAndData. The show* methods
 * go through toggle* methods to that shared mLoadingStateView, with retry clicks sent to
 * onReloadWhenError and empty-state clicks sent to onOtherStuffWhenEmpty. Back navigation opens
 * the home screen when this is the only activity on ActivityStack. Resume and pause are reported
 * to analytics. Subclasses can opt into hiding the soft keyboard when the user taps outside the
 * focused EditText.
 */
package com.sj4399.terrariapeaid.app.uiframework.common;

import android.app.Dialog;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.a4399.axe.framework.app.ActivityStack;
import com.a4399.axe.framework.app.BaseAppCompatActivity;
import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.TerriaPeAidApp;
import com.sj4399.terrariapeaid.app.uiframework.loading.ILoadingStateView;
import com.sj4399.terrariapeaid.app.uiframework.loading.LoadingStateViewImpl;
import com.sj4399.terrariapeaid.app.uiframework.mvp.view.TaLoadStatusView;
import com.sj4399.terrariapeaid.app.widget.dialog.TaDialogFactory;
import com.sj4399.terrariapeaid.extsdk.analytics.AnalyticsManager;
import com.sj4399.terrariapeaid.extsdk.umengpush.UmengPushManager;
import com.sj4399.terrariapeaid.util.DensityUtils;
import com.sj4399.terrariapeaid.util.Navigator;
import com.sj4399.terrariapeaid.util.ResourceUtil;
import com.sj4399.terrariapeaid.util.TextHelper;

/**
 * <p>
 * 如果想处理点击重试的事件，重写onReloadWhenError()
 */

public abstract class BaseActivity extends BaseAppCompatActivity implements TaLoadStatusView {

    /**
     * Both stay null when the layout has no R.id.toolbar or R.id.text_toolbar_title view;
     * initToolBar and setTitle check for that.
     */
    protected Toolbar mToolbar;
    protected TextView mToolbarTitleText;

    /**
     * Null when getLoadingTargetView returned null in onCreate; the toggle* methods then throw.
     */
    protected ILoadingStateView mLoadingStateView;
    protected Dialog progressDialog;
    protected Unbinder unbinder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        UmengPushManager.getInstance().notifyAppStart(TerriaPeAidApp.getContext());

        // ButterKnife looks the fields up in the activity's content view, so the layout must
        // already be set when super.onCreate returns; initToolBar, getLoadingTargetView and
        // initViewAndData all run afterwards and can use the bound fields.
        unbinder = ButterKnife.bind(this);

        initToolBar();

        View targetView = getLoadingTargetView();
        if (targetView != null) {
            mLoadingStateView = new LoadingStateViewImpl(targetView);
        }
        // The dialog is built before initViewAndData so that method may call showProgressDialog at
        // once; a null from an overridden createLoadingDialog turns showProgressDialog and
        // dismissProgressDialog into no-ops.
        progressDialog = createLoadingDialog();

        initViewAndData();
    }

    protected Dialog createLoadingDialog() {
        return TaDialogFactory.progressDialog(this, ResourceUtil.getString2(R.string.dialog_progress_message_loading), true);
    }

    @Override
    public void showProgressDialog() {
        if (progressDialog != null) {
            progressDialog.show();
        }
    }

    @Override
    public void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected boolean isBindRxBus() {
        return false;
    }

    /**
     * Because initToolBar hides the action bar's own title, titles go to the custom toolbar
     * TextView when the layout has one, and to the platform title otherwise.
     */
    @Override
    public void setTitle(int titleId) {
        if (mToolbarTitleText != null) {
            mToolbarTitleText.setText(titleId);
        } else {
            super.setTitle(titleId);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        if (mToolbarTitleText != null) {
            mToolbarTitleText.setText(title);
        } else {
            super.setTitle(title);
        }
    }

    public Toolbar getToolbar() {
        return mToolbar;
    }

    /**
     * init title bar's Toolbar
     */
    protected void initToolBar() {
        mToolbar = (Toolbar) this.findViewById(R.id.toolbar);
        mToolbarTitleText = (TextView) this.findViewById(R.id.text_toolbar_title);
        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
            // With the built-in title disabled, the text setTitle writes to mToolbarTitleText
            // takes its place; the up indicator is replaced with the app's back icon.
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.icon_nav_back);
            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finishSelfByToolbarBack();
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // A size of 1 means this is the last activity tracked by ActivityStack, so the user lands
        // on the home screen instead of leaving the app; with more activities the default back
        // behaviour applies.
        if (ActivityStack.getInstance().getSize() == 1) {
            finish();
            Navigator.openHome(this);
        } else {
            super.onBackPressed();
        }

    }

    /**
     * Toolbar counterpart of onBackPressed: it opens home first when this is the only tracked
     * activity, then always finishes.
     */
    protected void finishSelfByToolbarBack() {
        if (ActivityStack.getInstance().getSize() == 1) {
            Navigator.openHome(this);
        }
        finish();
    }

    protected abstract View getLoadingTargetView();

    protected abstract void initViewAndData();


    @Override
    public void showLoading() {
        showLoading("");
    }

    public void showLoading(String message) {
        toggleShowLoading(true, message);
    }

    @Override
    public void hideLoading() {
        toggleShowLoading(false, null);
    }

    @Override
    public void showError(String msg) {
        toggleShowError(true, msg, onReloadDataClick);
    }

    @Override
    public void showNetError() {
        toggleNetworkError(true, onReloadDataClick);
    }

    @Override
    public void showEmpty(String msg, String content) {

        // Content containing 重试 is treated as a retry prompt: for "点击重试" the click reaches
        // onReloadWhenError, while null, "" or other text sends it to onOtherStuffWhenEmpty.
        if (!TextHelper.isNullOrEmpty(content) && content.indexOf("重试") != -1) {
            toggleShowEmpty(true, msg, content, onReloadDataClick);
        } else {
            toggleShowEmpty(true, msg, content, onEmptyButtonClick);
        }
    }

    @Override
    public void showTopEmpty(String msg, String content) {
        toggleShowTopEmpty(true, msg, content, onEmptyButtonClick);
    }


    /**
     * Default retry hook does nothing; override it to reload after showError, showNetError or a
     * retry empty state.
     */
    @Override
    public void onReloadWhenError() {

    }

    protected void onOtherStuffWhenEmpty(View v) {

    }

    private View.OnClickListener onReloadDataClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            onReloadWhenError();
        }
    };

    private View.OnClickListener onEmptyButtonClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            onOtherStuffWhenEmpty(v);
        }
    };


    /**
     * Each toggle* method only checks that the loading wrapper exists and then forwards its
     * arguments unchanged.
     */
    public void toggleShowLoading(boolean isShow, String content) {
        if (mLoadingStateView == null) {
            throw new IllegalArgumentException("You must return a right target HomeView for loading");
        }
        mLoadingStateView.toggleShowLoading(isShow, content);
    }

    public void toggleShowEmpty(boolean isShow, String msg, String content, View.OnClickListener onClickListener) {
        if (mLoadingStateView == null) {
            throw new IllegalArgumentException("You must return a right target HomeView for loading");
        }
        mLoadingStateView.toggleShowEmpty(isShow, msg, content, onClickListener);
    }

    public void toggleShowTopEmpty(boolean isShow, String msg, String content, View.OnClickListener onClickListener) {
        if (mLoadingStateView == null) {
            throw new IllegalArgumentException("You must return a right target HomeView for loading");
        }
        mLoadingStateView.toggleShowTopEmpty(isShow, msg, content, onClickListener);
    }

    public void toggleShowError(boolean isShow, String msg, View.OnClickListener onClickListener) {
        if (mLoadingStateView == null) {
            throw new IllegalArgumentException("You must return a right target HomeView for loading");
        }
        mLoadingStateView.toggleShowError(isShow, msg, onClickListener);
    }

    public void toggleNetworkError(boolean isShow, View.OnClickListener onClickListener) {
        if (mLoadingStateView == null) {
            throw new IllegalArgumentException("You must return a right target HomeView for loading");
        }
        mLoadingStateView.toggleNetworkError(isShow, onClickListener);
    }

    @Override
    protected void onDestroy() {
        // Views are unbound and a still-showing dialog is dismissed before super.onDestroy, since
        // a dialog left showing on a destroyed activity leaks its window.
        if (unbinder != null) {
            unbinder.unbind();
        }
        DensityUtils.release(this);
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }


    @Override
    protected void onResume() {
        super.onResume();
        //onResume和onPause中添加如下代码，用于统计页面访问

        AnalyticsManager.getInstance().resume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsManager.getInstance().pause(this);
    }

    //<editor-fold desc="点击其他地方隐藏软键盘">
    protected boolean isNeedHideKeyboardWhenClickOther() {
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked, once per gesture; the event is passed on to super either
        // way, so the tap still reaches the view under it.
        if (isNeedHideKeyboardWhenClickOther()) {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                View v = getCurrentFocus();
                if (isShouldHideInput(v, ev)) {
                    hideSoftInput(v.getWindowToken());
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Returns true only when the focused view is an EditText and the touch falls outside its
     * window bounds. An EditText at (100, 200) sized 300x80 spans x 100–400 and y 200–280, so a
     * touch at (150, 250) keeps the keyboard and one at (150, 300) hides it. Because the
     * comparisons are strict, a touch exactly on an edge counts as outside.
     */
    protected boolean isShouldHideInput(View v, MotionEvent event) {
        boolean isNeedHide = false;
        if ((v != null) && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                isNeedHide = false;
            } else {
                isNeedHide = true;
            }
        }
        return isNeedHide;
    }

    protected void hideSoftInput(IBinder token) {
        // A null token, as for a view not attached to a window, is skipped; HIDE_NOT_ALWAYS leaves
        // the keyboard up if it was shown with SHOW_FORCED.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
    //</editor-fold>
}
