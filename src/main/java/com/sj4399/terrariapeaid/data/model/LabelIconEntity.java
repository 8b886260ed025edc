/*
 * Pairs a text label with a Drawable icon, both set once by the constructor.
 */
package com.sj4399.terrariapeaid.data.model;

import android.graphics.drawable.Drawable;

public class LabelIconEntity {
    public Drawable icon;
    public String label;

    public LabelIconEntity(String label, Drawable icon) {
        this.label = label;
        this.icon = icon;
    }
}
