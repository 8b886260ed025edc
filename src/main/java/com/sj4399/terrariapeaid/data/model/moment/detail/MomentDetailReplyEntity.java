/*
 * Pairs a comment's uid with that comment's replies inside a DisplayItem, so the replies can be
 * placed among other display items.
 */
package com.sj4399.terrariapeaid.data.model.moment.detail;

import com.sj4399.terrariapeaid.data.model.response.DisplayItem;

import java.util.List;

public class MomentDetailReplyEntity implements DisplayItem {
    public String mCommentUid;//被回复的评论的uid
    public List<MomentCommentItemEntity.ReplyItemEntity> mReplayList;//评论所含有的回复
}
