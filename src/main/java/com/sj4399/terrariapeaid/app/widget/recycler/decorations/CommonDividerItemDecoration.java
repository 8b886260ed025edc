/*
 * Draws solid-colour separators in a vertical RecyclerView. getItemOffsets reserves a gap of
 * mHeight above qualifying items, and onDraw paints that same gap. Both methods use the same
 * position test, so paint lands exactly in the reserved space.
 */
package com.sj4399.terrariapeaid.app.widget.recycler.decorations;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Description：竖直列表的纯色分割线，可指定高度和颜色
 */
public class CommonDividerItemDecoration extends RecyclerView.ItemDecoration {

    /** 只在条目之间画线 */
    public static final int MODE_BETWEEN = 0;
    /** 第一项上方也留出分割 */
    public static final int MODE_WITH_TOP = 1;

    private final int mMode;
    private final int mHeight;
    private final Paint mPaint = new Paint();

    public CommonDividerItemDecoration(Context context, int mode, int height, int color) {
        mMode = mode;
        mHeight = height;
        mPaint.setColor(color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Every item but the first gets the gap; the first gets it only in MODE_WITH_TOP.
        // NO_POSITION (-1), as for a removed item, gets nothing.
        if (position > 0 || (position == 0 && mMode == MODE_WITH_TOP)) {
            outRect.top = mHeight;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position > 0 || (position == 0 && mMode == MODE_WITH_TOP)) {
                // Fills from mHeight above the child's top down to its top, between the parent's
                // horizontal padding.
                c.drawRect(left, child.getTop() - mHeight, right, child.getTop(), mPaint);
            }
        }
    }
}
