/*
 * Gson model for a face catalogue: an int version plus a faces block that holds a base url and a
 * list of ForumEmoticonEntity smilies. Callers reach the list through getFaces().getSmilies(), and
 * getFaces() returns null when the "faces" key is absent. version is parsed but has no getter.
 */
package com.sj4399.terrariapeaid.data.model.forum;

import com.google.gson.annotations.SerializedName;
import com.sj4399.terrariapeaid.util.TextHelper;

import java.util.List;

public class FaceListEntity {

    private static final String TAG = FaceListEntity.class.getSimpleName();

    @SerializedName("version")
    private int version;

    @SerializedName("faces")
    private FaceSetEntity faces;

    public FaceSetEntity getFaces() {
        return faces;
    }

    /**
     * A non-static inner class, so each instance is bound to an enclosing FaceListEntity and
     * cannot be created with new outside one.
     */
    public class FaceSetEntity {
        @SerializedName("url")
        private String url;

        @SerializedName("smilies")
        private List<ForumEmoticonEntity> smilies;

        public List<ForumEmoticonEntity> getSmilies() {
            return smilies;
        }

        public String getUrl() {
            return url;
        }

        @Override
        public String toString() {
            return "{" +
                    "\"url\":\"" + TextHelper.nullToEmpty(url) + "\"," +
                    "\"smilies\":" + TextHelper.objectToString(smilies) +
                    "}";
        }
    }


    /**
     * version is an int but is written inside quotes, while faces is appended without quotes
     * through TextHelper.objectToString.
     */
    @Override
    public String toString() {
        return "{" +
                "\"version\":\"" + TextHelper.objectToString(version) + "\"," +
                "\"faces\":" + TextHelper.objectToString(faces) +
                "}";
    }
}
