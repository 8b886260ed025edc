/*
 * Connects the detail activity's nine view fields to the views with matching ids under a root
 * view, and clears them again. The constructor looks up each id with findRequiredViewAsType, which
 * fails if a view is missing or has a different type, and names the field in the error. unbind
 * nulls the same nine fields and then drops the stored target.
 */
package com.sj4399.terrariapeaid.app.ui.exchangecenter.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sj4399.terrariapeaid.R;

public class ExchangeDetailActivity_ViewBinding<T extends ExchangeDetailActivity> implements Unbinder {
    /**
     * Activity whose fields are filled; it is set to null by unbind.
     */
    protected T target;

    /**
     * Must run on the UI thread, after the layout containing all nine ids is inflated under the
     * source view.
     */
    @UiThread
    public ExchangeDetailActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.exchangeDetailIcon = Utils.findRequiredViewAsType(source, R.id.exchange_detail_icon, "field 'exchangeDetailIcon'", ImageView.class);
        target.mHeadContent = Utils.findRequiredViewAsType(source, R.id.exchange_detail_dress_content, "field 'mHeadContent'", FrameLayout.class);
        target.exchangeDetailDressup = Utils.findRequiredViewAsType(source, R.id.exchange_detail_header_dressup, "field 'exchangeDetailDressup'", ImageView.class);
        target.exchangeDetailTitle = Utils.findRequiredViewAsType(source, R.id.exchange_detail_title, "field 'exchangeDetailTitle'", TextView.class);
        target.exchangeDetailBackground = Utils.findRequiredViewAsType(source, R.id.exchange_detail_background, "field 'exchangeDetailBackground'", ImageView.class);
        target.exchangeDetailStatusBtn = Utils.findRequiredViewAsType(source, R.id.exchange_detail_status_btn, "field 'exchangeDetailStatusBtn'", TextView.class);
        target.mAppBar = Utils.findRequiredViewAsType(source, R.id.exchange_detail_app_bar, "field 'mAppBar'", AppBarLayout.class);
        target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.exchange_detail_toolbar_title, "field 'mToolbarTitle'", TextView.class);
        target.mToolbarLayout = Utils.findRequiredViewAsType(source, R.id.exchange_detail_collapsing_toolbar, "field 'mToolbarLayout'", CollapsingToolbarLayout.class);
    }

    /**
     * Can be called only once, because a second call finds a null target and throws
     * IllegalStateException.
     */
    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.exchangeDetailIcon = null;
        target.mHeadContent = null;
        target.exchangeDetailDressup = null;
        target.exchangeDetailTitle = null;
        target.exchangeDetailBackground = null;
        target.exchangeDetailStatusBtn = null;
        target.mAppBar = null;
        target.mToolbarTitle = null;
        target.mToolbarLayout = null;

        this.target = null;
    }
}
