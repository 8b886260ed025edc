/*
 * Defers a fragment's first data load until its view exists and it is visible to the user, then
 * reports later visibility changes. onActivityCreated sets the prepared flag and
 * setUserVisibleHint reports visibility. Whichever of the two arrives second makes lazyLoad fire
 * onLazyLoadData once. onDestroyView resets both flags so a recreated view loads again.
 */
package com.a4399.axe.framework.app;

import android.os.Bundle;
import android.support.annotation.Nullable;

/**
 * <p>
 * 懒加载的Fragment：第一次对用户可见且视图已创建时才调用 onLazyLoadData，
 * 之后每次可见/不可见分别调用 onUserVisible/onUserInvisible
 */
public abstract class BaseLazyFragment extends BaseSimpleFragment {

    /**
     * Set once the activity is created; lazyLoad refuses to run before this.
     */
    private boolean isPrepared;
    /**
     * Stays true until the first load runs, which decides between loading and calling
     * onUserVisible.
     */
    private boolean isFirstVisible = true;

    /**
     * 第一次对用户可见时加载数据
     */
    protected abstract void onLazyLoadData();

    protected abstract void onUserVisible();

    protected abstract void onUserInvisible();

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isPrepared = true;
        // 不在ViewPager中的Fragment不会收到setUserVisibleHint，其可见标记默认为true
        if (getUserVisibleHint()) {
            lazyLoad();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (isFirstVisible) {
                lazyLoad();
            } else {
                onUserVisible();
            }
        } else if (!isFirstVisible) {
            // Hiding before the first load is ignored, so subclasses only get onUserInvisible
            // after onLazyLoadData has run.
            onUserInvisible();
        }
    }

    private void lazyLoad() {
        if (isPrepared && isFirstVisible) {
            // Cleared before the callback so this path runs at most once per view lifecycle.
            isFirstVisible = false;
            onLazyLoadData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // 视图重建后重新走一次懒加载
        isPrepared = false;
        // With both flags reset, the next visible, prepared state loads again instead of calling
        // onUserVisible.
        isFirstVisible = true;
    }
}
