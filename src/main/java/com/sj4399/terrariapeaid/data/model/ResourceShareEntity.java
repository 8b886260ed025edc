/*
 * Adds no fields or behaviour; it passes all eleven arguments, in the same order, to ShareEntity2,
 * so only the type differs.
 */
package com.sj4399.terrariapeaid.data.model;

/**
 * 资源(存档/材质包)的分享内容
 */
public class ResourceShareEntity extends ShareEntity2 {
    public ResourceShareEntity(String id, String title, String desc, String imageUrls, String views,
                               String author, String size, String link, String resUrl,
                               String version, String type) {
        super(id, title, desc, imageUrls, views, author, size, link, resUrl, version, type);
    }
}
