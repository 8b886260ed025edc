/*
 * Hands the work of a list adapter to an AdapterDelegatesManager. The manager picks each row's
 * view type, creates its holder and binds it from the whole item list and the position. This class
 * only adds a click listener to each row after binding.
 */
package com.a4399.axe.framework.widget.recycler;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.a4399.axe.framework.widget.recycler.adapter.BaseRecyclerAdapter;
import com.a4399.axe.framework.widget.recycler.delegates.AdapterDelegatesManager;

import java.util.List;

public class BaseListDelegationAdapter<T> extends BaseRecyclerAdapter<T, RecyclerView.ViewHolder> {

    /**
     * The view type is keyed on the whole List<T> plus a position, so delegates can look at
     * neighbouring items as well as the one being bound.
     */
    protected AdapterDelegatesManager<List<T>> delegatesManager = new AdapterDelegatesManager<>();

    public BaseListDelegationAdapter(Context context, List<T> list) {
        super(context, list);
    }

    public BaseListDelegationAdapter(Context context) {
        this(context, null);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return delegatesManager.createViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Delegates do the binding from mItemDatas, which is why bindItemData below is empty. The
        // click listener is attached on every bind, so it holds the current item and position.
        delegatesManager.bindViewHolder(mItemDatas, position, holder);
        onBindItemClick(holder, getItem(position), position);
    }

    @Override
    protected void bindItemData(RecyclerView.ViewHolder holder, T item, int position) {
        // do nothing
    }

    @Override
    protected void onBindItemClick(final RecyclerView.ViewHolder holder, final T item, final int position) {
        // With no listener set, the row keeps whatever click listener it already had.
        if (mItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mItemClickListener.onItemClick(holder.itemView, item, position);
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        return delegatesManager.getItemViewType(mItemDatas, position);
    }
}
