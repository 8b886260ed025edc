package com.sj4399.terrariapeaid.data.model.response;

import java.io.Serializable;

/**
 * 列表中可显示的一项; 列表适配器按实际类型选择条目样式.
 */
public interface DisplayItem extends Serializable {
}
