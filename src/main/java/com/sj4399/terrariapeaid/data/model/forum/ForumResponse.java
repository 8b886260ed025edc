/*
 * Generic envelope for forum replies: Gson fills the numeric code, the message and a result of
 * type T, and the getters only read them back. Because of type erasure, Gson must be given the
 * full generic type to build T; otherwise it falls back to its own map structures.
 */
package com.sj4399.terrariapeaid.data.model.forum;

import com.google.gson.annotations.SerializedName;

/**
 * 论坛接口JSon数据的根Element
 */
public class ForumResponse<T> {

    private static final String logTag = ForumResponse.class.getSimpleName();
    @SerializedName("code")
    private int code;
    @SerializedName("msg")
    private String msg;
    @SerializedName("result")
    private T result;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getResult() {
        return result;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // msg is appended without quotes, and StringBuilder prints a null msg as the word null;
        // result is checked for null explicitly before its toString is called.
        sb.append("{")
                .append("\"code\":").append(code).append(", ")
                .append("\"msg\":").append(msg).append(", ")
                .append("\"result\":").append(result == null ? "null" : result.toString())
                .append("}");
        return sb.toString();
    }

}
