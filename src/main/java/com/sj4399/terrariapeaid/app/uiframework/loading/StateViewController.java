/*
 * Builds the view for each placeholder state and hands it to an IStateViewHelper, which swaps it
 * into the target's place. Every show call inflates a fresh layout, fills in only the text that
 * was supplied, wires the optional click listener, then calls showLayout, while restore asks the
 * helper to put the original target back. The helper is the only state kept here, so repeated show
 * calls simply replace whatever placeholder is currently shown.
 */
package com.sj4399.terrariapeaid.app.uiframework.loading;

import android.view.View;
import android.widget.TextView;

import com.a4399.axe.framework.tools.util.StringUtils;
import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.util.ResourceUtil;

/**
 * 状态切换控制器.
 *
 */
public class StateViewController {

    /**
     * Owns the view swapping; the View constructor wraps the target in a StateViewHelper, the
     * other constructor lets a different helper be passed in.
     */
    private IStateViewHelper helper;

    public StateViewController(View targetView) {
        this(new StateViewHelper(targetView));
    }

    public StateViewController(IStateViewHelper helper) {
        this.helper = helper;
    }

    /**
     * 显示网络错误.
     *
     * @param listener 回调
     */
    public void showNetworkError(View.OnClickListener listener) {
        // Network errors reuse the plain error layout, with the message taken from the
        // error_network string resource.
        showError(ResourceUtil.getString2(R.string.error_network), listener);
    }

    /**
     * 显示错误.
     *
     * @param errorMessage 错误信息
     * @param listener     回调
     */
    public void showError(String errorMessage, View.OnClickListener listener) {
        View errorView = helper.inflate(R.layout.ta4399_view_lce_error);
        TextView messageTxt = (TextView) errorView.findViewById(R.id.text_lce_error_text);
        TextView retryTxt = (TextView) errorView.findViewById(R.id.text_lce_error_retry);
        // A null or empty message keeps the text the layout defines, so passing null shows the
        // layout's default error text.
        if (!StringUtils.isEmpty(errorMessage))
            messageTxt.setText(errorMessage);
        // Without a listener the freshly inflated retry text gets no click handler from this
        // method.
        if (listener != null) {
            retryTxt.setOnClickListener(listener);
        }
        helper.showLayout(errorView);
    }

    /**
     * 显示empty空状态.
     *
     * @param emptyMessage 提示文字
     * @param buttonTxt    按钮文字
     * @param listener     回调
     */
    public void showEmpty(String emptyMessage, String buttonTxt, View.OnClickListener listener) {
        View emptyView = helper.inflate(R.layout.ta4399_view_lce_empty);
        TextView messageTxt = (TextView) emptyView.findViewById(R.id.text_lce_empty_text);
        TextView buttonText = (TextView) emptyView.findViewById(R.id.text_lce_empty_button);
        if (!StringUtils.isEmpty(emptyMessage))
            messageTxt.setText(emptyMessage);
        // The button appears only when it has text: showEmpty("No posts", null, l) hides the
        // button, so l is set on a GONE view and can't be tapped.
        if (!StringUtils.isEmpty(buttonTxt)) {
            buttonText.setText(buttonTxt);
            buttonText.setVisibility(View.VISIBLE);
        } else {
            buttonText.setVisibility(View.GONE);
        }
        if (listener != null) {
            buttonText.setOnClickListener(listener);
        }
        helper.showLayout(emptyView);
    }

    /**
     * 用于显示顶部的空状态.
     *
     * @param emptyMessage 提示文字
     * @param buttonTxt    按钮文字
     * @param listener     回调
     */
    public void showTopEmpty(String emptyMessage, String buttonTxt, View.OnClickListener listener) {
        // Same steps as showEmpty except for the layout, which uses the same text and button ids
        // so both share the lookups.
        View emptyView = helper.inflate(R.layout.ta4399_view_lce_top_empty);
        TextView messageTxt = (TextView) emptyView.findViewById(R.id.text_lce_empty_text);
        TextView buttonText = (TextView) emptyView.findViewById(R.id.text_lce_empty_button);
        if (!StringUtils.isEmpty(emptyMessage))
            messageTxt.setText(emptyMessage);
        if (!StringUtils.isEmpty(buttonTxt)) {
            buttonText.setText(buttonTxt);
            buttonText.setVisibility(View.VISIBLE);
        } else {
            buttonText.setVisibility(View.GONE);
        }
        if (listener != null) {
            buttonText.setOnClickListener(listener);
        }
        helper.showLayout(emptyView);
    }

    /**
     * 显示loading状态.
     *
     * @param loadingMessage 提示文字
     */
    public void showLoading(String loadingMessage) {
        View loadingView = helper.inflate(R.layout.ta4399_view_lce_loading);
        TextView messageTxt = (TextView) loadingView.findViewById(R.id.text_lce_loading_text);
        if (!StringUtils.isEmpty(loadingMessage))
            messageTxt.setText(loadingMessage);
        helper.showLayout(loadingView);
    }

    /**
     * 恢复当前的布局.
     */
    public void restore() {
        helper.restoreView();
    }
}
