/*
 * Paged exchange-item response that also carries the user_sp object and two extra item lists.
 */
package com.sj4399.terrariapeaid.data.model;

import com.google.gson.annotations.SerializedName;
import com.sj4399.terrariapeaid.data.model.response.ResponsePageListData;

import java.util.List;

public class ExchangeCenterEntity extends ResponsePageListData<ExchangeItemEntity> {

  @SerializedName("user_sp")
  public ShardNumsEntity shardNumsEntity;

  /**
   * Filled from the JSON key contextList.
   */
  @SerializedName("contextList")
  public List<ExchangeItemEntity> exchangeback;

  @SerializedName("otherList")
  public List<ExchangeItemEntity> otherList;
}
