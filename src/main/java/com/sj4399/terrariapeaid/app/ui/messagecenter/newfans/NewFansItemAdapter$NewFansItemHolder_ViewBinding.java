/*
 * Connects a NewFansItemHolder's view fields to the row's views and later releases them. The
 * constructor finds each view by id inside source and stores it on the target. unbind sets every
 * field to null and then drops the target, so the holder no longer references the row views. The
 * constructor runs on the UI thread and needs a source that contains all nine ids with matching
 * view classes.
 */
package com.sj4399.terrariapeaid.app.ui.messagecenter.newfans;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.a4399.axe.framework.ui.view.CircleImageView;
import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.widget.TaTagTextView;

public class NewFansItemAdapter$NewFansItemHolder_ViewBinding<T extends NewFansItemAdapter.NewFansItemHolder>
        implements Unbinder {
    /**
     * The holder being bound; unbind sets it to null, and that is how a second unbind is detected.
     */
    protected T target;

    @UiThread
    public NewFansItemAdapter$NewFansItemHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup is required: findRequiredViewAsType throws if the id is missing from source
        // or the view is not of the given class, and the quoted field name appears in that error.
        target.newfansItemUserface = Utils.findRequiredViewAsType(source, R.id.newfans_item_userface, "field 'newfansItemUserface'", CircleImageView.class);
        target.newfansItemUsername = Utils.findRequiredViewAsType(source, R.id.newfans_item_username, "field 'newfansItemUsername'", TextView.class);
        target.newfansAddAttention = Utils.findRequiredViewAsType(source, R.id.newfans_add_attention, "field 'newfansAddAttention'", ImageView.class);
        target.newfansIsnew = Utils.findRequiredViewAsType(source, R.id.newfans_isnew, "field 'newfansIsnew'", TextView.class);
        target.newfansTagItem = Utils.findRequiredViewAsType(source, R.id.newfans_tag_item, "field 'newfansTagItem'", LinearLayout.class);
        target.newfansTags0 = Utils.findRequiredViewAsType(source, R.id.newfans_tags0, "field 'newfansTags0'", TaTagTextView.class);
        target.newfansTags1 = Utils.findRequiredViewAsType(source, R.id.newfans_tags1, "field 'newfansTags1'", TaTagTextView.class);
        target.newfansTags2 = Utils.findRequiredViewAsType(source, R.id.newfans_tags2, "field 'newfansTags2'", TaTagTextView.class);
        target.newfansTags3 = Utils.findRequiredViewAsType(source, R.id.newfans_tags3, "field 'newfansTags3'", TaTagTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws instead of clearing the fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.newfansItemUserface = null;
        target.newfansItemUsername = null;
        target.newfansAddAttention = null;
        target.newfansIsnew = null;
        target.newfansTagItem = null;
        target.newfansTags0 = null;
        target.newfansTags1 = null;
        target.newfansTags2 = null;
        target.newfansTags3 = null;

        // The holder reference is dropped last, after all its fields are cleared.
        this.target = null;
    }
}
