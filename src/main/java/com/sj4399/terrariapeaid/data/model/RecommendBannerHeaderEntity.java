/*
 * Holds a banner's title, icon, view count text and link as a DisplayItem; the constructor takes
 * icon, views, title, link in that order, not field order.
 */
package com.sj4399.terrariapeaid.data.model;

import com.sj4399.terrariapeaid.data.model.response.DisplayItem;

@SuppressWarnings("unused")
public class RecommendBannerHeaderEntity implements DisplayItem {
    public String title;

    public String icon;

    public String views;

    public String link;

    public RecommendBannerHeaderEntity(String icon, String views, String title, String link) {
        this.icon = icon;
        this.views = views;
        this.title = title;
        this.link = link;
    }
}
