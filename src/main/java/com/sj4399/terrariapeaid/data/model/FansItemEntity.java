/*
 * Subclass of BaseEntity that adds no fields or methods of its own.
 */
package com.sj4399.terrariapeaid.data.model;

import com.sj4399.terrariapeaid.data.model.response.BaseEntity;

public class FansItemEntity extends BaseEntity {
}
