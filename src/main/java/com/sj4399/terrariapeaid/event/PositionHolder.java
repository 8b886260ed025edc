/*
 * Wraps one int position; negative values are accepted since nothing is checked.
 */
package com.sj4399.terrariapeaid.event;

/**
 * @description:记录位置信息
 */

public class PositionHolder {
    public int position;

    public PositionHolder(int position) {
        this.position = position;
    }
}
