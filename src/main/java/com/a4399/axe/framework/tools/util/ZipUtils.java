/*
 * Extracts every entry of a zip file into a directory, recreating folders and streaming file
 * contents through one shared 8 KB buffer. Each entry's resolved path is checked against the
 * canonical destination before anything is written.
 */
package com.a4399.axe.framework.tools.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * <p>
 * 解压 zip 文件
 */
public class ZipUtils {

    /**
     * 把 zipFile 解压到 destDir，保留目录结构
     */
    public static void unzip(File zipFile, File destDir) throws IOException {
        // The trailing separator stops a sibling such as /data/out2 from passing the prefix check
        // for /data/out.
        String destPath = destDir.getCanonicalPath() + File.separator;
        ZipFile zip = new ZipFile(zipFile);
        try {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            byte[] buffer = new byte[8192];
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                // Canonical paths resolve .. segments and symlinks, so an entry like ../x fails
                // the check below and aborts the whole extraction with IOException.
                File out = new File(destDir, entry.getName());
                // 不允许解压到目标目录之外
                if (!out.getCanonicalPath().startsWith(destPath)) {
                    throw new IOException("bad zip entry: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                // Parents are created here because a zip may list files without separate directory
                // entries.
                out.getParentFile().mkdirs();
                InputStream in = zip.getInputStream(entry);
                OutputStream os = new FileOutputStream(out);
                try {
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        os.write(buffer, 0, len);
                    }
                } finally {
                    // Both streams are closed even when a read or write throws, before the next
                    // entry is opened.
                    os.close();
                    in.close();
                }
            }
        } finally {
            zip.close();
        }
    }
}
