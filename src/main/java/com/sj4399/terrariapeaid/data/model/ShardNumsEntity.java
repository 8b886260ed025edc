/*
 * Holds three item counts from the JSON keys libao_num, head_num and cover_num, and extends
 * BaseEntity.
 */
package com.sj4399.terrariapeaid.data.model;

import com.google.gson.annotations.SerializedName;
import com.sj4399.terrariapeaid.data.model.response.BaseEntity;

@SuppressWarnings("unused")
public class ShardNumsEntity extends BaseEntity {

    @SerializedName("libao_num")
    public int gameShardNum;
    @SerializedName("head_num")
    public int headdressNum;
    @SerializedName("cover_num")
    public int coverNum;

    /**
     * Takes counts in the order gameShardNum, coverNum, headdressNum, not declaration order;
     * UserEntity calls it with three zeros.
     */
    public ShardNumsEntity(int gameShardNum, int coverNum, int headdressNum) {
        this.gameShardNum = gameShardNum;
        this.coverNum = coverNum;
        this.headdressNum = headdressNum;
    }
}
