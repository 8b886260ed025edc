/*
 * Carries the resource id, the target comment id and the nickname for a reply; the constructor
 * sets them and readers use the public fields.
 */
package com.sj4399.terrariapeaid.event;

/**
 * @description:回复资源评论事件
 */

public class CommentReplyEvent {
    public String fid;
    public String commentId;
    public String nickname;

    public CommentReplyEvent(String fid, String commentId, String nickname) {
        this.fid = fid;
        this.commentId = commentId;
        this.nickname = nickname;
    }
}
