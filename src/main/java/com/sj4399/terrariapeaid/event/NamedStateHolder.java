/*
 * Pairs a name string with a visible flag; both are public and set together by the constructor.
 */
package com.sj4399.terrariapeaid.event;

/**
 * @desc : 带名称的状态(visible)
 */

public class NamedStateHolder {
    public String name;
    public boolean visible;

    public NamedStateHolder(String name, boolean visible) {
        this.name = name;
        this.visible = visible;
    }
}
