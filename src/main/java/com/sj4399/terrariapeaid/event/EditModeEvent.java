/*
 * Bundles a type string, an int index and the edit mode flag into an event whose fields are set by
 * its constructor.
 */
package com.sj4399.terrariapeaid.event;

/**
 * @description:收藏列表编辑模式切换
 */

public class EditModeEvent {
    public String type;
    public int index;
    public boolean editMode;

    public EditModeEvent(String type, int index, boolean editMode) {
        this.type = type;
        this.index = index;
        this.editMode = editMode;
    }
}
