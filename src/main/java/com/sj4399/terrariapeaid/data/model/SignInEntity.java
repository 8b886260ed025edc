/*
 * Holds sign-in state read from JSON: signDay from signNum, mIsSign from signPd, currency, and two
 * ShareDetailEntity values under share_game and share_app.
 */
package com.sj4399.terrariapeaid.data.model;

import com.google.gson.annotations.SerializedName;
import com.sj4399.terrariapeaid.data.model.response.DisplayItem;

public class SignInEntity implements DisplayItem {
    @SerializedName("signNum")
    public int signDay;

    @SerializedName("signPd")
    public boolean mIsSign;

    @SerializedName("share_game")
    public ShareDetailEntity shareGameEntiy;
    @SerializedName("share_app")
    public ShareDetailEntity shareAppEntiy;

    @SerializedName("currency")
    public int currency;

    /**
     * Sets only the day and flag, so the share entries stay null and currency stays 0.
     */
    public SignInEntity(int day, boolean isSignIn) {
        this.signDay = day;
        this.mIsSign = isSignIn;
    }
}
