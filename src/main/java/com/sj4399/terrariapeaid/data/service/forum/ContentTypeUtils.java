/*
 * Maps a file name to a MIME type through the JDK's file name map, which looks at the extension.
 */
package com.sj4399.terrariapeaid.data.service.forum;

import java.net.URLConnection;

/**
 * 按文件名取上传内容的类型
 */
public class ContentTypeUtils {
    private static final String DEFAULT_TYPE = "application/octet-stream";

    /**
     * 由文件名推断类型, 推断不出时为 application/octet-stream
     */
    public static String getContentType(String fileName) {
        // A null name skips the lookup; for example, avatar.jpg yields image/jpeg, while an
        // unknown extension yields null and falls back to the default.
        String type = fileName == null ? null : URLConnection.getFileNameMap().getContentTypeFor(fileName);
        return type == null ? DEFAULT_TYPE : type;
    }
}
