/*
 * Models one moment as Gson reads it, with public fields set from the annotated keys. Besides
 * text, author and time, it carries flags, counts, mentioned users, image strings, an optional
 * shared item, topics and the users who praised it. MomentHomeEntity, MomentDetailEntity and the
 * display wrappers all hold this type, so changing an annotation here changes parsing everywhere a
 * moment is read.
 */
package com.sj4399.terrariapeaid.data.model.moment.home;

import com.google.gson.annotations.SerializedName;
import com.sj4399.terrariapeaid.data.model.TopicTitleEntity;
import com.sj4399.terrariapeaid.data.model.moment.detail.MomentPraiseItemEntity;
import com.sj4399.terrariapeaid.data.model.response.BaseEntity;

import java.util.List;

/**
 * 实体，表示一篇动态文章
 */
public class MomentItemEntity extends BaseEntity {
    @SerializedName("id")
    public String id;
    @SerializedName("headDress")
    public String headDecoration;
    @SerializedName("backDress")
    public String backDecoration;
    @SerializedName("content")
    public String content;
    @SerializedName("userName")
    public String userName;
    @SerializedName("nick")
    public String nick;
    @SerializedName("uid")
    public String uid;
    @SerializedName("time")
    public String time;
    /**
     * The flags differ in type: isHot and isPraise are booleans, while isFollow and off are ints,
     * so Gson expects JSON booleans for the first two and numbers for the others.
     */
    @SerializedName("isHot")
    public boolean isHot;
    @SerializedName("isFollow")
    public int isFollow;
    @SerializedName("isPraise")
    public boolean isPraise;
    /**
     * Counts are kept as strings, so callers must parse them before doing arithmetic.
     */
    @SerializedName("praiseNum")
    public String praiseNum;
    @SerializedName("commentNum")
    public String commentNum;
    @SerializedName("off")
    public int off;
    @SerializedName("at")
    public List<MomentAtEntity> at;
    @SerializedName("imgs")
    public List<String> imgs;
    @SerializedName("share")
    public MomentShareEntity share;
    @SerializedName("topicList")
    public List<TopicTitleEntity> topicList;
    @SerializedName("shareId")
    public String shareId;
    @SerializedName("shareType")
    public String shareType;
    @SerializedName("praiseList")
    public List<MomentPraiseItemEntity> praiseList;

    @Override
    public String toString() {
        return "MomentItemEntity{" +
                "id='" + id + '\'' +
                ", content='" + content + '\'' +
                ", userName='" + userName + '\'' +
                ", nick='" + nick + '\'' +
                ", uid='" + uid + '\'' +
                ", time='" + time + '\'' +
                ", isHot=" + isHot +
                ", isFollow=" + isFollow +
                ", isPraise=" + isPraise +
                ", praiseNum='" + praiseNum + '\'' +
                ", commentNum='" + commentNum + '\'' +
                ", off='" + off + '\'' +
                ", at=" + at +
                ", imgs=" + imgs +
                '}';
    }
}
