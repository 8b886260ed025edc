/*
 * Groups the text of a shareable item into one object built by client code; it has no Gson
 * annotations, and every field is a String, including views, size and imageUrls.
 */
package com.sj4399.terrariapeaid.data.model;

/**
 * 分享到动态的内容, 由客户端构造
 */
public class ShareEntity2 {
    public String id;
    public String title;
    public String desc;
    public String imageUrls;
    public String views;
    public String author;
    public String size;
    public String link;
    public String resUrl;
    public String version;
    public String type;

    /**
     * All eleven parameters are Strings, so swapping two arguments still compiles; callers must
     * keep this exact order.
     */
    public ShareEntity2(String id, String title, String desc, String imageUrls, String views,
                        String author, String size, String link, String resUrl, String version,
                        String type) {
        this.id = id;
        this.title = title;
        this.desc = desc;
        this.imageUrls = imageUrls;
        this.views = views;
        this.author = author;
        this.size = size;
        this.link = link;
        this.resUrl = resUrl;
        this.version = version;
        this.type = type;
    }
}
