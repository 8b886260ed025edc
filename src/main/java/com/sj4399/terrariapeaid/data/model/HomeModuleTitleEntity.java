/*
 * Display item holding a section title; the no-argument constructor leaves the title null.
 */
package com.sj4399.terrariapeaid.data.model;

import com.sj4399.terrariapeaid.data.model.response.DisplayItem;

public class HomeModuleTitleEntity implements DisplayItem {

  public String title;

  public HomeModuleTitleEntity(){

  }

  public HomeModuleTitleEntity(String title) {
    this.title = title;
  }
}
