/*
 * Swaps views in and out of the slot the target view holds in its parent, keeping that slot's
 * position and layout params so a placeholder sits where the target was. The slot is captured
 * lazily on the first showLayout, and restoreView reuses showLayout to put the target back.
 */
package com.sj4399.terrariapeaid.app.uiframework.loading;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.a4399.axe.framework.tools.util.LogUtils;

/**
 * 状态管理器.
 *
 */
public class StateViewHelper implements IStateViewHelper {

    private static final String TAG = StateViewHelper.class.getSimpleName();

    private ViewGroup parentView;
    private View targetView;

    private int childIndex;
    private ViewGroup.LayoutParams originalLayoutParams;

    public StateViewHelper(View view) {
        this.targetView = view;
    }

    /**
     * Runs once; if the target has no parent it falls back to the content container of its root,
     * and if the target is not among that container's children, childIndex stays 0.
     */
    private void captureLayoutState() {
        originalLayoutParams = targetView.getLayoutParams();
        if (targetView.getParent() != null) {
            parentView = (ViewGroup) targetView.getParent();
        } else {
            parentView = (ViewGroup) targetView.getRootView().findViewById(android.R.id.content);
        }
        final int count = parentView.getChildCount();
        for (int i = 0; i < count; i++) {
            if (targetView == parentView.getChildAt(i)) {
                childIndex = i;
                return;
            }
        }
    }

    @Override
    public void restoreView() {
        showLayout(targetView);
    }

    @Override
    public void showLayout(View view) {
        if (parentView == null) {
            captureLayoutState();
        }
        LogUtils.log(TAG, "parentView=" + parentView + "targetView=" + view);

        // Example: with the target at index 2, showing a loading view removes child 2 and inserts
        // the loading view there, and restoreView reverses it; if the view is already in the slot
        // nothing changes.
        if (parentView.getChildAt(childIndex) != view) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }

            parentView.removeViewAt(childIndex);

            parentView.addView(view, childIndex, originalLayoutParams);
        }
    }

    @Override
    public View inflate(int layoutResId) {
        // Inflated without a parent so the view starts detached and takes the target's captured
        // params when shown.
        return LayoutInflater.from(targetView.getContext()).inflate(layoutResId, null);
    }

    @Override
    public Context getContext() {
        return targetView.getContext();
    }

    @Override
    public View getView() {
        return targetView;
    }
}
