/*
 * Wraps one content string in a public, mutable field, stored exactly as passed.
 */
package com.sj4399.terrariapeaid.event;

/**
 * @desc : 内容实体
 */

public class ContentHolder {

    public String content;

    public ContentHolder(String content) {
        this.content = content;
    }
}
