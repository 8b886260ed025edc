/*
 * DisplayItem wrapper around a list of CommentListEntity.ReplyItemEntity. It is created with a
 * null list and filled through the setter, which stores the given reference rather than a copy, so
 * later changes to that list show through the getter.
 */
package com.sj4399.terrariapeaid.data.model.comment;

import com.sj4399.terrariapeaid.data.model.response.DisplayItem;

import java.util.List;

public class CommentReplyEntity implements DisplayItem {

    private List<CommentListEntity.ReplyItemEntity> mReplyItemEntityList;

    public CommentReplyEntity() {
    }

    public List<CommentListEntity.ReplyItemEntity> getReplyItemEntityList() {
        return mReplyItemEntityList;
    }

    public void setReplyItemEntityList(List<CommentListEntity.ReplyItemEntity> mReplyItemEntityList) {
        this.mReplyItemEntityList = mReplyItemEntityList;
    }
}
