/*
 * Adapts the boolean toggle calls of ILoadingStateView onto a StateViewController built around one
 * target view: a true flag swaps the target out for the matching loading, empty, top-empty, error
 * or network-error layout, and a false flag for any of them restores the target view. Every false
 * branch calls the same restore, so the flags are not tracked separately, and passing false for a
 * state that is not showing still puts the target back.
 */
package com.sj4399.terrariapeaid.app.uiframework.loading;

import android.view.View;

/**
 * 切换视图的接口实现类.
 *
 */
public class LoadingStateViewImpl implements ILoadingStateView {

    /**
     * Created once in the constructor; every toggle goes through it, so all states share the one
     * captured parent slot.
     */
    private StateViewController controller = null;

    public LoadingStateViewImpl(View view) {
        this.controller = new StateViewController(view);
    }

    @Override
    public void toggleShowLoading(boolean isloading, String text) {
        if (controller == null) {
            throw new IllegalArgumentException("You must return a right target HomeView for loading");
        }

        // Example: toggleShowLoading(true, null) shows the loading layout with its default text,
        // and toggleShowLoading(false, x) ignores x and restores the target.
        if (isloading) {
            controller.showLoading(text);
        } else {
            controller.restore();
        }
    }

    @Override
    public void toggleShowEmpty(boolean isEmpty, String text, String btn, View.OnClickListener listener) {
        if (controller == null) {
            throw new IllegalArgumentException("You must return a right target HomeView for loading");
        }

        if (isEmpty) {
            controller.showEmpty(text, btn, listener);
        } else {
            controller.restore();
        }
    }

    @Override
    public void toggleShowTopEmpty(boolean isEmpty, String text, String btn, View.OnClickListener listener) {
        if (controller == null) {
            throw new IllegalArgumentException("You must return a right target HomeView for loading");
        }

        if (isEmpty) {
            controller.showTopEmpty(text, btn, listener);
        } else {
            controller.restore();
        }
    }

    @Override
    public void toggleShowError(boolean iserror, String text, View.OnClickListener listener) {
        if (controller == null) {
            throw new IllegalArgumentException("You must return a right target HomeView for loading");
        }

        if (iserror) {
            controller.showError(text, listener);
        } else {
            controller.restore();
        }
    }

    @Override
    public void toggleNetworkError(boolean isNetworkError, View.OnClickListener listener) {
        if (controller == null) {
            throw new IllegalArgumentException("You must return a right target HomeView for loading");
        }

        if (isNetworkError) {
            controller.showNetworkError(listener);
        } else {
            controller.restore();
        }
    }
}
