/*
 * Callback for a tapped list row, given its view, item and position.
 */
package com.a4399.axe.framework.widget.recycler.listeners;

import android.view.View;

/**
 * 列表项点击回调
 */
public interface OnItemClickListener<T> {

    void onItemClick(View view, T item, int position);
}
