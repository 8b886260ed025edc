/*
 * Unlike ResponseData it offers no success check, so callers compare code themselves; subclasses
 * inherit DisplayItem through BaseEntity.
 */
package com.sj4399.terrariapeaid.data.model.response;

import com.google.gson.annotations.SerializedName;

/**
 * 自带返回码和消息的实体, 数据字段由子类声明.
 */
public class BaseResponseEntity extends BaseEntity {
    @SerializedName("code")
    public int code;
    @SerializedName("message")
    public String message;
}
