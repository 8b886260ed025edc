/*
 * Event that carries the current list of image paths; the publish image grid posts it on RxBus
 * after a deletion.
 */
package com.sj4399.terrariapeaid.app.ui.moment.publish.adapter;

import java.util.ArrayList;
import java.util.List;

public class ImageListEvent {
    public List<String> images = new ArrayList<>();

    /**
     * Keeps the given list itself, replacing the field's initial empty list.
     */
    public ImageListEvent(List<String> images) {
        this.images = images;
    }

}
