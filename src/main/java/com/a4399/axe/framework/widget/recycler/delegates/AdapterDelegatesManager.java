/*
 * Keeps delegates in a sparse array keyed by view type and routes RecyclerView adapter calls to
 * them. getItemViewType scans in key order and returns the key of the first delegate that claims
 * the item, so the order of addition decides ties. createViewHolder and bindViewHolder then look
 * the delegate up by that key. An item no delegate claims, or an unknown view type, raises
 * IllegalArgumentException.
 */
package com.a4399.axe.framework.widget.recycler.delegates;

import android.support.annotation.NonNull;
import android.support.v4.util.SparseArrayCompat;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * <p>
 * 管理多个 AdapterDelegate：每个 delegate 按添加顺序得到一个 view type，
 * 数据项交给第一个认领它的 delegate
 */
public class AdapterDelegatesManager<T> {

    private final SparseArrayCompat<AdapterDelegate<T>> delegates = new SparseArrayCompat<>();

    public AdapterDelegatesManager<T> addDelegate(@NonNull AdapterDelegate<T> delegate) {
        // The key is the count before insertion, so the first delegate gets view type 0, the
        // second 1, and so on; adding the same delegate twice gives it two types.
        delegates.put(delegates.size(), delegate);
        return this;
    }

    public SparseArrayCompat<AdapterDelegate<T>> getDelegates() {
        return delegates;
    }

    public int getItemViewType(@NonNull T items, int position) {
        for (int i = 0; i < delegates.size(); i++) {
            if (delegates.valueAt(i).isForViewType(items, position)) {
                return delegates.keyAt(i);
            }
        }
        throw new IllegalArgumentException("No AdapterDelegate added for item at position " + position);
    }

    @NonNull
    public RecyclerView.ViewHolder createViewHolder(@NonNull ViewGroup parent, int viewType) {
        return getDelegate(viewType).onCreateViewHolder(parent);
    }

    public void bindViewHolder(@NonNull T items, int position, @NonNull RecyclerView.ViewHolder holder) {
        // The delegate is found from the holder's stored view type, not by asking isForViewType
        // again.
        getDelegate(holder.getItemViewType()).onBindViewHolder(items, position, holder);
    }

    private AdapterDelegate<T> getDelegate(int viewType) {
        AdapterDelegate<T> delegate = delegates.get(viewType);
        if (delegate == null) {
            throw new IllegalArgumentException("No AdapterDelegate added for ViewType " + viewType);
        }
        return delegate;
    }
}
