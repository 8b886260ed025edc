package com.sj4399.terrariapeaid.app.uiframework.loading;

import android.content.Context;
import android.view.View;

/**
 * 布局管理器.
 *
 */
public interface IStateViewHelper {

    /**
     * 恢复布局.
     */
    void restoreView();

    /**
     * 显示目标布局.
     *
     * @param layoutView 布局View
     */
    void showLayout(View layoutView);

    /**
     * 加载layoutResId布局.
     *
     * @param layoutResId 布局ID
     * @return 加载的布局view
     */
    View inflate(int layoutResId);

    /**
     * 获取当前的上下文.
     *
     * @return Context
     */
    Context getContext();

    /**
     * 获取视图.
     *
     * @return View
     */
    View getView();
}
