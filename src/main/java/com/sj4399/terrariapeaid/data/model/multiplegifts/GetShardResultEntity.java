/*
 * Wraps the single integer shard count returned after claiming shards.
 */
package com.sj4399.terrariapeaid.data.model.multiplegifts;

import com.google.gson.annotations.SerializedName;

/**
 * 领取碎片结果: 当前碎片数
 */
public class GetShardResultEntity {
    @SerializedName("shardNum")
    public int shardNum;
}
