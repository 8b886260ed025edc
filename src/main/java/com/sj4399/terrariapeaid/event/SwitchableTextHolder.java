/*
 * Pairs a content string with an on flag, both public and assigned together at construction.
 */
package com.sj4399.terrariapeaid.event;

/**
 * @desc : 带开关的内容
 */

public class SwitchableTextHolder {
    public String content;
    public boolean on;

    public SwitchableTextHolder(String content, boolean on) {
        this.content = content;
        this.on = on;
    }
}
