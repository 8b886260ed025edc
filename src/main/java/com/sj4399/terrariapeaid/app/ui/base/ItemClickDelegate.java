package com.sj4399.terrariapeaid.app.ui.base;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.a4399.axe.framework.tools.util.LogUtils;
import com.a4399.axe.framework.widget.recycler.delegates.AdapterDelegate;
import com.sj4399.terrariapeaid.util.RxViewUtil;

import java.util.List;

import rx.functions.Action1;

public abstract class ItemClickDelegate<I extends T, T, VH extends RecyclerView.ViewHolder>
        implements AdapterDelegate {
    private static final String tag = ItemClickDelegate.class.getSimpleName();

    protected BaseMultiItemClickAdapter.OnMultiItemClickListener<T> listener;

    @Override
    public boolean isForViewType(@NonNull Object items, int position) {
        return isForItemAt((List) items, position);
    }

    @Override
    public void onBindViewHolder(@NonNull Object items, int position,
                                 @NonNull RecyclerView.ViewHolder holder) {
        bindItemAt((List) items, position, holder);
    }

    public final boolean isForItemAt(
            @NonNull List<T> items,
            int position) {
        return isForViewType2(items.get(position), items, position);
    }

    public final void bindItemAt(@NonNull List<T> items, int position,
                                 @NonNull RecyclerView.ViewHolder holder) {
        // Unchecked cast. A wrongly typed item does not fail here but inside the bindItem
        // override.
        final I item = (I) items.get(position);
        bindItem(item, (VH) holder, position);
        // The click is bound after the row is filled and captures the item and position from this
        // bind.
        bindClickListener(holder.itemView, item, position);
    }

    /**
     * determine if this delegate is for the item at position in relatedTo datas
     *
     * @param item      item
     * @param relatedTo the datas that the item at position
     * @param position  position of the item
     * @return true if this delegate handles the item
     */
    protected abstract boolean isForViewType2(@NonNull T item, List<T> relatedTo, final int position);

    protected abstract void bindItem(@NonNull I item, @NonNull VH holder, int position);

    protected void bindClickListener(final View itemView, final I item, final int position) {
        // The listener has to be set before binding. Otherwise the row only logs an error and
        // stays unclickable.
        if (listener != null) {
            RxViewUtil.subscribeThrottledClick(itemView, new Action1() {
                @Override
                public void call(Object o) {
                    listener.onMultiItemClick(itemView, item, position);
                }
            });
        } else {
            LogUtils.error(tag, "adapter must extends BaseMultiItemClickAdapter");
        }
    }
}
