package com.a4399.axe.framework.widget.recycler.delegates;

import android.support.v7.widget.RecyclerView;

/**
 * 同 {@link AbsListItemAdapterDelegate}
 */
public abstract class RecyclerItemDelegate<I extends T, T, VH extends RecyclerView.ViewHolder>
        extends AbsListItemAdapterDelegate<I, T, VH> {
}
