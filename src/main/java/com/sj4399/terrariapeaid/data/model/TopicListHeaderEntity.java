/*
 * Holds one title string, set by the constructor, as a DisplayItem.
 */
package com.sj4399.terrariapeaid.data.model;

import com.sj4399.terrariapeaid.data.model.response.DisplayItem;

public class TopicListHeaderEntity implements DisplayItem {
    public String mTitle;

    public TopicListHeaderEntity(String title) {
        this.mTitle = title;
    }
}
