/*
 * Fills IMCustomConversationList's three toolbar fields from a source view by resource id; a
 * missing view or one of the wrong type fails with an error naming the field. unbind clears those
 * fields and drops the target.
 */
package com.sj4399.terrariapeaid.imsdk.customui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sj4399.terrariapeaid.R;

public class IMCustomConversationList_ViewBinding<T extends IMCustomConversationList> implements Unbinder {
    protected T target;

    @UiThread
    public IMCustomConversationList_ViewBinding(T target, View source) {
        this.target = target;

        target.textToolbarTitle = Utils.findRequiredViewAsType(source, R.id.text_toolbar_title, "field 'textToolbarTitle'", TextView.class);
        target.imageToolbarDelete = Utils.findRequiredViewAsType(source, R.id.image_toolbar_delete, "field 'imageToolbarDelete'", TextView.class);
        target.textBackBtn = Utils.findRequiredViewAsType(source, R.id.text_back_btn, "field 'textBackBtn'", ImageButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.textToolbarTitle = null;
        target.imageToolbarDelete = null;
        target.textBackBtn = null;

        this.target = null;
    }
}
