/*
 * Wraps a single int id in a public field set at construction.
 */
package com.sj4399.terrariapeaid.event;

/**
 * @desc : 一些id实体
 */

public class IdHolder {
    public int id;

    public IdHolder(int id) {
        this.id = id;
    }
}
