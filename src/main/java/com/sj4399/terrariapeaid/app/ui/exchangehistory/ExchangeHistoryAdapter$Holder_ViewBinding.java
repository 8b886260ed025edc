/*
 * Links an ExchangeHistoryAdapter.Holder's five view fields to the views of one inflated row. The
 * constructor finds each view by id with a checked cast and stores it on the holder. unbind sets
 * the fields back to null and may be called only once.
 */
package com.sj4399.terrariapeaid.app.ui.exchangehistory;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sj4399.terrariapeaid.R;

public class ExchangeHistoryAdapter$Holder_ViewBinding<T extends ExchangeHistoryAdapter.Holder> implements Unbinder {
    protected T target;

    @UiThread
    public ExchangeHistoryAdapter$Holder_ViewBinding(T t, View view) {
        this.target = t;
        // A missing id or a view of the wrong class throws at once, naming the field from the
        // quoted text.
        t.exchangeHistoryTime = Utils.findRequiredViewAsType(view, R.id.exchange_history_time, "field 'exchangeHistoryTime'", TextView.class);
        t.exchangeHistoryIcon = Utils.findRequiredViewAsType(view, R.id.exchange_history_icon, "field 'exchangeHistoryIcon'", ImageView.class);
        t.exchangeHistoryTitle = Utils.findRequiredViewAsType(view, R.id.exchange_history_title, "field 'exchangeHistoryTitle'", TextView.class);
        t.exchangeHistorySpend = Utils.findRequiredViewAsType(view, R.id.exchange_history_spend, "field 'exchangeHistorySpend'", TextView.class);
        t.exchangeHistoryStatus = Utils.findRequiredViewAsType(view, R.id.exchange_history_status, "field 'exchangeHistoryStatus'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T t = this.target;
        // The guard rejects a second unbind, because target is nulled at the end.
        if (t == null) throw new IllegalStateException("Bindings already cleared.");
        t.exchangeHistoryTime = null;
        t.exchangeHistoryIcon = null;
        t.exchangeHistoryTitle = null;
        t.exchangeHistorySpend = null;
        t.exchangeHistoryStatus = null;
        this.target = null;
    }
}
