/*
 * Holds a video module parsed from JSON, all as Strings; url and urltitle, together with urltype,
 * describe the target of the module's "more" entry.
 */
package com.sj4399.terrariapeaid.data.model;

import com.google.gson.annotations.SerializedName;
import com.sj4399.terrariapeaid.data.model.response.DisplayItem;

/**
 * 视频模块信息, urltype 决定"更多"打开的页面
 */
public class VideoModuleMoreEntity implements DisplayItem {
    @SerializedName("id")
    public String id;
    @SerializedName("title")
    public String title;
    @SerializedName("urltype")
    public String urltype;
    @SerializedName("url")
    public String url;
    @SerializedName("urltitle")
    public String urltitle;
}
