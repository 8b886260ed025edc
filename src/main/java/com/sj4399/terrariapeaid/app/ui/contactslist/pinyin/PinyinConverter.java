/*
 * Maps each character to one output character: a GB2312 two-byte code is searched through
 * consecutive code ranges, each owned by one letter. One shared instance comes from getInstance.
 */
package com.sj4399.terrariapeaid.app.ui.contactslist.pinyin;

import java.nio.charset.Charset;

/**
 * 汉字转拼音首字母。GB2312 一级汉字按拼音排序，按其编码区间即可查出声母首字母；
 * 字母原样返回（小写），其余字符（含二级汉字）原样保留
 */
public class PinyinConverter {

    /**
     * INITIALS[i] covers codes from STARTS[i] up to, not including, STARTS[i + 1]; STARTS has one
     * more entry, so every i has an upper bound.
     */
    private static final char[] INITIALS = {'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'j', 'k', 'l', 'm', 'n',
            'o', 'p', 'q', 'r', 's', 't', 'w', 'x', 'y', 'z'};
    /** 每个首字母在 GB2312 中的起始编码，最后一项为一级汉字的结束 */
    private static final int[] STARTS = {0xB0A1, 0xB0C5, 0xB2C1, 0xB4EE, 0xB6EA, 0xB7A2, 0xB8C1, 0xB9FE,
            0xBBF7, 0xBFA6, 0xC0AC, 0xC2E8, 0xC4C3, 0xC5B6, 0xC5BE, 0xC6DA, 0xC8BB, 0xC8F6, 0xCBFA, 0xCDDA,
            0xCEF4, 0xD1B9, 0xD4D1, 0xD7FA};

    private static final Charset GB2312 = Charset.forName("GB2312");
    private static PinyinConverter instance;

    public static PinyinConverter getInstance() {
        if (instance == null) {
            instance = new PinyinConverter();
        }
        return instance;
    }

    /**
     * 每个汉字换成其拼音首字母，例如 "张三abc" 得到 "zsabc"；空串得到 "#"
     */
    public String getPinyin(String source) {
        if (source == null || source.length() == 0) {
            return "#";
        }
        // One output character per input character, so the result has the source's length.
        StringBuilder sb = new StringBuilder(source.length());
        for (int i = 0; i < source.length(); i++) {
            sb.append(initialOf(source.charAt(i)));
        }
        return sb.toString();
    }

    private char initialOf(char c) {
        // ASCII skips the lookup, for example "A1" gives "a1".
        if (c < 0x80) {
            return Character.toLowerCase(c);
        }
        byte[] bytes = String.valueOf(c).getBytes(GB2312);
        // A result that is not two bytes cannot lie in any range, so the character is kept as is.
        if (bytes.length != 2) {
            return c;
        }
        // Joins the two bytes into one unsigned big-endian code; & 0xFF stops a negative byte from
        // sign-extending.
        int code = (bytes[0] & 0xFF) << 8 | (bytes[1] & 0xFF);
        for (int i = 0; i < INITIALS.length; i++) {
            if (code >= STARTS[i] && code < STARTS[i + 1]) {
                return INITIALS[i];
            }
        }
        // Codes outside all ranges fall through unchanged.
        return c;
    }
}
