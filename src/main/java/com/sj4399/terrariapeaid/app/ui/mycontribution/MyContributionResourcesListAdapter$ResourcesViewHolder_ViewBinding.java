/*
 * Binds the six views of a contribution list row into the holder's fields by resource id, failing
 * if any is missing or of the wrong type, and clears them again on unbind.
 */
package com.sj4399.terrariapeaid.app.ui.mycontribution;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.widget.TaProgressButton;

public class MyContributionResourcesListAdapter$ResourcesViewHolder_ViewBinding<T extends MyContributionResourcesListAdapter.ResourcesViewHolder> implements
        Unbinder {
    protected T target;

    @UiThread
    public MyContributionResourcesListAdapter$ResourcesViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // The quoted field names are only used in the message thrown when a required view is
        // missing or has another type.
        target.mIconImage = Utils.findRequiredViewAsType(source, R.id.image_mycontribution_list_item_icon, "field 'mIconImage'", ImageView.class);
        target.mTitleText = Utils.findRequiredViewAsType(source, R.id.text_mycontribution_list_item_title, "field 'mTitleText'", TextView.class);
        target.mDateText = Utils.findRequiredViewAsType(source, R.id.text_mycontribution_list_item_date, "field 'mDateText'", TextView.class);
        target.mClassText = Utils.findRequiredViewAsType(source, R.id.text_mycontribution_list_item_class, "field 'mClassText'", TextView.class);
        target.recommendTagImg = Utils.findRequiredViewAsType(source, R.id.img_mycontribution_list_item_recommend, "field 'recommendTagImg'", ImageView.class);
        target.mDownloadBtn = Utils.findRequiredViewAsType(source, R.id.btn_mycontribution_list_item_download, "field 'mDownloadBtn'", TaProgressButton.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws instead of silently passing, because target is nulled at the end
        // of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mIconImage = null;
        target.mTitleText = null;
        target.mDateText = null;
        target.mClassText = null;
        target.recommendTagImg = null;
        target.mDownloadBtn = null;

        // Dropping the holder reference lets the row be collected and marks these bindings as
        // cleared.
        this.target = null;
    }
}
