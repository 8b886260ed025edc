/*
 * A RecyclerView adapter that owns its own copy of the item list. onBindViewHolder fetches the
 * item for a position, lets the subclass bind it through bindItemData, then attaches a click
 * handler that reports the view, item and position. setItems replaces the list with a copy and
 * addItems appends in place; both notify a full data-set change.
 */
package com.a4399.axe.framework.widget.recycler.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.a4399.axe.framework.widget.recycler.listeners.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 持有列表数据的Adapter，子类在 bindItemData 中绑定每一项，点击通过 OnItemClickListener 回调
 */
public abstract class BaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected Context mContext;
    protected LayoutInflater inflater;
    protected List<T> mItemDatas;
    protected OnItemClickListener<T> mItemClickListener;

    public BaseRecyclerAdapter(Context context) {
        this(context, null);
    }

    public BaseRecyclerAdapter(Context context, List<T> list) {
        mContext = context;
        inflater = LayoutInflater.from(context);
        // Copying the list means later changes to the caller's list do not reach the adapter.
        mItemDatas = list == null ? new ArrayList<T>() : new ArrayList<T>(list);
    }

    protected abstract void bindItemData(VH holder, T item, int position);

    @Override
    public void onBindViewHolder(VH holder, int position) {
        T item = getItem(position);
        bindItemData(holder, item, position);
        onBindItemClick(holder, item, position);
    }

    protected void onBindItemClick(final VH holder, final T item, final int position) {
        // Nothing is attached when no listener is set at bind time; a listener set later applies
        // from the next bind.
        if (mItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // item and position are captured at bind time, so the callback reports the
                    // values from this holder's last bind.
                    mItemClickListener.onItemClick(holder.itemView, item, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mItemDatas.size();
    }

    public T getItem(int position) {
        return mItemDatas.get(position);
    }

    /**
     * 返回Adapter持有的列表本身，对它的修改需自行通知刷新
     */
    public List<T> getDataSource() {
        // The same list object that setItems and addItems replace or extend.
        return mItemDatas;
    }

    /**
     * 以传入列表的副本替换数据
     */
    public void setItems(List<T> items) {
        mItemDatas = items == null ? new ArrayList<T>() : new ArrayList<T>(items);
        notifyDataSetChanged();
    }

    /**
     * 追加到末尾，用于分页加载
     */
    public void addItems(List<T> items) {
        if (items != null) {
            // A null list adds nothing but still triggers a refresh.
            mItemDatas.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        mItemClickListener = listener;
    }
}
