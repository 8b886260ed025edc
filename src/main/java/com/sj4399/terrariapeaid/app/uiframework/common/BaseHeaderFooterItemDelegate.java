/*
 * Recycler item delegate that shows a view built outside the adapter instead of inflating one.
 * onCreateViewHolder hands off to createViewHolder, which wraps the constructor-supplied view in a
 * HeaderFooterViewHolder, and onBindViewHolder leaves it untouched.
 */
package com.sj4399.terrariapeaid.app.uiframework.common;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.a4399.axe.framework.tools.util.LogUtils;
import com.a4399.axe.framework.widget.recycler.delegates.RecyclerItemDelegate;
import com.sj4399.terrariapeaid.data.model.response.DisplayItem;

public abstract class BaseHeaderFooterItemDelegate<T extends DisplayItem> extends RecyclerItemDelegate<T, DisplayItem, BaseHeaderFooterItemDelegate.HeaderFooterViewHolder> {

    private View headerFooterView;

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return createViewHolder(parent);
    }

    public BaseHeaderFooterItemDelegate(View headerFooterView) {
        this.headerFooterView = headerFooterView;
    }

    @NonNull
    public HeaderFooterViewHolder createViewHolder(@NonNull ViewGroup parent) {
        LogUtils.i("HomeHeaderItemDelegate", "-onCreateViewHolder--");
        return new HeaderFooterViewHolder(headerFooterView);
    }


    /**
     * Nothing is bound per item, so the view keeps whatever state it had when passed to the
     * constructor.
     */
    @Override
    protected void onBindViewHolder(@NonNull T item, @NonNull HeaderFooterViewHolder viewHolder) {
    }

    public static class HeaderFooterViewHolder extends RecyclerView.ViewHolder {

        public HeaderFooterViewHolder(View itemView) {
            super(itemView);
        }
    }

}
