/*
 * Gson model for one forum kind with an int id, a name and a post grade; it extends BaseEntity and
 * exposes each field through a getter and a setter.
 */
package com.sj4399.terrariapeaid.data.model.forum;

import com.google.gson.annotations.SerializedName;
import com.sj4399.terrariapeaid.data.model.response.BaseEntity;
import com.sj4399.terrariapeaid.util.TextHelper;

public class KindSub extends BaseEntity {

    private static final String TAG = KindSub.class.getSimpleName();

    @SerializedName("kind_id")
    private int mKindId;
    @SerializedName("kind_name")
    private String mKindName;
    @SerializedName("post_grade")
    private String mPostGrade;

    public int getKindId() {
        return mKindId;
    }

    public void setKindId(int mKindId) {
        this.mKindId = mKindId;
    }

    public String getKindName() {
        return mKindName;
    }

    public void setKindName(String mKindName) {
        this.mKindName = mKindName;
    }

    public String getPostGrade() {
        return mPostGrade;
    }

    public void setPostGrade(String mPostGrade) {
        this.mPostGrade = mPostGrade;
    }


    /**
     * Keys are quoted, but the kind_name and post_grade values are appended as
     * TextHelper.nullToEmpty returns them, without quotes around them, unlike FaceEntity.toString,
     * which quotes every value.
     */
    @Override
    public String toString() {
        return "{" +
                "\"kind_id\":" + TextHelper.objectToString(mKindId) + "," +
                "\"kind_name\":" + TextHelper.nullToEmpty(mKindName) + "," +
                "\"post_grade\":" + TextHelper.nullToEmpty(mPostGrade) +
                "}";
    }
}
