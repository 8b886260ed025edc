/*
 * A ViewPager whose swiping can be turned off with setEnableScroll. When it is off, both touch
 * hooks return false, so the pager neither intercepts nor consumes touches and they stay with its
 * children.
 */
package com.sj4399.terrariapeaid.app.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class TaViewPager extends ViewPager {

    private boolean isEnableScroll = true;

    public TaViewPager(Context context) {
        super(context);
    }

    public TaViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEnableScroll(boolean isEnableScroll) {
        this.isEnableScroll = isEnableScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent arg0) {
        if (isEnableScroll) {
            // Any exception from the superclass intercept logic is swallowed and treated as not
            // intercepting, so the gesture goes on without paging.
            try {
                return super.onInterceptTouchEvent(arg0);
            } catch (Exception e) {
                return false;
            }
        } else {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent arg0) {
        if (isEnableScroll) {
            return super.onTouchEvent(arg0);
        } else {
            return false;
        }
    }
}
