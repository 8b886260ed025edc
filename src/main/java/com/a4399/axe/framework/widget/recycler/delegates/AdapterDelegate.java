/*
 * Contract for one row kind: the delegates manager asks isForViewType to choose the kind, then
 * uses onCreateViewHolder and onBindViewHolder of the chosen delegate.
 */
package com.a4399.axe.framework.widget.recycler.delegates;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * <p>
 * 负责一种 view type：判断数据源中某一项是否归它显示，并创建、绑定对应的 ViewHolder
 *
 * @param <T> 数据源的类型
 */
public interface AdapterDelegate<T> {

    /**
     * Gets the whole data source plus an index, not one item.
     */
    boolean isForViewType(@NonNull T items, int position);

    @NonNull
    RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent);

    void onBindViewHolder(@NonNull T items, int position, @NonNull RecyclerView.ViewHolder holder);
}
