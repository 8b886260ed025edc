/*
 * String and span helpers for UI text. The null checks treat a null value, an empty string and the
 * text "null" alike. The span builders mark the first occurrence of each given substring with a
 * click, color or bold span. highlightChars colors every occurrence of each key character
 * regardless of case. copyToClipboard copies text and shows a confirmation toast.
 */
package com.sj4399.terrariapeaid.util;

import android.content.Context;
import android.text.ClipboardManager;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import com.a4399.axe.framework.tools.util.ToastUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextHelper {
    /**
     * 判断字符串是否为null或者为空
     *
     * @param target 目标字符串
     * @return 是否为null或者为空或者"null"
     */
    public static boolean isNullOrEmpty(String target) {
        // A literal "null" in any letter case also counts as empty, so nullToEmpty turns "NULL"
        // into "".
        if (target == null || target.length() == 0 || target.equalsIgnoreCase("null") || target.isEmpty() || target.equals("")) {
            return true;
        }
        return false;
    }

    /**
     * 将字符串的null转为""
     *
     * @param target 目标字符串
     * @return 转换后的字符串
     */
    public static String nullToEmpty(String target) {
        return isNullOrEmpty(target) ? "" : target;
    }

    /**
     * 将Integer转String
     */
    public static String integerToString(Integer value) {
        return value != null ? TextHelper.nullToEmpty(value.toString()) : "";
    }

    /**
     * 设置字符串的子字符串
     * 指定位置设置ClickableSpan
     *
     * @param all 目标字符串：
     *            例如"普通文本s高亮文本"
     * @param s   高亮子字符串
     * @param sp  接口回调
     */
    public static SpannableStringBuilder setClickSpan(String all, String s, ClickableSpan sp) {
        SpannableStringBuilder stb = new SpannableStringBuilder(all);
        // Only the first occurrence of s gets the span; if s is absent the text is returned
        // unstyled.
        int start = all.indexOf(s);
        if (start != -1) {
            stb.setSpan(sp, start, start + s.length(),
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        return stb;
    }

    /**
     * 设置字符串的子字符串
     * 指定位置设置ClickableSpan
     *
     * @param all 目标字符串：
     *            例如"普通文本s高亮文本"
     * @param s   高亮子字符串
     * @param sp  接口回调
     */
    public static SpannableStringBuilder setClickSpans(String all, String[] s, ClickableSpan[] sp) {
        SpannableStringBuilder stb = new SpannableStringBuilder(all);
        int slength = s.length;
        int splength = sp.length;
        for (int i = 0; i < slength; i++) {
            // Each substring is matched at its first occurrence only. Spans are paired with
            // substrings by index, so sp[i] goes on s[i].
            int start = all.indexOf(s[i]);
            if (start != -1) {
                if (i < splength) {
                    stb.setSpan(sp[i], start, start + s[i].length(),
                            Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                } else {
                    stb.setSpan(null, start, start + s[i].length(),
                            Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                }
            }
        }
        return stb;
    }

    /**
     * 指定字符串的子字符串的改色
     *
     * @param all    目标字符串 例如"普通文本s高亮文本"
     * @param s      改色子字符串
     * @param colors 设置的色值
     */
    public static SpannableString setColorSpans(String all, String[] s, int[] colors) {
        SpannableString ss = new SpannableString(all);
        int slength = s.length;
        int colen = colors.length;
        for (int i = 0; i < slength; i++) {
            int start = all.indexOf(s[i]);
            if (start != -1) {
                // Colors pair with substrings by index; substrings beyond the colors array get no
                // ForegroundColorSpan.
                if (i < colen) {
                    ss.setSpan(new ForegroundColorSpan(colors[i]), start,
                            start + s[i].length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    ss.setSpan(null, start,
                            start + s[i].length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                }
            }
        }
        return ss;
    }

    /**
     * 指定字符串的子字符串的改色
     *
     * @param all     目标字符串 例如"普通文本s高亮文本"
     * @param s       改色子字符串数组
     * @param colors  设置的色值
     * @param isBolds 加黑1开启(true)0关闭（false）
     */
    public static SpannableString setColorAndBoldSpans(String all, String[] s, int[] colors, boolean[] isBolds) {
        SpannableString ss = new SpannableString(all);
        int slength = s.length;
        int colen = colors.length;
        for (int i = 0; i < slength; i++) {
            int start = all.indexOf(s[i]);
            if (start != -1) {
                if (i < colen) {
                    ss.setSpan(new ForegroundColorSpan(colors[i]), start,
                            start + s[i].length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // isBolds is read at the same index as colors, so it needs at least as many
                    // entries as the number of colored substrings.
                    if (isBolds[i]) {
                        ss.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), start,
                                start + s[i].length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                } else {
                    ss.setSpan(null, start,
                            start + s[i].length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                }
            }
        }
        return ss;
    }

    /**
     * 使用正则表达式对字符串中的子字符串设置改色
     *
     * @param color   改变的颜色
     * @param context 改变字符串
     * @param key     被查找的子字符串
     */
    public static SpannableString highlightChars(int color, String context, String key) {
        // Both strings are lowercased to match case-insensitively, while spans go on the original
        // text at the same offsets.
        String lowerKey = key.toLowerCase();
        String lowerContext = context.toLowerCase();
        SpannableString spannableString = new SpannableString(context);
        String tempkey;
        int klength = lowerKey.length();

        // 关键字中的每个字符分别匹配并改色（忽略大小写）
        for (int i = 0; i < klength; i++) {
            tempkey = lowerKey.substring(i, i + 1);
            try {
                // Pattern.quote makes each key character match literally, so regex characters such
                // as '.' are not treated as patterns. For example, key "Ab" in "abcAB" colors
                // offsets 0, 3, 1 and 4.
                Matcher m = Pattern.compile(Pattern.quote(tempkey)).matcher(lowerContext);
                int start;
                int end;
                while (m.find()) {
                    start = m.start();
                    end = m.end();
                    spannableString.setSpan((new ForegroundColorSpan(color)), start, end,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } catch (Exception e) {
                new Error(e.getMessage() + "字符串改颜色抛异常");
            }
        }

        return spannableString;
    }

    public static String objectToString(Object value) {
        String temp = "";
        if (value != null) {
            temp = value.toString();
        }
        return temp;
    }

    /**
     * 复制文本到粘贴板
     */
    public static void copyToClipboard(Context context, String text) {
        // Uses the older android.text.ClipboardManager setText API. Empty or null text copies
        // nothing and shows no toast.
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (!TextUtils.isEmpty(text)) {
            try {
                clipboard.setText(text);
                ToastUtils.showMessage(context, "复制成功");
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }
}
