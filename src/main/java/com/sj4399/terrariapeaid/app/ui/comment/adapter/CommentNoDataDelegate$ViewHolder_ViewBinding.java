/*
 * Binds and releases the no-data row's single TextView. The constructor finds
 * text_comment_item_no_data in the inflated item view and stores it in the holder's mTextView.
 * unbind clears that field and then the target, so the holder no longer references the view.
 */
package com.sj4399.terrariapeaid.app.ui.comment.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sj4399.terrariapeaid.R;

public class CommentNoDataDelegate$ViewHolder_ViewBinding<T extends CommentNoDataDelegate.ViewHolder>
        implements Unbinder {
    protected T target;

    @UiThread
    public CommentNoDataDelegate$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // The lookup is required, so Butter Knife throws while the holder is being built if the
        // layout lacks this id.
        target.mTextView = Utils.findRequiredViewAsType(source, R.id.text_comment_item_no_data, "field 'mTextView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Because target is nulled at the end of unbind, a second call lands here and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.mTextView = null;

        this.target = null;
    }
}
