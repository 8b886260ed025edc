/*
 * BaseEntity subclass holding an id, title, int icon and type id, all set together through its
 * single constructor.
 */
package com.sj4399.terrariapeaid.data.model;

import com.sj4399.terrariapeaid.data.model.response.BaseEntity;

@SuppressWarnings("unused")
public class HomeOtherDataEntity extends BaseEntity {


  public String id;
  public String title;
  public int icon;
  public String typeId;

  public HomeOtherDataEntity(String id, String title, int icon, String typeId) {
    this.id = id;
    this.title = title;
    this.icon = icon;
    this.typeId = typeId;
  }
}
