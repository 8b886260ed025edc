/*
 * Extends CarouselEntity with a seconds value that is read from JSON as a String, so any numeric
 * use needs parsing first.
 */
package com.sj4399.terrariapeaid.data.model;

import com.google.gson.annotations.SerializedName;

public class SplashEntity extends CarouselEntity {
    @SerializedName("seconds")
    public String seconds;

    /**
     * Prints the inherited CarouselEntity fields together with seconds.
     */
    @Override
    public String toString() {
        return "SplashEntity{" +
                "vid='" + vid + '\'' +
                ", title='" + title + '\'' +
                ", seconds='" + seconds + '\'' +
                ", linktype=" + linktype +
                ", url='" + url + '\'' +
                ", icon='" + icon + '\'' +
                ", catOne=" + catOne +
                ", catTwo=" + catTwo +
                '}';
    }
}
