/*
 * Holds one video module read from JSON: an info header, a NewsEntity list under the key list, and
 * a plugcard entry, as a DisplayItem.
 */
package com.sj4399.terrariapeaid.data.model;

import com.google.gson.annotations.SerializedName;
import com.sj4399.terrariapeaid.data.model.response.DisplayItem;

import java.util.List;

@SuppressWarnings("unused")
public class VideoModuleEntity implements DisplayItem {

    @SerializedName("info")
    public VideoModuleMoreEntity info;

    /**
     * Read and replaced only through getModuleData and setModuleData, which pass this same list in
     * and out.
     */
    @SerializedName("list")
    private List<NewsEntity> moduledata;


    public List<NewsEntity> getModuleData() {
        return moduledata;
    }

    public void setModuleData(List<NewsEntity> moduledata) {
        this.moduledata = moduledata;
    }

    @SerializedName("plugcard")
    public VideoPlugcardEntity card;


}
