/*
 * Fills the fields of a related-video entry holder from its inflated list-item view by id, and
 * nulls them on unbind. ButterKnife.bind in RelateViewHolder's constructor reaches this class.
 * Each lookup is required, so the item layout must contain all five ids. A second unbind throws
 * because the target is already cleared.
 */
package com.sj4399.terrariapeaid.app.ui.video.detail.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sj4399.terrariapeaid.R;

public class VideoDetailRelateDelegate$VideoRelateListAdapter$RelateViewHolder_ViewBinding<T extends VideoDetailRelateDelegate.VideoRelateListAdapter.RelateViewHolder>
        implements Unbinder {
    protected T target;

    @UiThread
    public VideoDetailRelateDelegate$VideoRelateListAdapter$RelateViewHolder_ViewBinding(T target,
                                                                                        View source) {
        this.target = target;

        // Assigns the holder's fields directly; the four display fields are public, and the
        // container is package-private.
        target.mRelativeLayout = Utils.findRequiredViewAsType(source, R.id.rl_item_video_list, "field " +
                "'mRelativeLayout'", RelativeLayout.class);
        target.iconImage = Utils.findRequiredViewAsType(source, R.id.image_video_list_item_icon, "field " +
                "'iconImage'", ImageView.class);
        target.titleText = Utils.findRequiredViewAsType(source, R.id.text_video_list_item_desc, "field " +
                "'titleText'", TextView.class);
        target.pvTextView = Utils.findRequiredViewAsType(source, R.id.text_video_list_item_pv, "field " +
                "'pvTextView'", TextView.class);
        target.timeText = Utils.findRequiredViewAsType(source, R.id.text_video_list_item_time, "field " +
                "'timeText'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran, so the repeat call fails.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRelativeLayout = null;
        target.iconImage = null;
        target.titleText = null;
        target.pvTextView = null;
        target.timeText = null;

        // Clearing the target after the fields marks this binding as spent.
        this.target = null;
    }
}
