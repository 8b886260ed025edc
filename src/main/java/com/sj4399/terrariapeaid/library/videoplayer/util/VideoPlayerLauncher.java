/*
 * Hides the on-screen keyboard for whichever view has focus in an activity.
 */
package com.sj4399.terrariapeaid.library.videoplayer.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 播放器库不在工程中，这里只保留各页面调用的收起软键盘操作
 */
public class VideoPlayerLauncher {

    public static void hideSoftInput(Activity activity) {
        // With no focused view there is no window token to pass, so nothing happens.
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /**
     * 进入下一步(打开内容、提交表单)前收起当前页面的软键盘
     */
    public static void launch(Context context) {
        // Contexts that are not activities, such as the application context, are ignored.
        if (context instanceof Activity) {
            hideSoftInput((Activity) context);
        }
    }
}
