package com.sj4399.terrariapeaid.data.model;

import com.sj4399.terrariapeaid.data.model.response.DisplayItem;

/**
 * 空的实体类
 */
public class EmptyEntity implements DisplayItem {

}
