/*
 * Gson model for a response whose "carousel" key holds a list of SplashEntity items; there is no
 * setter, so the list comes from deserialization.
 */
package com.sj4399.terrariapeaid.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HomeIndexEntity2 {

    @Override
    public String toString() {
        return "HomeIndexEntity{" +
                "carousel=" + carousel +
                '}';
    }

    @SerializedName("carousel")
    private List<SplashEntity> carousel;

    public List<SplashEntity> getCarousel() {
        return carousel;
    }

}
