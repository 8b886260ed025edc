/*
 * Subclass of SwipeRefreshLayout that adds no behavior; both constructors only pass their
 * arguments to the parent.
 */
package com.sj4399.terrariapeaid.app.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * Description：下拉刷新布局
 */
public class TaSwipeRefreshLayout extends SwipeRefreshLayout {

    public TaSwipeRefreshLayout(Context context) {
        super(context);
    }

    public TaSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
