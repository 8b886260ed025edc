/*
 * One page of a moment's detail view. Gson fills the page number, the hasNext flag, the moment
 * itself and the comment list from the keys currentPage, hasNext, article and list.
 */
package com.sj4399.terrariapeaid.data.model.moment.detail;

import com.google.gson.annotations.SerializedName;
import com.sj4399.terrariapeaid.data.model.moment.home.MomentItemEntity;

import java.util.List;

public class MomentDetailEntity {
    @SerializedName("currentPage")
    public int currentPage;
    @SerializedName("hasNext")
    public boolean hasNext;
    @SerializedName("article")
    public MomentItemEntity article;
    /**
     * Read from the key list; it stays null, not empty, when that key is absent.
     */
    @SerializedName("list")
    public List<MomentCommentItemEntity> commentList;


    @Override
    public String toString() {
        return "MomentDetailEntity{" +
                "currentPage=" + currentPage +
                ", hasNext=" + hasNext +
                ", articleEntity=" + article +
                ", commentList=" + commentList +
                '}';
    }


}
