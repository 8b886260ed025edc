/*
 * Recursive file helpers. Deletion removes children before their directory. Copying recreates a
 * directory tree under a target folder and streams each file through an 8 KB buffer. getFileLength
 * sums file sizes over a tree. Every method treats anything whose listFiles() is non-null as a
 * directory, and failures to delete or create a directory surface as IOException.
 */
package com.a4399.axe.framework.tools.io;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * <p>
 * 文件操作工具类
 */
public class FileUtils {

    /**
     * 删除目录及其中全部内容
     */
    public static void deleteDirectory(File directory) throws IOException {
        // Same as deleteFile; a plain file passed here is deleted too.
        deleteFile(directory);
    }

    /**
     * 删除文件；目录连同内容一起删除。文件不存在时不做任何事
     */
    public static void deleteFile(File file) throws IOException {
        if (!file.exists()) {
            return;
        }
        // Children go first because File.delete fails on a non-empty directory.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        // Throws on the first failure; children already removed stay deleted.
        if (!file.delete()) {
            throw new IOException("Unable to delete " + file);
        }
    }

    /**
     * 把文件或目录复制到 destDir 之下，同名的会被覆盖
     */
    public static void copyToDirectory(File src, File destDir) throws IOException {
        if (!destDir.exists() && !destDir.mkdirs()) {
            throw new IOException("Unable to create " + destDir);
        }
        // The destination keeps the source's name, so copying a/b into c yields c/b.
        File dest = new File(destDir, src.getName());
        File[] children = src.listFiles();
        if (children != null) {
            // Directory case: create the mirrored directory, then recurse so each child lands
            // inside it.
            if (!dest.exists() && !dest.mkdirs()) {
                throw new IOException("Unable to create " + dest);
            }
            for (File child : children) {
                copyToDirectory(child, dest);
            }
            return;
        }
        InputStream in = new FileInputStream(src);
        OutputStream out = null;
        try {
            // FileOutputStream truncates an existing dest, which is how same-named files get
            // overwritten.
            out = new FileOutputStream(dest);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } finally {
            // out is null if opening dest failed; in is closed either way.
            if (out != null) {
                out.close();
            }
            in.close();
        }
    }

    /**
     * 文件字节数；目录为其中全部文件之和
     */
    public static long getFileLength(File file) {
        File[] children = file.listFiles();
        // listFiles is null for a plain file or a missing path, and length() gives 0 for a missing
        // one.
        if (children == null) {
            return file.length();
        }
        long length = 0;
        for (File child : children) {
            length += getFileLength(child);
        }
        return length;
    }

}
