/*
 * Wraps a single int count in a public field that callers may overwrite.
 */
package com.sj4399.terrariapeaid.event;

/**
 * @desc : 带有数量的事件实体
 */

public class CountHolder {
    public int count;

    public CountHolder(int count) {
        this.count = count;
    }
}
