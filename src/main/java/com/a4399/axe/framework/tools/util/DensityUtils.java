/*
 * Converts between dp and pixels using the display density, rounding by adding 0.5 before
 * truncating; every other name forwards to dp2px or px2dp.
 */
package com.a4399.axe.framework.tools.util;

import android.content.Context;

/**
 * <p>
 * 屏幕尺寸与 dp/px 换算
 */
public class DensityUtils {

    public static int dp2px(Context context, float dp) {
        // Example: at density 2.75, 10 dp gives 27.5 + 0.5 = 28.0, so 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dipToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int px2dp(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int pxToDp(Context context, float px) {
        return px2dp(context, px);
    }

    /**
     * The current display width in pixels, from the resources' display metrics.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
