/*
 * Pairs a title string with a checked flag; both are public and can be rewritten after
 * construction.
 */
package com.sj4399.terrariapeaid.event;

/**
 * @description:带名称的boolean值
 */

public class TitledFlagHolder {
    public String title;
    public boolean checked;

    public TitledFlagHolder(String title, boolean checked) {
        this.title = title;
        this.checked = checked;
    }
}
