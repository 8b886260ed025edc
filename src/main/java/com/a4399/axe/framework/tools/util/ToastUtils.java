/*
 * Shows toasts with a custom af_toast layout in place of the default look. Every public method
 * ends in the private show with a duration, which is short unless showLongToast is used. Resource
 * ids are resolved to strings first.
 */
package com.a4399.axe.framework.tools.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.a4399.axe.framework.utils.R;

/**
 * <p>
 * Toast 工具类，使用 af_toast 布局显示
 */
public class ToastUtils {

    public static void show(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, int resId) {
        show(context, context.getString(resId));
    }

    public static void showToast(Context context, String msg) {
        show(context, msg);
    }

    public static void showToast(Context context, int resId) {
        show(context, resId);
    }

    public static void showLongToast(Context context, String msg) {
        show(context, msg, Toast.LENGTH_LONG);
    }

    public static void showMessage(Context context, String msg) {
        show(context, msg);
    }

    public static void showError(Context context, String msg) {
        show(context, msg);
    }

    private static void show(Context context, String msg, int duration) {
        // Inflated with a null parent because the toast's own window, not a view tree, hosts it.
        View view = LayoutInflater.from(context).inflate(R.layout.af_toast, null);
        ((TextView) view.findViewById(R.id.textView1)).setText(msg);
        // Each call builds a new Toast on the application context, while the layout is inflated
        // with the caller's context.
        Toast toast = new Toast(context.getApplicationContext());
        toast.setView(view);
        // The duration must be one of Toast's LENGTH constants, which the public methods supply.
        toast.setDuration(duration);
        toast.show();
    }
}
