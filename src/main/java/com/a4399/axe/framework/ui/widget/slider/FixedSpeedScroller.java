/*
 * A Scroller that ignores any duration passed to startScroll and always animates over the duration
 * given at construction.
 */
package com.a4399.axe.framework.ui.widget.slider;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * <p>
 * 固定时长的 Scroller，用于控制 ViewPager 翻页动画的时长
 */
public class FixedSpeedScroller extends Scroller {

    private final int duration;

    public FixedSpeedScroller(Context context, Interpolator interpolator, int duration) {
        super(context, interpolator);
        this.duration = duration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The caller's duration is discarded in favour of the fixed one, so every scroll takes the
        // same time.
        super.startScroll(startX, startY, dx, dy, this.duration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        // The four-argument form would otherwise use Scroller's default duration.
        super.startScroll(startX, startY, dx, dy, this.duration);
    }
}
