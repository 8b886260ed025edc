/*
 * Describes one resource in a list as read from JSON, with title, summary, icon, versions, type,
 * download count, URL, size and author, shown as a DisplayItem.
 */
package com.sj4399.terrariapeaid.data.model;

import com.google.gson.annotations.SerializedName;
import com.sj4399.terrariapeaid.data.model.response.DisplayItem;

@SuppressWarnings("unused")
public class ResourceEntity implements DisplayItem {

    @SerializedName("id")
    public String id;
    @SerializedName("title")
    public String title;
    /**
     * The JSON key abstract is a Java keyword, so the field is named summary and the annotation
     * keeps the mapping.
     */
    @SerializedName("abstract")
    public String summary;
    @SerializedName("icon")
    public String icon;
    @SerializedName("publishTime")
    public String publishTime;
    /**
     * Versions arrive as a JSON array of strings and are held as String[], unlike the List in
     * ResourceDetailEntity.
     */
    @SerializedName("version")
    public String[] version;
    @SerializedName("type")
    public String resourceType;
    @SerializedName("downloads")
    public int downloads;
    @SerializedName("resurl")
    public String resurl;
    @SerializedName("size")
    public String size;
    /**
     * flag and flag_click are ints read as they come; nothing in this class gives their values
     * meaning.
     */
    @SerializedName("flag")
    public int flag;
    @SerializedName("flag_click")
    public int flagclick;
    @SerializedName("msg")
    public String msg;
    @SerializedName("backup")
    public int backup;
    @SerializedName("author")
    public String author;

    /**
     * Prints summary under the label description and leaves msg out.
     */
    @Override
    public String toString() {
        return "ResourceEntity{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", description='" + summary + '\'' +
                ", icon='" + icon + '\'' +
                ", publishTime='" + publishTime + '\'' +
                ", version='" + version + '\'' +
                ", downloads=" + downloads +
                ", resurl='" + resurl + '\'' +
                ", size=" + size +
                ", flag=" + flag +
                ", flagclick=" + flagclick +
                ", backup=" + backup +
                ", author='" + author + '\'' +
                '}';
    }
}
