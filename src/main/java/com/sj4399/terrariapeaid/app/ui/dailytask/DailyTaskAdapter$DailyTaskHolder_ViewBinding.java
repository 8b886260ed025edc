/*
 * Fills the four view fields of a daily task row holder from its item view at construction and
 * nulls them again in unbind. The binding is made once per holder and can be cleared once.
 */
package com.sj4399.terrariapeaid.app.ui.dailytask;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.widget.TaImageView;

public class DailyTaskAdapter$DailyTaskHolder_ViewBinding<T extends DailyTaskAdapter.DailyTaskHolder> implements Unbinder {
    protected T target;

    @UiThread
    public DailyTaskAdapter$DailyTaskHolder_ViewBinding(T target, View source) {
        this.target = target;

        // A missing view or a view of the wrong type makes this throw, and the quoted field name
        // is what appears in that error.
        target.dailyTaskItemIcon = Utils.findRequiredViewAsType(source, R.id.daily_task_item_icon, "field 'dailyTaskItemIcon'", TaImageView.class);
        target.dailyTaskItemTitle = Utils.findRequiredViewAsType(source, R.id.daily_task_item_title, "field 'dailyTaskItemTitle'", TextView.class);
        target.dailyTaskItemStatus = Utils.findRequiredViewAsType(source, R.id.daily_task_item_status, "field 'dailyTaskItemStatus'", TextView.class);
        target.dailyTaskItemDrvider = Utils.findRequiredView(source, R.id.daily_task_item_drvider, "field 'dailyTaskItemDrvider'");
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Because target is nulled at the end of this method, a second unbind call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.dailyTaskItemIcon = null;
        target.dailyTaskItemTitle = null;
        target.dailyTaskItemStatus = null;
        target.dailyTaskItemDrvider = null;

        this.target = null;
    }
}
