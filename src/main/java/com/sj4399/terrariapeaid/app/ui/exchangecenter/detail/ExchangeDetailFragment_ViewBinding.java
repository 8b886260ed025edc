/*
 * Connects an ExchangeDetailFragment's view fields to the views inside its inflated layout, and
 * later clears them. The constructor looks up each view by resource id and stores it on the
 * target. unbind nulls those same fields and may run only once per binding.
 */
package com.sj4399.terrariapeaid.app.ui.exchangecenter.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sj4399.terrariapeaid.R;

public class ExchangeDetailFragment_ViewBinding<T extends ExchangeDetailFragment> implements Unbinder {
    /**
     * Holds the fragment only between construction and unbind; it is null afterwards.
     */
    protected T target;

    @UiThread
    public ExchangeDetailFragment_ViewBinding(T t, View view) {
        this.target = t;
        // Each lookup throws if the id is absent from the view tree or if the view found is not of
        // the given class. The quoted text names the field in that error.
        t.exchangeDetailTitle = Utils.findRequiredViewAsType(view, R.id.exchange_detail_content_title, "field 'exchangeDetailTitle'", TextView.class);
        t.exchangeDetailNowPrice = Utils.findRequiredViewAsType(view, R.id.exchange_detail_now_price, "field 'exchangeDetailNowPrice'", TextView.class);
        t.exchangeDetailOldPrice = Utils.findRequiredViewAsType(view, R.id.exchange_detail_old_price, "field 'exchangeDetailOldPrice'", TextView.class);
        t.exchangeDetailDeadline = Utils.findRequiredViewAsType(view, R.id.exchange_detail_deadline, "field 'exchangeDetailDeadline'", TextView.class);
        t.mDeadlineTitle = Utils.findRequiredViewAsType(view, R.id.exchange_detail_deadline_title, "field 'mDeadlineTitle'", TextView.class);
        t.mDeadlineItem  = Utils.findRequiredViewAsType(view, R.id.exchange_detail_deadline_content, "field 'mDeadlineItem'", RelativeLayout.class);
        t.exchangeLasttimeItem = Utils.findRequiredViewAsType(view, R.id.exchange_detail_lasttime_item, "field 'exchangeLasttimeItem'", RelativeLayout.class);
        t.exchangeLasttime = Utils.findRequiredViewAsType(view, R.id.exchange_detail_lasttime, "field 'exchangeLasttime'", TextView.class);
        t.exchangeDetailRule = Utils.findRequiredViewAsType(view, R.id.exchange_detail_rule, "field 'exchangeDetailRule'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T t = this.target;
        // A second unbind call finds target already null and fails here.
        if (t == null) throw new IllegalStateException("Bindings already cleared.");
        t.exchangeDetailTitle = null;
        t.exchangeDetailNowPrice = null;
        t.exchangeDetailOldPrice = null;
        t.exchangeDetailDeadline = null;
        t.mDeadlineTitle = null;
        t.mDeadlineItem = null;
        t.exchangeLasttimeItem = null;
        t.exchangeLasttime = null;
        t.exchangeDetailRule = null;

        // Clearing target is what makes the guard above reject a repeated call.
        this.target = null;
    }
}
