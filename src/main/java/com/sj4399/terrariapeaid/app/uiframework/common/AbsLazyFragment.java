/*
 * Base for lazily loaded fragments. It inflates the layout given by getContentViewLayoutId, then
 * in onViewCreated binds ButterKnife fields, wraps the view from getLoadingTargetView in a
 * LoadingStateViewImpl, builds a progress dialog and only then calls the subclass's
 * initViewAndData. Each show* method of TaLoadStatusView goes through a matching toggle* method to
 * that one shared mLoadingStateView, attaching one of two click listeners. Retry clicks reach
 * onReloadWhenError and empty-state clicks reach onOtherStuffWhenEmpty.
 */
package com.sj4399.terrariapeaid.app.uiframework.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.a4399.axe.framework.app.BaseLazyFragment;
import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.uiframework.loading.ILoadingStateView;
import com.sj4399.terrariapeaid.app.uiframework.loading.LoadingStateViewImpl;
import com.sj4399.terrariapeaid.app.uiframework.mvp.view.TaLoadStatusView;
import com.sj4399.terrariapeaid.app.widget.dialog.TaDialogFactory;
import com.sj4399.terrariapeaid.util.ResourceUtil;
import com.sj4399.terrariapeaid.util.TextHelper;

/**
 * 请使用mLoadingStateView对象的的相关api进行操作
 * 若要处理重试时的事件，重写onReloadWhenError()
 */

public abstract class AbsLazyFragment extends BaseLazyFragment implements TaLoadStatusView {

    /**
     * Set in onViewCreated and left null when getLoadingTargetView returns null; every toggle*
     * method throws in that case.
     */
    protected ILoadingStateView mLoadingStateView;

    protected Dialog progressDialog;
    protected Unbinder unbinder;

    /**
     * Held from onAttach onward; the cast there requires the host context to be an Activity,
     * otherwise a ClassCastException is thrown.
     */
    protected Activity mContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = (Activity) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView;
        // A layout id of 0 falls back to the superclass's view; any other id is inflated without a
        // parent, and the fragment manager attaches the returned view itself.
        if (getContentViewLayoutId() != 0) {
            Log.i(tag, "-onCreateView success--");
            contentView = inflater.inflate(getContentViewLayoutId(), null);
        } else {
            contentView = super.onCreateView(inflater, container, savedInstanceState);
        }
        return contentView;
    }

    @Override
    public void onViewCreated(View contentView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(contentView, savedInstanceState);
        // Binding comes first so getLoadingTargetView and initViewAndData can use the injected
        // fields; the loading wrapper and dialog both exist before initViewAndData runs, so it may
        // call showLoading or showProgressDialog straight away.
        unbinder = ButterKnife.bind(this, contentView);

        if (getLoadingTargetView() != null) {
            mLoadingStateView = new LoadingStateViewImpl(getLoadingTargetView());
        } else {
            Log.e("test-", "getLoadingTargetView() is null");
        }

        progressDialog = createLoadingDialog();

        initViewAndData();
    }

    /**
     * Subclasses may override this to supply another dialog or return null, in which case
     * showProgressDialog and dismissProgressDialog do nothing.
     */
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
        // Releases the view references ButterKnife injected in onViewCreated; the null check
        // covers a view destroyed before it was bound.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onUserInvisible() {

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

        // Content containing 重试 is treated as a retry prompt: for "点击重试" the click reaches
        // onReloadWhenError, while null, "" or any other text sends it to onOtherStuffWhenEmpty.
        if (!TextHelper.isNullOrEmpty(content) && content.indexOf("重试") != -1) {
            toggleShowEmpty(true, msg, content, onReloadDataClick);
        } else {
            toggleShowEmpty(true, msg, content, onEmptyButtonClick);
        }
    }

    @Override
    public void showTopEmpty(String msg, String content) {
        // Unlike showEmpty, the content text is not inspected, so clicks always go to
        // onOtherStuffWhenEmpty.
        toggleShowTopEmpty(true, msg, content, onEmptyButtonClick);
    }


    protected void onOtherStuffWhenEmpty(View v) {

    }

    /**
     * Both listeners call the overridable hooks at click time, so overriding a hook is enough to
     * change what the button does.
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
     * Each toggle* method checks for the wrapper and forwards its arguments unchanged; the
     * exception means getLoadingTargetView returned null in onViewCreated, or the call came before
     * onViewCreated.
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
     * Called during onViewCreated after binding; returning null makes every loading, empty and
     * error call here throw.
     */
    protected abstract View getLoadingTargetView();
}
