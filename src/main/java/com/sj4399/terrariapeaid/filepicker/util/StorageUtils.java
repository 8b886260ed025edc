package com.sj4399.terrariapeaid.filepicker.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.sj4399.terrariapeaid.filepicker.basic.util.Logger;

import java.io.File;

/**
 * 存储工具类。
 */
public final class StorageUtils {

    /**
     * 外部存储器(如SD卡)是否已经加载,能被程序读/写。
     *
     * @return boolean boolean
     */
    public static boolean isExternalStorageMounted() {
        // Only MEDIA_MOUNTED counts. A read-only mount returns false and logs a warning.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return true;
        }

        Logger.warn("external storage unmounted");
        return false;
    }

    /**
     * 获取存储器根路径
     *
     * @param context          the context
     * @param checkSDCardFirst 外部存储不可用时是否使用根目录（否则使用应用内部文件目录）
     * @param subDir           sub dir
     * @return storage root path
     */
    public static String getStorageRootPath(Context context, boolean checkSDCardFirst,
                                            String subDir) {
        File file;
        // When external storage is mounted it always wins. The flag only chooses between "/" and
        // the app's internal files directory when it is not mounted.
        if (isExternalStorageMounted()) {
            file = Environment.getExternalStorageDirectory();
        } else if (checkSDCardFirst) {
            file = new File("/");
        } else {
            file = context.getFilesDir();
        }

        if (!TextUtils.isEmpty(subDir)) {
            file = new File(file, subDir);
            // The mkdirs result is not checked, so the path is returned whether or not the
            // directory could be created.
            file.mkdirs();
        }

        // The result always ends in a separator. "/" stays "/" because it already ends in one.
        String rootPath = file != null ?
                FileUtils.withTrailingSeparator(file.getAbsolutePath()) :
                "/";

        Logger.debug("storage root path: " + rootPath);
        return rootPath;
    }

    /**
     * 获取存储器根路径
     *
     * @param context          the context
     * @param checkSDCardFirst 外部存储不可用时是否使用根目录（否则使用应用内部文件目录）
     * @return storage root path
     */
    public static String getStorageRootPath(Context context, boolean checkSDCardFirst) {
        return getStorageRootPath(context, checkSDCardFirst, null);
    }

    /**
     * 获取存储器根路径（先判断SD卡）
     *
     * @param context the context
     * @return storage root path
     */
    public static String getStorageRootPath(Context context) {
        // Passing false means the app's internal files directory is used when external storage is
        // unavailable.
        return getStorageRootPath(context, false);
    }
}
