/*
 * Response wrapper whose data array is parsed into a list of daily task items.
 */
package com.sj4399.terrariapeaid.data.model;

import com.google.gson.annotations.SerializedName;
import com.sj4399.terrariapeaid.data.model.response.BaseResponseEntity;

import java.util.List;

public class DailyTaskListEntity extends BaseResponseEntity {
  @SerializedName("data") public List<DailyTaskItemEntity> dailyList;
}
