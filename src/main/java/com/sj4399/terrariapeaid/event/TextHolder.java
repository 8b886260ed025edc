/*
 * Wraps a single text string in a public, writable field set by the constructor.
 */
package com.sj4399.terrariapeaid.event;

/**
 * @description:用户传输个String值
 */

public class TextHolder {
    public String text;

    public TextHolder(String text) {
        this.text = text;
    }
}
