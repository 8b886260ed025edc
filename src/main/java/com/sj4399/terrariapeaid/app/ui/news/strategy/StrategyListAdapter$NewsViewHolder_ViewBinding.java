/*
 * Wires the five views of a news list row into a NewsViewHolder by looking each one up by resource
 * id in the row's view tree, and clears those fields again in unbind. The constructor fills the
 * holder, and unbind can succeed only once, because it nulls the stored holder and a second call
 * then throws.
 */
package com.sj4399.terrariapeaid.app.ui.news.strategy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sj4399.terrariapeaid.R;

public class StrategyListAdapter$NewsViewHolder_ViewBinding<T extends StrategyListAdapter.NewsViewHolder> implements Unbinder {
    protected T holder;

    @UiThread
    public StrategyListAdapter$NewsViewHolder_ViewBinding(T holder, View source) {
        this.holder = holder;

        // findRequiredViewAsType fails with an exception naming the quoted field if the id is
        // absent or the view is not of the requested class, so the layout must contain all five
        // ids.
        holder.iconImage = Utils.findRequiredViewAsType(source, R.id.image_news_list_item_icon, "field 'iconImage'", ImageView.class);
        holder.descText = Utils.findRequiredViewAsType(source, R.id.text_news_list_item_desc, "field 'descText'", TextView.class);
        holder.pvTextView = Utils.findRequiredViewAsType(source, R.id.text_news_list_item_pv, "field 'pvTextView'", TextView.class);
        holder.mClosebtn = Utils.findRequiredViewAsType(source, R.id.news_list_card_close_btn, "field 'mClosebtn'", ImageView.class);
        holder.timeText = Utils.findRequiredViewAsType(source, R.id.text_news_list_item_time, "field 'timeText'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T holder = this.holder;
        if (holder == null) throw new IllegalStateException("Bindings already cleared.");

        holder.iconImage = null;
        holder.descText = null;
        holder.pvTextView = null;
        holder.mClosebtn = null;
        holder.timeText = null;

        // Clearing the holder reference is what makes a second unbind hit the "Bindings already
        // cleared" check above.
        this.holder = null;
    }
}
