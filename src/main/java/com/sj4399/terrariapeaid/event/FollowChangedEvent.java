/*
 * Has no constructor, so every flag starts false, every int 0 and every String null; a publisher
 * sets only the fields for its change, and subscribers check the flags to see which kind occurred.
 */
package com.sj4399.terrariapeaid.event;

/**
 * @description:关注、动态(评论/删除/点赞)及用户信息变化事件
 */

public class FollowChangedEvent {
    /**
     * 动态id，及该动态的变化
     */
    public String momentId;
    public boolean isComment;
    public boolean isDelete;
    public boolean isPraise;

    /**
     * 用户信息、装扮或兑换变化，订阅者据此刷新
     */
    public boolean isUserChanged;
    public boolean isFollowChanged;
    public boolean needRefresh;

    /**
     * 关注变化：对方uid及关注状态
     */
    public String uid;
    public String followUid;
    public int type;
    public int state;
    public int follow;
    public int followState;
    public int followStatus;
}
