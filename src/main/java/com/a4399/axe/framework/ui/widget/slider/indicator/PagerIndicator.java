package com.a4399.axe.framework.ui.widget.slider.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The indicator of PagerSlider
 */
public abstract class PagerIndicator extends LinearLayout {
    /**
     * Constructor
     */
    public PagerIndicator(Context context) {
        super(context);
    }

    public PagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Initialize the indicator and adds indicator item
     * You may add basic information to the indicator according to your ideas
     *
     * @param count The number of indicator items
     */
    public abstract void setIndicatorCount(int count);

    /**
     * 滚动图变化的下标位置
     *
     * @param position The position of the changed slider
     */
    public abstract void switchIndicator(int position);
}
