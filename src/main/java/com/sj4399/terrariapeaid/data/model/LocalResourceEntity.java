/*
 * Records a resource kept on the device, with its download id, path, status and creation time, as
 * a DisplayItem for lists. It has no Gson annotations, so fields are set either through the full
 * constructor or one by one after the no-arg constructor.
 */
package com.sj4399.terrariapeaid.data.model;

import com.sj4399.terrariapeaid.data.model.response.DisplayItem;

@SuppressWarnings("unused")
public class LocalResourceEntity implements DisplayItem {
    /**
     * Neither constructor sets this, so it stays 0 until assigned directly, yet toString still
     * prints it.
     */
    public long _id;
    public int downloadId;
    public String icon;
    public String type;
    public String resourceId;
    public String resouceName;
    public long createTime;
    public String path;
    /**
     * Also outside the constructor and left out of toString.
     */
    public String resUrl;
    public int status;

    public LocalResourceEntity() {
    }

    public LocalResourceEntity(int downloadId, String icon, String type, String resourceId, String resouceName, long createTime, String path, int status) {
        this.downloadId = downloadId;
        this.icon = icon;
        this.type = type;
        this.resourceId = resourceId;
        this.resouceName = resouceName;
        this.createTime = createTime;
        this.path = path;
        this.status = status;
    }

    @Override
    public String toString() {
        return "LocalResourceEntity{" +
                "_id=" + _id +
                ", downloadId=" + downloadId +
                ", icon='" + icon + '\'' +
                ", type='" + type + '\'' +
                ", resourceId='" + resourceId + '\'' +
                ", resouceName='" + resouceName + '\'' +
                ", createTime=" + createTime +
                ", path='" + path + '\'' +
                ", status=" + status +
                '}';
    }
}
