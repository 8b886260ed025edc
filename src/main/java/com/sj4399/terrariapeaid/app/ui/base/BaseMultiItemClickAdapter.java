/*
 * Delegation list adapter that shares one multi-item click listener with its delegates. Setting
 * the listener stores it and copies it into each registered ItemClickDelegate, and that delegate
 * then wires a throttled click on every item view it binds.
 */
package com.sj4399.terrariapeaid.app.ui.base;

import android.content.Context;
import android.support.v4.util.SparseArrayCompat;
import android.view.View;

import com.a4399.axe.framework.widget.recycler.BaseListDelegationAdapter;
import com.a4399.axe.framework.widget.recycler.delegates.AdapterDelegate;

import java.util.List;

public class BaseMultiItemClickAdapter<T> extends BaseListDelegationAdapter<T> {
    protected OnMultiItemClickListener<T> mOnMultiItemClickListener;

    public BaseMultiItemClickAdapter(Context context) {
        super(context);
    }

    public void setOnMultiItemClickListener(OnMultiItemClickListener<T> onMultiItemClickListener) {
        this.mOnMultiItemClickListener = onMultiItemClickListener;
        // Only delegates registered at this moment get the listener. Delegates added later keep a
        // null listener, so call this after registration.
        SparseArrayCompat<AdapterDelegate<List<T>>> delegates = delegatesManager.getDelegates();
        int size = delegates.size();
        for (int i = 0; i < size; i++) {
            // Delegates of any other type are skipped and never see this listener.
            if (delegates.valueAt(i) instanceof ItemClickDelegate) {
                ((ItemClickDelegate) delegates.valueAt(i)).listener = onMultiItemClickListener;
            }
        }
    }

    public interface OnMultiItemClickListener<T> {
        void onMultiItemClick(View view, T t, int position);
    }
}
