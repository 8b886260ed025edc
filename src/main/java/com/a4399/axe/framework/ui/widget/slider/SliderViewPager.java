/*
 * A ViewPager that can show neighbouring pages peeking in at both sides. After
 * enableCenterLockOfChilds, each measure pass sets equal side padding from the width and
 * SliderLayout.DEFAULT_PAGE_WIDTH.
 */
package com.a4399.axe.framework.ui.widget.slider;

import android.content.Context;
import android.support.v4.view.ViewPager;

/**
 * <p>
 * 滚动图使用的 ViewPager，画廊模式下当前页居中、两侧露出相邻页
 */
public class SliderViewPager extends ViewPager {

    private boolean centerLock;

    public SliderViewPager(Context context) {
        super(context);
    }

    /**
     * 当前页宽度为 {@link SliderLayout#DEFAULT_PAGE_WIDTH}，左右留出相同的边距
     */
    public void enableCenterLockOfChilds() {
        centerLock = true;
        setClipToPadding(false);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (centerLock) {
            // Example: width 1000 with a page fraction of 0.8 gives side padding 1000 * 0.2 / 2 =
            // 100.
            int side = (int) (MeasureSpec.getSize(widthMeasureSpec) * (1 - SliderLayout.DEFAULT_PAGE_WIDTH) / 2);
            setPadding(side, getPaddingTop(), side, getPaddingBottom());
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
