/*
 * Display item for a handbook entry, built in code from a tab id, a type id string, an icon and a
 * title.
 */
package com.sj4399.terrariapeaid.data.model;

import com.sj4399.terrariapeaid.data.model.response.DisplayItem;

public class HandBookEntity implements DisplayItem {

  /**
   * 对应的tabId
   */
  public int tabId;
  /**
   * 后台图鉴类型
   */
  public String typeId;
  /**
   * An int, where other entities here hold icon as a String.
   */
  public int icon;
  public String title;

  public HandBookEntity(int tabId, String typeId, int icon, String title) {
    this.tabId = tabId;
    this.typeId = typeId;
    this.icon = icon;
    this.title = title;
  }
}
