package com.a4399.axe.framework.widget.recycler.delegates;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import java.util.List;

/**
 * <p>
 * 数据源为 List 的 AdapterDelegate：子类按单个数据项判断与绑定
 *
 * @param <I>  本 delegate 显示的数据项类型
 * @param <T>  列表中数据项的类型
 * @param <VH> ViewHolder
 */
public abstract class AbsListItemAdapterDelegate<I extends T, T, VH extends RecyclerView.ViewHolder>
        implements AdapterDelegate<List<T>> {

    @Override
    public final boolean isForViewType(@NonNull List<T> items, int position) {
        return isForViewType(items.get(position), items, position);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull List<T> items, int position, @NonNull RecyclerView.ViewHolder holder) {
        // The unchecked casts rely on this delegate having been chosen by isForViewType for this
        // position and having created the holder.
        onBindViewHolder((I) items.get(position), (VH) holder);
    }

    protected abstract boolean isForViewType(@NonNull T item, List<T> items, int position);

    protected abstract void onBindViewHolder(@NonNull I item, @NonNull VH holder);
}
