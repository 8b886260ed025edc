/*
 * Shows or hides the soft keyboard for a given EditText through the system InputMethodManager.
 * Each method looks that manager up from the Context it is given, which need not be an Activity.
 */
package com.sj4399.terrariapeaid.util;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 处理键盘的工具类
 */
public class KeyboardUtils {

    /**
     * 强制显示键盘
     *
     * @param et       获取输入文本的输入框
     */
    public static void showKeyboard(EditText et, Context activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(et, InputMethodManager.SHOW_FORCED);
        // After asking for the keyboard on this field, a second forced toggle request goes to the
        // input method manager itself, not tied to the field.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,
                InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    /**
     * 强制隐藏键盘
     *
     * @param et       获取输入文本的输入框
     */
    public static void hideKeyboard(EditText et, Context activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hiding is keyed by the field's window token, and flag 0 adds no extra conditions to the
        // hide request.
        imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
    }
}
