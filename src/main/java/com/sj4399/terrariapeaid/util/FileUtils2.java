/*
 * File helpers for the image cache folder's location, the total size of a folder, recursive
 * deletion, and readable size text. getFolderSizeText joins getFileSize and formatFileSize.
 */
package com.sj4399.terrariapeaid.util;

import android.content.Context;

import java.io.File;
import java.text.DecimalFormat;

public class FileUtils2 {

    public static File getImageCacheDir(Context context) {
        // Only builds the File object; the folder is not created here.
        return new File(context.getCacheDir(),
                "image_manager_disk_cache");
    }

    /**
     * 获取文件夹大小
     */
    public static String getFolderSizeText(File file) throws Exception {
        long size = getFileSize(file);
        return formatFileSize(size);
    }

    /**
     * 获取文件夹大小
     */
    public static long getFileSize(File file) throws Exception {
        // Adds up the lengths of all files at any depth below a folder; a plain file returns its
        // own length.
        long size = 0;
        if (file.isDirectory()) {
            File[] fileList = file.listFiles();
            for (int i = 0; i < fileList.length; i++) {
                // 如果下面还有文件夹
                if (fileList[i].isDirectory()) {
                    size = size + getFileSize(fileList[i]);
                } else {
                    size = size + fileList[i].length();
                }
            }
        } else {
            size = file.length();
        }

        return size;
    }

    /**
     * 删除指定文件夹下所有文件
     */
    public static boolean deleteRecursively(File file) {
        // Children are deleted depth first, because a folder can only be removed once empty. The
        // first failure returns false and leaves the rest in place. True means the given file
        // itself was deleted.
        boolean flag = false;
        if (file != null && file.isDirectory()) {
            String[] children = file.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteRecursively(new File(file, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        if (file != null && file.delete()) {
            flag = true;
        }
        return flag;
    }

    public static String formatFileSize(long fileS) {
        String fileSizeString = "";
        // Both 0 and 1 byte give "0KB".
        if (fileS <= 1L) {
            fileSizeString = "0KB";
        } else {
            // Two decimals are always kept: 1536 bytes is 1536 / 1024 = 1.5 and gives "1.50K",
            // while 512 gives "512.00B".
            DecimalFormat df = new DecimalFormat("#.00");
            if (fileS < 1024) {
                fileSizeString = df.format((double) fileS) + "B";
            } else if (fileS < 1048576) {
                fileSizeString = df.format((double) fileS / 1024) + "K";
            } else if (fileS < 1073741824) {
                fileSizeString = df.format((double) fileS / 1048576) + "M";
            } else {
                fileSizeString = df.format((double) fileS / 1073741824) + "G";
            }
        }
        return fileSizeString;
    }
}
