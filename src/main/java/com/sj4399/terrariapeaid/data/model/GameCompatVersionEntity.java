/*
 * Pairs a game id and version read from the JSON keys id and version; toString labels them by
 * those keys rather than by the field names.
 */
package com.sj4399.terrariapeaid.data.model;

import com.google.gson.annotations.SerializedName;

public class GameCompatVersionEntity {
    @SerializedName("id")
    public String gameId;
    @SerializedName("version")
    public String gameVersion;

    @Override
    public String toString() {
        return "GameCompatVersionEntity{" +
                "id='" + gameId + '\'' +
                ", version='" + gameVersion + '\'' +
                '}';
    }
}
