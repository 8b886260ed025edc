/*
 * Checks whether a string is made only of emoji-related code points, walking it one code point at
 * a time against fixed Unicode ranges and single values.
 */
package com.sj4399.terrariapeaid.app.widget.emojicon;

/**
 * Emoji字符判断
 */
public class EmojiUtils {

    /**
     * 字符串是否全是emoji相关的码点（表情、符号、变体选择符、连接符等）
     */
    public static boolean isEmoji(String source) {
        // Null and empty input count as not emoji.
        if (source == null || source.length() == 0) {
            return false;
        }
        // Advances by charCount so surrogate pairs are checked as one code point; "a😀" fails at
        // 'a', while "❤️" (U+2764 U+FE0F) passes.
        for (int i = 0; i < source.length(); ) {
            int cp = source.codePointAt(i);
            if (!isEmojiCodePoint(cp)) {
                return false;
            }
            i += Character.charCount(cp);
        }
        return true;
    }

    private static boolean isEmojiCodePoint(int cp) {
        // Covers whole blocks plus variation selectors and joiners, so sequences such as keycaps
        // and ZWJ emoji pass whole.
        return (cp >= 0x1F000 && cp <= 0x1FAFF)   // 表情、交通、旗帜等
                || (cp >= 0x2600 && cp <= 0x27BF)  // 杂项符号、装饰符号
                || (cp >= 0x2300 && cp <= 0x23FF)  // 杂项技术符号
                || (cp >= 0x2B00 && cp <= 0x2BFF)  // 箭头
                || (cp >= 0xFE00 && cp <= 0xFE0F)  // 变体选择符
                || cp == 0x200D || cp == 0x20E3    // 连接符、键帽
                || cp == 0x3030 || cp == 0x303D || cp == 0x3297 || cp == 0x3299
                || cp == 0x00A9 || cp == 0x00AE || cp == 0x2122;
    }
}
