/*
 * Generated binder for the description fragment. Its constructor looks up seven views in the
 * inflated layout by id and assigns them to the fragment's fields, and unbind sets the same seven
 * fields to null and drops the target. Each lookup throws when the view is missing or has a
 * different type, so the layout must contain all seven ids.
 */
package com.sj4399.terrariapeaid.app.ui.resources.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.a4399.axe.framework.ui.view.CircleImageView;
import com.sj4399.terrariapeaid.R;

public class ResourceDetailDescriptionFragment_ViewBinding<T extends ResourceDetailDescriptionFragment> implements Unbinder {
    protected T target;

    @UiThread
    public ResourceDetailDescriptionFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.mDescText = Utils.findRequiredViewAsType(source, R.id.text_resources_detail_desc, "field 'mDescText'", TextView.class);
        target.mLikeImage = Utils.findRequiredViewAsType(source, R.id.image_resources_detail_like, "field 'mLikeImage'", ImageButton.class);
        target.mLikeCounterText = Utils.findRequiredViewAsType(source, R.id.text_resources_detail_like_counter, "field 'mLikeCounterText'", TextView.class);
        target.mAuthorCircle = Utils.findRequiredViewAsType(source, R.id.resources_detail_author_circle, "field 'mAuthorCircle'", CircleImageView.class);
        target.mAuthorText = Utils.findRequiredViewAsType(source, R.id.resources_detail_author_text, "field 'mAuthorText'", TextView.class);
        target.mFollowText = Utils.findRequiredViewAsType(source, R.id.resources_detail_follow, "field 'mFollowText'", TextView.class);
        target.mAuthorItem = Utils.findRequiredViewAsType(source, R.id.resources_detail_author_item, "field 'mAuthorItem'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Unbinding twice throws, because the first call clears target; after unbind the bound
        // view fields are null and must not be used.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mDescText = null;
        target.mLikeImage = null;
        target.mLikeCounterText = null;
        target.mAuthorCircle = null;
        target.mAuthorText = null;
        target.mFollowText = null;
        target.mAuthorItem = null;

        this.target = null;
    }
}
