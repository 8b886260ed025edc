/*
 * Null-tolerant emptiness checks on any CharSequence; a string of spaces counts as not empty.
 */
package com.a4399.axe.framework.tools.util;

/**
 * <p>
 * 字符串工具类
 */
public class StringUtils {

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence str) {
        return !isEmpty(str);
    }
}
