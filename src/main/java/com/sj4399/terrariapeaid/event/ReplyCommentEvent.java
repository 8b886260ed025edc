/*
 * Carries the user id, nickname and comment id of the comment being replied to, in three public
 * mutable fields.
 */
package com.sj4399.terrariapeaid.event;

/**
 * @description:回复动态评论事件
 */

public class ReplyCommentEvent {
    public String userId;
    public String nick;
    public String commentId;

    public ReplyCommentEvent(String userId, String nick, String commentId) {
        this.userId = userId;
        this.nick = nick;
        this.commentId = commentId;
    }
}
