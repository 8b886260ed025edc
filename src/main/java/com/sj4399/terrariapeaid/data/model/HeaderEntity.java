/*
 * Generic display item wrapping one payload of any type, which starts null.
 */
package com.sj4399.terrariapeaid.data.model;

import com.sj4399.terrariapeaid.data.model.response.DisplayItem;

public class HeaderEntity<T> implements DisplayItem {
  public T headerItems;
}
