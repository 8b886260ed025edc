/*
 * Pairs a title with a content string; both public fields are stored exactly as the constructor
 * receives them.
 */
package com.sj4399.terrariapeaid.event;

/**
 * @desc : 带标题的内容
 */

public class TitleContentHolder {
    public String title;
    public String content;

    public TitleContentHolder(String title, String content) {
        this.title = title;
        this.content = content;
    }
}
