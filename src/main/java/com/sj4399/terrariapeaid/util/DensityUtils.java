/*
 * Converts dp to pixels and shows short network toasts, keeping at most one of these toasts on
 * screen by cancelling the previous one.
 */
package com.sj4399.terrariapeaid.util;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.sj4399.terrariapeaid.R;

/**
 * 尺寸换算及下载网络提示
 */
public class DensityUtils {

    /**
     * 是否正在复制资源文件(同一时间只允许一个复制任务)
     */
    public static boolean isCopying = false;

    private static Toast sTip;

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel, e.g. 3 dp at density 1.5 is
        // 4.5, plus 0.5 gives 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * dipToPx and dp2px forward to dpToPx unchanged.
     */
    public static int dipToPx(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    /**
     * 无网络提示
     */
    public static void showNoNetworkTip(Context context) {
        showTip(context, R.string.error_network);
    }

    public static void showWifiTip(Context context) {
        // Shows the same no-network text as showNoNetworkTip.
        showNoNetworkTip(context);
    }

    /**
     * 移动网络下载提示
     */
    public static void showMobileNetworkTip(Context context) {
        showTip(context, R.string.tip_mobile_network_download);
    }

    public static void showMobileTip(Context context) {
        showMobileNetworkTip(context);
    }

    public static void showMobileDataTip(Context context) {
        showMobileNetworkTip(context);
    }

    /**
     * Cancels the previous toast first so repeated calls replace it instead of queueing, and the
     * application context keeps the static toast from holding an activity.
     */
    private static void showTip(Context context, int textRes) {
        if (sTip != null) {
            sTip.cancel();
        }
        sTip = Toast.makeText(context.getApplicationContext(), textRes, Toast.LENGTH_SHORT);
        sTip.show();
    }

    /**
     * 页面销毁时取消未消失的提示
     */
    public static void release(Activity activity) {
        // Cancels whatever tip is showing, no matter which activity showed it.
        if (sTip != null) {
            sTip.cancel();
            sTip = null;
        }
    }
}
