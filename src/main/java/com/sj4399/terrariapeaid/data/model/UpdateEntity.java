/*
 * Holds an update notice read from JSON: version, content, title, download URL and size, plus
 * three booleans taken from isshow, remind and force.
 */
package com.sj4399.terrariapeaid.data.model;

import com.google.gson.annotations.SerializedName;
import com.sj4399.terrariapeaid.data.model.response.DisplayItem;

public class UpdateEntity implements DisplayItem {

    @SerializedName("version")
    public String version;
    @SerializedName("content")
    public String content;
    /**
     * The field name differs from its key, isshow.
     */
    @SerializedName("isshow")
    public boolean showdialog;
    @SerializedName("res_url")
    public String resurl;
    @SerializedName("size")
    public String size;
    @SerializedName("remind")
    public boolean remind;
    @SerializedName("title")
    public String title;
    @SerializedName("force")
    public boolean force;

}
