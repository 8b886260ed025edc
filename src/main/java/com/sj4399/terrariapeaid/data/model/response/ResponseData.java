/*
 * Generic wrapper that Gson fills from each response; data is parsed as T only when the full
 * generic type reaches Gson, as Retrofit supplies it from the method signature.
 */
package com.sj4399.terrariapeaid.data.model.response;

import com.google.gson.annotations.SerializedName;

/**
 * 接口返回的根结构: {"code":100, "message":"...", "data":{...}}
 */
public class ResponseData<T> {
    /**
     * 成功的返回码
     */
    public static final int CODE_SUCCESS = 100;

    @SerializedName("code")
    public int code;
    @SerializedName("message")
    public String message;
    @SerializedName("data")
    public T data;

    /**
     * Only code 100 counts as success; a body without a code leaves it at 0, which returns false.
     */
    public boolean isResponseSuccess() {
        return code == CODE_SUCCESS;
    }

    @Override
    public String toString() {
        return "ResponseData{code=" + code + ", message=" + message + ", data=" + data + '}';
    }
}
