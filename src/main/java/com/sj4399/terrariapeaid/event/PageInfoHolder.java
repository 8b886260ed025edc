/*
 * No constructor: cursor starts null, and page and pageSize start at zero until assigned.
 */
package com.sj4399.terrariapeaid.event;

/**
 * @desc : 拥有分页参数的实体
 */

public class PageInfoHolder {
    public String cursor;
    public int page;
    public int pageSize;
}
