/*
 * Wraps a single int level; no range is checked, so any int is accepted.
 */
package com.sj4399.terrariapeaid.event;

/**
 * @desc : 带等级的内容
 */

public class LevelHolder {
    public int level;

    public LevelHolder(int level) {
        this.level = level;
    }
}
