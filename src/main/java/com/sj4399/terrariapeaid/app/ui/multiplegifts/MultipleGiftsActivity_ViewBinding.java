/*
 * Fills the activity's two package-visible view fields from the inflated layout, and clears them
 * again. The constructor looks up each id under source and casts the result to the required type;
 * unbind sets both fields and the stored target to null, so a second unbind throws
 * IllegalStateException.
 */
package com.sj4399.terrariapeaid.app.ui.multiplegifts;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.widget.TaViewPager;

public class MultipleGiftsActivity_ViewBinding<T extends MultipleGiftsActivity> implements Unbinder {
    protected T target;

    @UiThread
    public MultipleGiftsActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mTab = Utils.findRequiredViewAsType(source, R.id.multiple_gifts_tab, "field 'mTab'", SlidingTabLayout.class);
        target.mViewpager = Utils.findRequiredViewAsType(source, R.id.multiple_gifts_viewpager, "field 'mViewpager'", TaViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTab = null;
        target.mViewpager = null;

        this.target = null;
    }
}
