/*
 * Wraps one keyword string in a public field; null is stored unchanged.
 */
package com.sj4399.terrariapeaid.event;

/**
 * @desc : 关键词内容
 */

public class KeywordHolder {
    public String keyword;

    public KeywordHolder(String keyword) {
        this.keyword = keyword;
    }
}
