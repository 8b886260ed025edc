/*
 * No constructor: the item starts null and page, count and total start at zero.
 */
package com.sj4399.terrariapeaid.event;

import com.sj4399.terrariapeaid.data.model.ExchangeItemEntity;

public class ExchangeHolder {
    public ExchangeItemEntity item;
    public int page;
    public int count;
    public int total;
}
