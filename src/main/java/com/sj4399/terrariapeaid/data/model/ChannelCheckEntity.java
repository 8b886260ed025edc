/*
 * Gson model carrying a single type string read from the JSON key type.
 */
package com.sj4399.terrariapeaid.data.model;

import com.google.gson.annotations.SerializedName;
import com.sj4399.terrariapeaid.data.model.response.DisplayItem;

public class ChannelCheckEntity implements DisplayItem {
  @SerializedName("type")
  public String type;

}
