/*
 * Describes one video read from JSON, with id, title, description, icon, publish time, views,
 * link, author, an mp4 URL, a tag list and the uploader as a UserDetailEntity.
 */
package com.sj4399.terrariapeaid.data.model;

import com.google.gson.annotations.SerializedName;
import com.sj4399.terrariapeaid.data.model.response.DisplayItem;

import java.util.List;

@SuppressWarnings("unused")
public class VideoItemEntity implements DisplayItem {

    /**
     * An int here, while NewsEntity keeps id as a String.
     */
    @SerializedName("id")
    public int id;
    @SerializedName("title")
    public String title;
    @SerializedName("description")
    public String description;
    @SerializedName("icon")
    public String icon;
    @SerializedName("publishTime")
    public String publishTime;
    /**
     * A String here, unlike the int views in NewsEntity, so parse it before counting or sorting.
     */
    @SerializedName("views")
    public String views;
    @SerializedName("link")
    public String link;
    @SerializedName("author")
    public String author;
    @SerializedName("mp4")
    public String mp4Url;
    @SerializedName("tag")
    public List<LabelEntity> tags;
    @SerializedName("user")
    public UserDetailEntity user;

    /**
     * Leaves tags and user out of the output.
     */
    @Override
    public String toString() {
        return "VideoItemEntity{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", description='" + description + '\'' +
                ", icon='" + icon + '\'' +
                ", publishTime='" + publishTime + '\'' +
                ", views='" + views + '\'' +
                ", link='" + link + '\'' +
                ", author='" + author + '\'' +
                ", mp4Url='" + mp4Url + '\'' +
                '}';
    }
}
