/*
 * Holds recommended search keywords, read from the JSON array keyword into a list of strings, as
 * one DisplayItem; toString prints the whole list.
 */
package com.sj4399.terrariapeaid.data.model;

import com.google.gson.annotations.SerializedName;
import com.sj4399.terrariapeaid.data.model.response.DisplayItem;

import java.util.List;

@SuppressWarnings("unused")
public class SearchRecommendEntity implements DisplayItem {

    @SerializedName("keyword")
    public List<String> keywords;

    @Override
    public String toString() {
        return "LabelEntity{" +
                "keyword='" + keywords + '\'' +
                '}';
    }
}
