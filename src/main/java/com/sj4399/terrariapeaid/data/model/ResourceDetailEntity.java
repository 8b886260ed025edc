/*
 * Wraps a resource's full detail, read from the JSON key detail, as a DisplayItem. The nested
 * DetailEntity holds the resource fields, its screencuts and version string lists, and the
 * uploader as a UserDetailEntity, and it implements Serializable.
 */
package com.sj4399.terrariapeaid.data.model;

import com.google.gson.annotations.SerializedName;
import com.sj4399.terrariapeaid.data.model.response.DisplayItem;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings("unused")
public class ResourceDetailEntity implements DisplayItem {
    @SerializedName("detail")
    public DetailEntity detail;

    public DetailEntity getDetail() {
        return detail;
    }

    public void setDetail(DetailEntity detail) {
        this.detail = detail;
    }

    /**
     * Static nested class, so it needs no outer ResourceDetailEntity instance and Gson builds it
     * straight from the detail object.
     */
    public static class DetailEntity implements Serializable {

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
        /**
         * A long here but an int in ResourceEntity, so copying a count from this class into that
         * one needs a cast.
         */
        @SerializedName("downloads")
        public long downloads;
        @SerializedName("likes")
        public int likes;
        @SerializedName("resurl")
        public String resurl;
        @SerializedName("size")
        public String size;
        @SerializedName("author")
        public String author;
        @SerializedName("fid")
        public String fid;
        /**
         * Null when the key is missing from the JSON, like version below, so check it before
         * iterating.
         */
        @SerializedName("screencuts")
        public List<String> screencuts;
        /**
         * A List here, while ResourceEntity holds its version as a String array.
         */
        @SerializedName("version")
        public List<String> version;
        @SerializedName("user")
        public UserDetailEntity user;

        public UserDetailEntity getUser() {
            return user;
        }

        public void setUser(UserDetailEntity user) {
            this.user = user;
        }

        /**
         * Leaves fid and user out of the output.
         */
        @Override
        public String toString() {
            return "DetailEntity{" +
                    "id=" + id +
                    ", title='" + title + '\'' +
                    ", description='" + description + '\'' +
                    ", icon='" + icon + '\'' +
                    ", publishTime='" + publishTime + '\'' +
                    ", downloads=" + downloads +
                    ", likes=" + likes +
                    ", resurl='" + resurl + '\'' +
                    ", size='" + size + '\'' +
                    ", author='" + author + '\'' +
                    ", screencuts=" + screencuts +
                    ", version=" + version +
                    '}';
        }
    }
}
