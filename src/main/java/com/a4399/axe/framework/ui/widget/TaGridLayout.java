/*
 * Lays out adapter views in a fixed number of columns, without scrolling. setAdapter registers a
 * DataSetObserver, and fillViews rebuilds the children whenever the data changes, handing old
 * children back as convert views by position. onMeasure sums row heights and tracks the widest
 * row. onLayout then places children left to right, wrapping every numColumns items, with
 * horizontalSpace and verticalSpace between them. Clicks reach an OnItemClickListener with the
 * item's position.
 */
package com.a4399.axe.framework.ui.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * <p>
 * 按列数排列 Adapter 各项的网格布局（不滚动），各项之间可设水平、竖直间距
 */
public class TaGridLayout extends ViewGroup {

    private BaseAdapter adapter;
    private OnItemClickListener onItemClickListener;
    /**
     * Kept at least 1 by setNumColumns, since measure and layout use it as a modulus.
     */
    private int numColumns = 1;
    private int horizontalSpace;
    private int verticalSpace;

    /**
     * A data change and an invalidation both rebuild all children.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fillViews();
        }

        @Override
        public void onInvalidated() {
            fillViews();
        }
    };

    public TaGridLayout(Context context) {
        super(context);
    }

    public TaGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(BaseAdapter adapter) {
        // Detach from the old adapter so its changes stop rebuilding this view.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        adapter.registerDataSetObserver(observer);
        fillViews();
    }

    public void setNumColumns(int numColumns) {
        this.numColumns = Math.max(1, numColumns);
        requestLayout();
    }

    public void setHorizontalSpace(int horizontalSpace) {
        this.horizontalSpace = horizontalSpace;
        requestLayout();
    }

    public void setVerticalSpace(int verticalSpace) {
        this.verticalSpace = verticalSpace;
        requestLayout();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * 按 Adapter 重建全部子 View，原有子 View 交给 getView 复用
     */
    private void fillViews() {
        int count = adapter.getCount();
        // Children are copied out before removal so getView can reuse the one at the same index.
        View[] old = new View[getChildCount()];
        for (int i = 0; i < old.length; i++) {
            old[i] = getChildAt(i);
        }
        removeAllViews();
        for (int i = 0; i < count; i++) {
            final int position = i;
            final View child = adapter.getView(i, i < old.length ? old[i] : null, this);
            // The listener field is read at click time, so a listener set after filling still gets
            // clicks.
            child.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(child, position);
                    }
                }
            });
            addView(child);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getChildCount();
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int rowWidth = 0;
        int maxRowWidth = 0;
        int height = getPaddingTop() + getPaddingBottom();
        int rowHeight = 0;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int column = i % numColumns;
            // Row width restarts at the first column; otherwise it adds the gap plus the child's
            // width.
            rowWidth = column == 0 ? child.getMeasuredWidth() : rowWidth + horizontalSpace + child.getMeasuredWidth();
            maxRowWidth = Math.max(maxRowWidth, rowWidth);
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
            // A row closes at its last column or at the final child, and vertical space goes only
            // between rows. Example: 5 children in 2 columns with row heights 40, 50, 30 and
            // spacing 8 give 40+8+50+8+30 = 136, plus padding.
            if (column == numColumns - 1 || i == count - 1) {
                height += rowHeight + (i == count - 1 ? 0 : verticalSpace);
                rowHeight = 0;
            }
        }
        // Only an unspecified width mode falls back to the widest row plus padding; otherwise the
        // given width is used.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            width = getPaddingLeft() + getPaddingRight() + maxRowWidth;
        }
        // resolveSize keeps the computed height within EXACTLY or AT_MOST limits.
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // A new row returns x to the left padding and moves y down by the tallest child of the
            // row above plus the gap.
            if (i % numColumns == 0 && i > 0) {
                x = getPaddingLeft();
                y += rowHeight + verticalSpace;
                rowHeight = 0;
            }
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            // Each x depends on the measured widths of earlier children in the row, so columns
            // only line up when items share widths.
            x += child.getMeasuredWidth() + horizontalSpace;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
