/*
 * Describes the role attached to a forum post. Gson fills an icon string, a numeric id, a name and
 * a numeric type from the role_* keys, and plain getters and setters expose them. The fields are
 * protected, so subclasses in or outside this package can read them directly.
 */
package com.sj4399.terrariapeaid.data.model.forum;

import com.google.gson.annotations.SerializedName;
import com.sj4399.terrariapeaid.util.TextHelper;

public class ForumRoleEntity {

    private static final String TAG = ForumRoleEntity.class.getSimpleName();

    @SerializedName("role_icon")
    protected String mRoleIcon;

    /**
     * A primitive int, so a missing role_id key leaves 0 rather than null; the same holds for
     * mRoleType.
     */
    @SerializedName("role_id")
    protected int mRoleId;

    @SerializedName("role_name")
    protected String mRoleName;

    @SerializedName("role_type")
    protected int mRoleType;

    public String getRoleIcon() {
        return mRoleIcon;
    }

    public void setRoleIcon(String roleIcon) {
        this.mRoleIcon = roleIcon;
    }

    public int getRoleId() {
        return mRoleId;
    }

    public void setRoleId(int roleId) {
        this.mRoleId = roleId;
    }

    public String getRoleName() {
        return mRoleName;
    }

    public void setRoleName(String roleName) {
        this.mRoleName = roleName;
    }

    public int getRoleType() {
        return mRoleType;
    }

    public void setRoleType(int roleType) {
        this.mRoleType = roleType;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Boxes both int fields with Integer.valueOf to pass them to TextHelper.objectToString,
        // and wraps all four values, numbers included, in quotes.
        sb.append("{")
                .append("\"role_id\":\"").append(TextHelper.objectToString(Integer.valueOf(mRoleId))).append("\",")
                .append("\"role_icon\":\"").append(TextHelper.nullToEmpty(mRoleIcon)).append("\",")
                .append("\"role_name\":\"").append(TextHelper.nullToEmpty(mRoleName)).append("\",")
                .append("\"role_type\":\"").append(TextHelper.objectToString(Integer.valueOf(mRoleType)))
                .append("\"}");
        return sb.toString();
    }

}
