/*
 * Gson model that reads only the "msg" key of a comment response and exposes it through a getter.
 */
package com.sj4399.terrariapeaid.data.model.comment;

import com.google.gson.annotations.SerializedName;

public class CommentMsgEntity {

    @SerializedName("msg")
    private String msg;

    public String getMsg() {
        return msg;
    }
}
