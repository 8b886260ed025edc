/*
 * Shows a progress dialog for the span of one Rx subscription: the dialog is built on
 * construction, shown in onStart and dismissed on success, failure or completion, while
 * ResultSubscriber turns raw Rx events into those callbacks.
 */
package com.sj4399.terrariapeaid.data.network;

import android.app.Dialog;
import android.content.Context;

import com.sj4399.terrariapeaid.app.widget.dialog.TaDialogFactory;

public class LoadingSubscriber<T> extends ResultSubscriber<T> {
    private Context context;
    private Dialog dialog;

    public LoadingSubscriber(Context context, String message) {
        this.context = context;
        // Built eagerly, so onStart only has to show it.
        dialog = TaDialogFactory.progressDialog(this.context, message, false);
    }

    private void showDialog() {
        if (null != dialog && !dialog.isShowing()) {
            dialog.show();
        }
    }

    protected void dismissDialog() {
        if (null != dialog) {
            dialog.dismiss();
        }
        // Clearing the context after dismissal leaves this subscriber holding no reference to it.
        if (null != context) {
            context = null;
        }
    }

    @Override
    public void onStart() {
        showDialog();
    }

    @Override
    public void onSuccess(T t) {
        dismissDialog();
    }

    @Override
    public void onFailure(int code, String msg) {
        dismissDialog();
    }

    @Override
    public void onCompleted() {
        super.onCompleted();
        dismissDialog();
    }
}
