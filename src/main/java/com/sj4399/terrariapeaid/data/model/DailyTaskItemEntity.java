/*
 * Daily task row where four fields come from JSON and the other four are display values passed in
 * through the constructor.
 */
package com.sj4399.terrariapeaid.data.model;

import com.google.gson.annotations.SerializedName;
import com.sj4399.terrariapeaid.data.model.response.DisplayItem;

public class DailyTaskItemEntity implements DisplayItem {

  @SerializedName("id") public String mTaskId;
  @SerializedName("title") public String mTitle;
  @SerializedName("currency") public int mTaskCurrency;
  @SerializedName("status") public int mStatus;

  public int mIconColor;
  public int mIconResource;
  public CharSequence mMessage;
  public int mMessageImg;

  /**
   * Sets every field at once; when Gson builds the object instead, only keyed fields receive
   * values.
   */
  public DailyTaskItemEntity(String taskId, String title, int taskCurrency, int status,
      int iconColor, int iconResource, CharSequence message, int messageImg) {
    this.mTaskId = taskId;
    this.mTitle = title;
    this.mTaskCurrency = taskCurrency;
    this.mStatus = status;
    this.mIconColor = iconColor;
    this.mIconResource = iconResource;
    this.mMessage = message;
    this.mMessageImg = messageImg;
  }
}
