package com.sj4399.terrariapeaid.data.model;

import com.sj4399.terrariapeaid.data.model.response.DisplayItem;

/**
 * Holds a menu's title, type and selection flag.
 */
@SuppressWarnings("unused")
public class MenuEntity implements DisplayItem {
    public String title;
    public String type;
    public boolean isSelected;

    /**
     * The type argument comes before title, which is the reverse of the field order.
     */
    public MenuEntity(String type, String title, boolean isSelected) {
        this.type = type;
        this.title = title;
        // a new menu entry starts with the caller's selection flag
        this.isSelected = isSelected;
    }
}
