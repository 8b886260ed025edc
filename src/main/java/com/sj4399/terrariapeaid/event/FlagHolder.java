/*
 * Wraps one boolean, named enabled, set by the constructor and publicly writable.
 */
package com.sj4399.terrariapeaid.event;

/**
 * @description:用户传输个boolean值
 */

public class FlagHolder {
    public boolean enabled;

    public FlagHolder(boolean enabled) {
        this.enabled = enabled;
    }
}
