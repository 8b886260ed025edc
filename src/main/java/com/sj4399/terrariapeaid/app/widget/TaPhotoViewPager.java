/*
 * ViewPager for zoomable images that catches an IllegalArgumentException thrown while it decides
 * whether to intercept a touch.
 */
package com.sj4399.terrariapeaid.app.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Description：放图片缩放控件的ViewPager，多指缩放时ViewPager会抛出越界异常，这里吞掉
 */
public class TaPhotoViewPager extends ViewPager {

    public TaPhotoViewPager(Context context) {
        super(context);
    }

    public TaPhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // Returning false leaves the event with the child view instead of letting the
            // exception escape.
            return false;
        }
    }
}
