package com.sj4399.terrariapeaid.data.model.response;

/**
 * 实体基类
 */
public class BaseEntity implements DisplayItem {
}
