/*
 * Binds the nickname field and the two button views of the dialog into its fields, and clears them
 * again on unbind.
 */
package com.sj4399.terrariapeaid.app.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sj4399.terrariapeaid.R;

public class TaModifyNickDialogFragment_ViewBinding<T extends TaModifyNickDialogFragment> implements Unbinder {
    protected T target;

    @UiThread
    public TaModifyNickDialogFragment_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup requires the view to exist with the given type, so a layout lacking one of
        // these ids fails here rather than at first use.
        target.mNewNick = Utils.findRequiredViewAsType(source, R.id.edit_new_nick, "field 'mNewNick'", EditText.class);
        target.mPositiveBtn = Utils.findRequiredViewAsType(source, R.id.btn_dlg_positive, "field 'mPositiveBtn'", TextView.class);
        target.mNegativeBtn = Utils.findRequiredViewAsType(source, R.id.btn_dlg_negative, "field 'mNegativeBtn'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, since the target reference is cleared at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mNewNick = null;
        target.mPositiveBtn = null;
        target.mNegativeBtn = null;

        this.target = null;
    }
}
