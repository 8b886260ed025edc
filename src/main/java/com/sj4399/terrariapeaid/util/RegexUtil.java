/*
 * Checks text against fixed regular expressions for an e-mail address, a mobile number, a QQ
 * number and a name of 1 to 5 CJK characters. Every check goes through matchesPattern, which
 * records each outcome in the shared static lastMatched.
 */
package com.sj4399.terrariapeaid.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegexUtil {
    static boolean lastMatched = false;
    static String lastText = "";

    public static boolean isEmail(String text) {
        return matchesPattern(text, "^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$");
    }

    public static boolean isPhoneNumber(String text) {
        // Eleven digits starting with 1: "13800138000" matches, the ten-digit "1380013800" does
        // not.
        return matchesPattern(text,"^1[0-9]{10}$");
    }

    public static boolean isQqNumber(String text) {
        // Five to twelve digits with no leading zero.
        return matchesPattern(text,"^[1-9][0-9]{4,11}$");
    }

    public static boolean isChineseName(String text) {
        return matchesPattern(text,"^[\\u4e00-\\u9fa5]{1,5}$");
    }

    /**
     * Compiles the pattern on every call; any exception, such as a null text or an invalid
     * pattern, yields false.
     */
    public static boolean matchesPattern(String text, String pattern) {
        boolean matched;
        try {
            Pattern p = Pattern.compile(pattern);
            Matcher m = p.matcher(text);
            matched = m.matches();
        }catch (Exception e){
            matched =false;
        }
        lastMatched = matched;
        return matched;
    }
}
