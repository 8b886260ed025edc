/*
 * Vertical LinearLayout that shows every item of a ListAdapter as a child view, with no recycling.
 * A data change, a new adapter or a new click listener throws away all children and asks the
 * adapter for fresh views. Each view is wired to the item click listener if one is set.
 */
package com.sj4399.terrariapeaid.app.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * Description：用LinearLayout按Adapter摆出全部条目，可嵌套在滚动列表里
 */
public class LinearListView extends LinearLayout {

    public interface OnItemClickListener {
        /**
         * parent is the LinearListView itself.
         */
        void onItemClick(Object parent, View view, int position);
    }

    private ListAdapter mAdapter;
    private OnItemClickListener mOnItemClickListener;

    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            setupChildren();
        }

        @Override
        public void onInvalidated() {
            setupChildren();
        }
    };

    public LinearListView(Context context) {
        this(context, null);
    }

    public LinearListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setAdapter(ListAdapter adapter) {
        // Unregistering first stops the old adapter's changes from rebuilding this view.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
        }
        setupChildren();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
        // Rebuilding lets items already on screen pick up or drop the listener.
        setupChildren();
    }

    private void setupChildren() {
        removeAllViews();
        if (mAdapter == null) {
            return;
        }
        for (int i = 0; i < mAdapter.getCount(); i++) {
            // convertView is always null, so the adapter builds each view anew.
            View child = mAdapter.getView(i, null, this);
            if (mOnItemClickListener != null) {
                // Copied into a final local so each click reports its own index.
                final int position = i;
                child.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemClickListener.onItemClick(LinearListView.this, v, position);
                    }
                });
            }
            addView(child);
        }
    }
}
