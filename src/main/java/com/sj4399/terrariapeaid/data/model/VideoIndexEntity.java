/*
 * Extends the paged NewsEntity list data with the video home sections read from JSON: carousel,
 * modules, a newVideo module, recommendations and categories. All of these except newVideo are
 * private and read through getters.
 */
package com.sj4399.terrariapeaid.data.model;

import com.google.gson.annotations.SerializedName;
import com.sj4399.terrariapeaid.data.model.response.ResponsePageListData;

import java.util.List;

public class VideoIndexEntity extends ResponsePageListData<NewsEntity> {
    @SerializedName("carousel")
    private List<CarouselEntity> carousel;
    @SerializedName("module")
    private List<VideoModuleEntity> module;

    @SerializedName("newVideo")
    public VideoModuleEntity newVideo;

    @SerializedName("recommend")
    private List<NewsEntity> recommends;


    @SerializedName("videocategory")
    private List<VideoSortEntity> videocategory;

    public List<NewsEntity> getRecommends() {
        return recommends;
    }


    public List<CarouselEntity> getCarousel() {
        return carousel;
    }

    /**
     * Getter names differ from their keys: getModules returns the module list and getVideos
     * returns videocategory.
     */
    public List<VideoModuleEntity> getModules() {
        return module;
    }


    public List<VideoSortEntity> getVideos() {
        return videocategory;
    }

    /**
     * Prints only recommends and carousel.
     */
    @Override
    public String toString() {
        return "VideoIndexEntity{" +
                "recommends=" + recommends + "carousel=" + carousel +
                '}';
    }
}
