/*
 * Base for fragments without lazy loading. Once its view exists, it binds ButterKnife fields,
 * wraps the view from getLoadingTargetView in a LoadingStateViewImpl, builds a progress dialog and
 * then calls initViewAndData. Each show* method of TaLoadStatusView goes through a toggle* method
 * to that shared mLoadingStateView, with retry clicks sent to onReloadWhenError and empty-state
 * clicks sent to onOtherStuffWhenEmpty. onDestroyView dismisses a showing dialog and unbinds the
 * views.
 */
package com.sj4399.terrariapeaid.app.uiframework.common;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.a4399.axe.framework.app.BaseSimpleFragment;
import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.uiframework.loading.ILoadingStateView;
import com.sj4399.terrariapeaid.app.uiframework.loading.LoadingStateViewImpl;
import com.sj4399.terrariapeaid.app.uiframework.mvp.view.TaLoadStatusView;
import com.sj4399.terrariapeaid.app.widget.dialog.TaDialogFactory;
import com.sj4399.terrariapeaid.util.ResourceUtil;
import com.sj4399.terrariapeaid.util.TextHelper;

/**
 * 请使用mLoadingStateView对象的的相关API进行操作
 * 若要处理重试时的事件，重写onReloadWhenError()
 */
public abstract class BaseFragment extends BaseSimpleFragment implements TaLoadStatusView {

    protected ILoadingStateView mLoadingStateView;
    protected Unbinder unbinder;
    /**
     * Stored as a plain Context from onAttach, so no particular host type is required.
     */
    protected Context mContext;
    protected Dialog progressDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }


    @Override
    public void onViewCreated(View contentView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(contentView, savedInstanceState);
        // Binding first lets getLoadingTargetView and initViewAndData use injected fields; the
        // loading wrapper and dialog are both ready before initViewAndData, so it can show either
        // immediately.
        unbinder = ButterKnife.bind(this, contentView);

        if (getLoadingTargetView() != null) {
            mLoadingStateView = new LoadingStateViewImpl(getLoadingTargetView());
        } else {
            Log.e(this.getClass().getSimpleName(), "getLoadingTargetView() is null");
        }

        progressDialog = createLoadingDialog();

        initViewAndData();
    }

    protected Dialog createLoadingDialog() {
        return TaDialogFactory.progressDialog(getActivity(), ResourceUtil.getString2(R.string.dialog_progress_message_loading), true);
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

    protected abstract void initViewAndData();

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected boolean isBindRxBus() {
        return false;
    }

    @Override
    protected void onRxEventSubscriber() {

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A dialog still showing when the view goes away is dismissed so it does not stay over the
        // removed screen; the unbind then releases the injected view references.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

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

        // Content such as "点击重试" sends the click to onReloadWhenError; null, "" or text without 重试
        // sends it to onOtherStuffWhenEmpty.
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
     * Default retry hook does nothing; subclasses override it to reload after an error or a retry
     * empty state.
     */
    @Override
    public void onReloadWhenError() {

    }

    protected void onOtherStuffWhenEmpty(View v) {

    }

    /**
     * The listeners call the hooks at click time, so overriding onReloadWhenError or
     * onOtherStuffWhenEmpty is enough to change what each button does.
     */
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
     * Throws when onViewCreated got no target view or has not run yet; otherwise it forwards the
     * arguments unchanged, as the other toggle* methods do.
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

    /**
     * Returning null here disables the loading, empty and error states for this fragment.
     */
    protected abstract View getLoadingTargetView();
}
