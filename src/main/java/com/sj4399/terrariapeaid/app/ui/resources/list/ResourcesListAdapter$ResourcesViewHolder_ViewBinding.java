/*
 * Binds the seven views of a resources list row into the fields of a ResourcesViewHolder and
 * clears them again. The constructor looks up each view by id in the row's root view and casts it
 * to the field's type. unbind nulls the same seven fields and drops the target, so a second unbind
 * throws IllegalStateException.
 */
package com.sj4399.terrariapeaid.app.ui.resources.list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.widget.TaProgressButton;

public class ResourcesListAdapter$ResourcesViewHolder_ViewBinding<T extends ResourcesListAdapter.ResourcesViewHolder>
        implements Unbinder {
    /**
     * The holder whose fields are filled; it is null after unbind.
     */
    protected T target;

    @UiThread
    public ResourcesListAdapter$ResourcesViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type, and the
        // quoted field name appears in that error.
        target.mIconImage = Utils.findRequiredViewAsType(source, R.id.image_resources_list_item_icon, "field 'mIconImage'", ImageView.class);
        target.mTagTextView = Utils.findRequiredViewAsType(source, R.id.text_resources_list_item_tag, "field 'mTagTextView'", TextView.class);
        target.mTitleText = Utils.findRequiredViewAsType(source, R.id.text_resources_list_item_title, "field 'mTitleText'", TextView.class);
        target.mAuthorText = Utils.findRequiredViewAsType(source, R.id.text_resources_list_item_author, "field 'mAuthorText'", TextView.class);
        target.mSizeText = Utils.findRequiredViewAsType(source, R.id.text_resources_list_item_size, "field 'mSizeText'", TextView.class);
        target.mNumText = Utils.findRequiredViewAsType(source, R.id.text_resources_list_item_num, "field 'mNumText'", TextView.class);
        target.mDownloadBtn = Utils.findRequiredViewAsType(source, R.id.btn_resources_list_item_download, "field 'mDownloadBtn'", TaProgressButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Refuses to unbind twice, because the target is cleared at the end of the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mIconImage = null;
        target.mTagTextView = null;
        target.mTitleText = null;
        target.mAuthorText = null;
        target.mSizeText = null;
        target.mNumText = null;
        target.mDownloadBtn = null;

        // Dropping the target is what makes the guard above trip on a repeated call.
        this.target = null;
    }
}
