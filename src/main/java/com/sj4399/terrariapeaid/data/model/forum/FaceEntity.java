/*
 * Gson model for one face entry with id, name and unified keys; name has no getter.
 */
package com.sj4399.terrariapeaid.data.model.forum;

import com.google.gson.annotations.SerializedName;
import com.sj4399.terrariapeaid.util.TextHelper;

public class FaceEntity {

    private static final String TAG = FaceEntity.class.getSimpleName();

    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    @SerializedName("unified")
    private String unified;

    public String getUnified() {
        return unified;
    }

    public String getId() {
        return id;
    }

    /**
     * Builds a JSON-like string by hand with every value in quotes, passing each field through
     * TextHelper.nullToEmpty before appending it.
     */
    @Override
    public String toString() {
        return "{" +
                "\"id\":\"" + TextHelper.nullToEmpty(id) + "\"," +
                "\"name\":\"" + TextHelper.nullToEmpty(name) + "\"," +
                "\"unified\":\"" + TextHelper.nullToEmpty(unified) + "\"" +
                "}";
    }
}
