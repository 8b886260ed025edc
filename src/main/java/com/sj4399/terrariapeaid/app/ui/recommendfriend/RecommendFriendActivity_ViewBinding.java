/*
 * Links RecommendFriendActivity.mToolbarSearch to the layout's image button. Binding fails if the
 * view is missing or is not an ImageButton. unbind() clears the field and the stored target, and
 * throws IllegalStateException when called a second time.
 */
package com.sj4399.terrariapeaid.app.ui.recommendfriend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sj4399.terrariapeaid.R;

public class RecommendFriendActivity_ViewBinding<T extends RecommendFriendActivity> implements Unbinder {
    protected T target;

    @UiThread
    public RecommendFriendActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mToolbarSearch = Utils.findRequiredViewAsType(source, R.id.imgbtn_contribution_goto_mycontribution,
                "field 'mToolbarSearch'", ImageButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mToolbarSearch = null;

        this.target = null;
    }
}
