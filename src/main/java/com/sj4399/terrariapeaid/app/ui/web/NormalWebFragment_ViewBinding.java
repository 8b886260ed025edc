/*
 * Connects the fragment's mWebContainer to the flayout_web_container view in the inflated layout,
 * and clears it again on unbind. Unbinding twice throws IllegalStateException.
 */
package com.sj4399.terrariapeaid.app.ui.web;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sj4399.terrariapeaid.R;

public class NormalWebFragment_ViewBinding<T extends NormalWebFragment> implements Unbinder {
    protected T target;

    @UiThread
    public NormalWebFragment_ViewBinding(T target, View source) {
        this.target = target;

        // Throws if the layout has no such id or the view is not a FrameLayout.
        target.mWebContainer = Utils.findRequiredViewAsType(source, R.id.flayout_web_container, "field 'mWebContainer'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        target.mWebContainer = null;

        this.target = null;
    }
}
