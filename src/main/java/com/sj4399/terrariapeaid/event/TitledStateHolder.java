/*
 * Pairs a label string with an active flag, both public fields set together by the constructor.
 */
package com.sj4399.terrariapeaid.event;

/**
 * @description:带名称的状态（boolean)
 */

public class TitledStateHolder {
    public String label;
    public boolean active;

    public TitledStateHolder(String label, boolean active) {
        this.label = label;
        this.active = active;
    }
}
