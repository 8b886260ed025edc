/*
 * Lays out every adapter item in rows, left to right, and starts a new row when the next item
 * would run past the right padding. Each layout pass rebuilds all rows from position 0, shifted up
 * by the current scroll offset. It also records the total content height, which scrollVerticallyBy
 * uses to clamp scrolling.
 */
package com.sj4399.terrariapeaid.app.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Description：流式布局的LayoutManager，条目从左到右排，放不下就换行；高度随内容
 */
public class FlowLayoutManager extends RecyclerView.LayoutManager {

    private final boolean mScrollable;
    private int mScrollOffset;
    private int mContentHeight;

    /**
     * @param scrollable 是否可竖直滚动，false时全部条目摆出，由外层滚动
     */
    public FlowLayoutManager(Context context, boolean scrollable) {
        this.mScrollable = scrollable;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public boolean canScrollVertically() {
        return mScrollable;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        int x = left;
        // Starting above the top padding by the scroll offset keeps the current scroll position
        // across relayouts.
        int y = getPaddingTop() - mScrollOffset;
        int lineHeight = 0;
        for (int i = 0; i < getItemCount(); i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int w = getDecoratedMeasuredWidth(child) + lp.leftMargin + lp.rightMargin;
            int h = getDecoratedMeasuredHeight(child) + lp.topMargin + lp.bottomMargin;
            // Wraps only when the item overflows and the row already holds something, so an item
            // wider than the row sits alone on its own row. Example: left 0, right 300, widths
            // 120, 120, 120: for the third item 240 + 120 > 300, so it wraps.
            if (x + w > right && x > left) {
                x = left;
                y += lineHeight;
                lineHeight = 0;
            }
            layoutDecorated(child, x + lp.leftMargin, y + lp.topMargin,
                    x + lp.leftMargin + getDecoratedMeasuredWidth(child), y + lp.topMargin + getDecoratedMeasuredHeight(child));
            x += w;
            lineHeight = Math.max(lineHeight, h);
        }
        // Adding the offset back undoes the shift. Example: top padding 10, two rows of 40, offset
        // 0: y ends at 50, so the height is 50 + 40 - 10 = 80.
        mContentHeight = y + mScrollOffset + lineHeight - getPaddingTop();
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Every item is laid out, so scrolling only moves them, within the content's height.
        int maxOffset = Math.max(0, mContentHeight - (getHeight() - getPaddingTop() - getPaddingBottom()));
        // Example: offset 150, limit 200, dy 100 consumes only 50.
        int consumed = Math.max(-mScrollOffset, Math.min(dy, maxOffset - mScrollOffset));
        mScrollOffset += consumed;
        offsetChildrenVertical(-consumed);
        return consumed;
    }
}
