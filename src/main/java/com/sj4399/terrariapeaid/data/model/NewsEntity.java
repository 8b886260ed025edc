/*
 * Represents one list entry read from JSON, with title, description, icon, link, author, views and
 * type, shown as a DisplayItem. Two extra booleans carry list UI state rather than server data.
 */
package com.sj4399.terrariapeaid.data.model;

import com.google.gson.annotations.SerializedName;
import com.sj4399.terrariapeaid.data.model.response.DisplayItem;

@SuppressWarnings("unused")
public class NewsEntity implements DisplayItem {
    @SerializedName("id")
    public String id;

    @SerializedName("title")
    public String title;

    @SerializedName("description")
    public String description;

    @SerializedName("icon")
    public String icon;

    @SerializedName("publishTime")
    public String publishTime;

    @SerializedName("author")
    public String author;

    @SerializedName("link")
    public String link;

    /**
     * Kept as an int here, while VideoItemEntity keeps views as a String.
     */
    @SerializedName("views")
    public int views;

    @SerializedName("type")
    public String type;

    @SerializedName("pic_ext")
    public String pic_ext;

    /**
     * Has no annotation, so Gson would only fill it from a key spelled isShowCheckBox; otherwise
     * it stays false until code sets it.
     */
    public boolean isShowCheckBox;
    /**
     * Likewise false by default and not tied to a renamed JSON key.
     */
    public boolean isSelected;

    @Override
    public String toString() {
        return "NewsEntity{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", description='" + description + '\'' +
                ", icon='" + icon + '\'' +
                ", publishTime='" + publishTime + '\'' +
                ", author='" + author + '\'' +
                ", link='" + link + '\'' +
                ", views=" + views +
                ", type='" + type + '\'' +
                ", pic_ext='" + pic_ext + '\'' +
                ", isShowCheckBox=" + isShowCheckBox +
                ", isSelected=" + isSelected +
                '}';
    }
}
