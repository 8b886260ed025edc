/*
 * Assigns the related row holder's single list view from its item layout by id, and nulls it on
 * unbind. ButterKnife.bind in the holder's constructor reaches this class. A missing id makes
 * construction fail, and a second unbind throws.
 */
package com.sj4399.terrariapeaid.app.ui.video.detail.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.widget.LinearListView;

public class VideoDetailRelateDelegate$ViewHolder_ViewBinding<T extends VideoDetailRelateDelegate.ViewHolder>
        implements Unbinder {
    protected T target;

    @UiThread
    public VideoDetailRelateDelegate$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // The layout must contain this id, because the lookup is required.
        target.mLinearlist = Utils.findRequiredViewAsType(source, R.id.linearlist_video_detail_relate,
                "field 'mLinearlist'", LinearListView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mLinearlist = null;

        this.target = null;
    }
}
