/*
 * Binds and releases the four views of one game-version row holder. The constructor resolves the
 * title, size, description and download button ids inside the row view. Each lookup is required
 * and type-checked, and the button must be a TaProgressButton. unbind nulls those fields and the
 * target, and any later unbind throws IllegalStateException.
 */
package com.sj4399.terrariapeaid.app.ui.gameversion;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.widget.TaProgressButton;

public class GameVersionMgrAdapter$GameVersionViewHolder_ViewBinding<T extends GameVersionMgrAdapter.GameVersionViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public GameVersionMgrAdapter$GameVersionViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each quoted field string labels the error raised when that id is absent from the row or
        // holds a view of another type.
        target.mTitleText =Utils.findRequiredViewAsType(source, R.id.text_gvm_list_item_title, "field 'mTitleText'",
                TextView.class) ;
        target.mSizeText =Utils.findRequiredViewAsType(source, R.id.text_gvm_list_item_size, "field 'mSizeText'",
                TextView.class) ;
        target.mSummaryText =Utils.findRequiredViewAsType(source, R.id.text_gvm_list_item_description, "field 'mSummaryText'",
                TextView.class) ;
        target.mDownloadBtn =Utils.findRequiredViewAsType(source, R.id.btn_gvm_list_item_download, "field 'mDownloadBtn'",
                TaProgressButton.class) ;
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against double release: after the first unbind the target is null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTitleText = null;
        target.mSizeText = null;
        target.mSummaryText = null;
        target.mDownloadBtn = null;

        this.target = null;
    }
}
