package com.sj4399.terrariapeaid.app.uiframework.loading;

import android.view.View;

/**
 * 待加载的状态切换.
 *
 */
public interface ILoadingStateView {

    /**
     * 切换到loading状态.
     *
     * @param isloading 是否loading
     * @param text      对应的文字
     */
    void toggleShowLoading(boolean isloading, String text);

    /**
     * 是否显示空视图界面.
     *
     * @param isEmpty  是否
     * @param text     文字
     * @param btn      按钮
     * @param listener 回调
     */
    void toggleShowEmpty(boolean isEmpty, String text, String btn, View.OnClickListener listener);

    /**
     * 显示顶部的空状态.
     *
     * @param isEmpty  是否
     * @param text     文字
     * @param btn      按钮
     * @param listener 回调
     */
    void toggleShowTopEmpty(boolean isEmpty, String text, String btn, View.OnClickListener listener);

    /**
     * 切换到错误的状态.
     *
     * @param isError  是否是错误
     * @param text     提示文字
     * @param listener 点击时候的回调
     */
    void toggleShowError(boolean isError, String text, View.OnClickListener listener);

    /**
     * 网络错误的时候切换.
     *
     * @param isNetworkError 是否网络错误
     * @param listener       点击回调
     */
    void toggleNetworkError(boolean isNetworkError, View.OnClickListener listener);
}
