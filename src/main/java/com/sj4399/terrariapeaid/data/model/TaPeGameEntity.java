/*
 * Describes a game package read from JSON: title, an int id, package name, description, download
 * URL, size and two version strings.
 */
package com.sj4399.terrariapeaid.data.model;

import com.google.gson.annotations.SerializedName;
import com.sj4399.terrariapeaid.data.model.response.DisplayItem;

public class TaPeGameEntity implements DisplayItem {
    @SerializedName("title")
    public String title;
    @SerializedName("id")
    public int id;
    @SerializedName("pkgname")
    public String packageName;
    @SerializedName("description")
    public String description;
    @SerializedName("resurl")
    public String resurl;
    @SerializedName("size")
    public String size;
    @SerializedName("version")
    public String version;
    /**
     * Arrives as a String; compare it only after parsing, because as text "10" sorts before "9".
     */
    @SerializedName("version_internal")
    public String versionCode;

}
