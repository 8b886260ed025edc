/*
 * One user who praised a moment, parsed by Gson from the userName, nick and uid keys. As a
 * DisplayItem, it can also be placed directly among display items.
 */
package com.sj4399.terrariapeaid.data.model.moment.detail;

import com.google.gson.annotations.SerializedName;
import com.sj4399.terrariapeaid.data.model.response.DisplayItem;

public class MomentPraiseItemEntity implements DisplayItem {
    @SerializedName("userName")
    public String userName;
    @SerializedName("nick")
    public String nick;
    @SerializedName("uid")
    public String uid;

    @Override
    public String toString() {
        return "PraiseListEntity{" +
                "userName='" + userName + '\'' +
                ", nick='" + nick + '\'' +
                ", uid='" + uid + '\'' +
                '}';
    }
}
