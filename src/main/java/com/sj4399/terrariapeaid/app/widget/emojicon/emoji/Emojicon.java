/*
 * Immutable holder for a single emoji string, fixed at construction.
 */
package com.sj4399.terrariapeaid.app.widget.emojicon.emoji;

/**
 * 一个表情字符
 */
public class Emojicon {

    private final String emoji;

    public Emojicon(String emoji) {
        this.emoji = emoji;
    }

    public String getEmoji() {
        return emoji;
    }
}
