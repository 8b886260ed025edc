/*
 * Holds a tab's type, its index, whether edit mode is on and whether its list is empty, all in
 * public mutable fields.
 */
package com.sj4399.terrariapeaid.event;

/**
 * @description:收藏tab切换时的状态
 */

public class TabStateEvent {
    public String type;
    public boolean editMode;
    public int index;
    public boolean emptyList;

    public TabStateEvent(String type, boolean editMode, int index, boolean emptyList) {
        this.type = type;
        this.editMode = editMode;
        this.index = index;
        this.emptyList = emptyList;
    }
}
