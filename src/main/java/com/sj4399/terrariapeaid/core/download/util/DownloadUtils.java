/*
 * Derives FileDownloader task ids and local target paths for downloads. A path is a storage folder
 * chosen by numeric file type, followed by the last segment of the URL.
 */
package com.sj4399.terrariapeaid.core.download.util;

import android.text.TextUtils;

import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.sj4399.terrariapeaid.config.UserAgentHelper.StoragePaths;

public class DownloadUtils {

    /**
     * 计算taskId
     */
    public static int generateTaskId(String url, String path) {
        // The same url and path always give the same id, so a task can be found again from those
        // two values.
        return FileDownloadUtils.generateId(url, path);
    }

    public static String buildFilePath(int fileType, String downloadUrl) {
        if (TextUtils.isEmpty(downloadUrl)) {
            // A null or empty URL gives a null path instead of a folder with no file name.
            return null;
        }

        String fileFolderPath;
        // Type 0 maps to the game folder, 1 to plugins, 2 to soft plugins, and any other value to
        // the other folder.
        switch (fileType) {
            case 1:
                fileFolderPath = StoragePaths.PLUGIN_DIR;
                break;
            case 2:
                fileFolderPath = StoragePaths.SOFT_PLUGIN_DIR;
                break;
            case 0:
                fileFolderPath = StoragePaths.GAME_DIR;
                break;
            default:
                fileFolderPath = StoragePaths.OTHER_DIR;
                break;
        }
        // No separator is added, so the folder constant and the name are joined as they stand.
        return fileFolderPath + getFileName(downloadUrl);
    }

    public static String getFileName(String downloadUrl) {
        return downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1, downloadUrl.length());
    }

}
