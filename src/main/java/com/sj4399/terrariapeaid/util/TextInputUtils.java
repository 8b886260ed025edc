/*
 * Input helpers: a length filter for text fields that measures text by its GB18030 byte length,
 * and a classifier that labels a string as digits, one English letter, one Chinese character or
 * other.
 */
package com.sj4399.terrariapeaid.util;

import android.text.InputFilter;
import android.text.Spanned;

import com.a4399.axe.framework.tools.util.ToastUtils;
import com.sj4399.terrariapeaid.app.TerriaPeAidApp;

import java.io.UnsupportedEncodingException;
import java.util.regex.Pattern;

public class TextInputUtils {

    /**
     * 创建长度控制器
     *
     * @param maxLength 最大长度，中文是英文的两倍大
     */
    public static InputFilter createLengthFilter(final int maxLength) {
        return new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                try {
                    // The whole current text is measured, including any range being replaced. In
                    // GB18030 a Chinese character takes two bytes and an ASCII letter one.
                    int destLength = dest.toString().getBytes("GB18030").length;
                    int sourceLength = source.toString().getBytes("GB18030").length;
                    // Over the limit, the incoming text is trimmed from the end one character at a
                    // time until it fits or is empty, and a toast is shown. Example: maxLength 10,
                    // 8 bytes already present, pasting "ab中" (4 bytes) leaves "ab", which fits.
                    if (destLength + sourceLength > maxLength) {
                        CharSequence subSource = source.subSequence(0, source.length());
                        while ((sourceLength + destLength) > maxLength && subSource.length() != 0) {
                            subSource = source.subSequence(0, subSource.length() - 1);
                            sourceLength = subSource.toString().getBytes("GB18030").length;
                        }
                        ToastUtils.show(TerriaPeAidApp.getContext(), "不能超过" + maxLength + "个英文字符或者" + maxLength / 2 + "个中文字符");
                        source = subSource;
                    } else {
                        // An empty source over a non-empty range is a deletion, which is accepted.
                        if (source.length() < 1 && (dend - dstart) >= 1) {
                            source = "";
                        }
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    // If the encoding is unavailable, all input is refused.
                    source = "";
                }
                return source;
            }
        };
    }

    /**
     * 判断输入字符的类型
     */
    public static String getCharacterType(String character) {
        // 判断输入字符是否是数字

        if (Pattern.compile("[0-9]*").matcher(character).matches()) {
            // "[0-9]*" also matches the empty string, so "" is labelled "0".
            return "0";
        }
        // 正则表达式判断输入字符是否是英文
        if (Pattern.compile("[a-zA-Z]").matcher(character).matches()) {
            // This pattern and the Chinese one match exactly one character, so "ab" falls through
            // to "3".
            return "1";
        }
        // 正则表达式判断输入字符是否是中文
        if (Pattern.compile("[\u4e00-\u9fa5]").matcher(character).matches()) {
            return "2";
        }
        return "3";
    }
}
