/*
 * Gson model of one exchangeable item; several Java names differ from their JSON keys, so match
 * fields by the annotation, not the name.
 */
package com.sj4399.terrariapeaid.data.model;

import com.google.gson.annotations.SerializedName;
import com.sj4399.terrariapeaid.data.model.response.DisplayItem;

public class ExchangeItemEntity implements DisplayItem {

  @SerializedName("title")
  public String title;

  @SerializedName("icon")
  public String icon;

  @SerializedName("days")
  public String deadline;

  @SerializedName("goodsid")
  public String goodsid;

  @SerializedName("yprice")
  public String oldprice;

  @SerializedName("price")
  public String newprice;

  /**
   * Bound to the key lifetime; a primitive long, so it is 0 when absent.
   */
  @SerializedName("lifetime")
  public long lasttime;

  @SerializedName("ruleid")
  public String orderid;

  @SerializedName("rule")
  public String rule;

  /**
   * Bound to the JSON key type despite the field name.
   */
  @SerializedName("type")
  public int status;

  @SerializedName("tag")
  public String tag;

  @SerializedName("today_left")
  public int todayLeft; // 剩余兑换次数

  @SerializedName("day_limit")
  public int dayLimit; // 每天可兑换次数

  @SerializedName("price_type")
  public int priceType;
}
