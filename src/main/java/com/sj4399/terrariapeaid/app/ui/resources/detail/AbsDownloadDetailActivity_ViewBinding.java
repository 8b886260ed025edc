/*
 * Generated binder that assigns mDownloadBtn from the inflated layout when it is constructed and
 * clears it on unbind; the lookup throws if that id is missing or has another type.
 */
package com.sj4399.terrariapeaid.app.ui.resources.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.widget.TaProgressButton;

public class AbsDownloadDetailActivity_ViewBinding<T extends AbsDownloadDetailActivity> implements Unbinder {
    protected T target;

    @UiThread
    public AbsDownloadDetailActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mDownloadBtn = Utils.findRequiredViewAsType(source, R.id.tpbtn_progress_download, "field 'mDownloadBtn'", TaProgressButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one clears target at its end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mDownloadBtn = null;

        this.target = null;
    }
}
