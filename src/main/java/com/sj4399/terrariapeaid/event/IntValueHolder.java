/*
 * Holds one int that is private with only a getter, so it is fixed after construction.
 */
package com.sj4399.terrariapeaid.event;

public class IntValueHolder {
    private int value;

    public IntValueHolder(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

}
