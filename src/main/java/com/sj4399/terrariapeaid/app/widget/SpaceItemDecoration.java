/*
 * Adds a fixed gap before every item except adapter position 0: on the left for horizontally
 * scrolling layouts, otherwise on top.
 */
package com.sj4399.terrariapeaid.app.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Description：RecyclerView条目间隔，除第一项外每项前留出固定间距
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int mSpace;

    public SpaceItemDecoration(int space) {
        this.mSpace = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // A view with no adapter position gets -1, not 0, so it still gets the gap.
        if (parent.getChildAdapterPosition(view) == 0) {
            return;
        }
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        // With no layout manager, the gap goes on top.
        if (lm != null && lm.canScrollHorizontally()) {
            outRect.left = mSpace;
        } else {
            outRect.top = mSpace;
        }
    }
}
