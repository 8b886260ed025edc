/*
 * Stores one object per key as a file in a single directory. Each file holds an expiry time in
 * milliseconds, 0 meaning never, followed by a Java-serialized value. put writes through write,
 * and get reads the expiry first, deleting expired files. Every I/O failure is logged and turns
 * into a null result or a skipped write rather than an exception.
 */
package com.sj4399.terrariapeaid.core.cache.disk;

import android.content.Context;

import com.a4399.axe.framework.tools.util.LogUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 目录下一个key一个文件的对象缓存。文件内容: 过期时间(毫秒, 0为永不过期) + 序列化的对象
 */
public class DiskCache {
    private final File directory;

    private DiskCache(File directory) {
        this.directory = directory;
    }

    public static DiskCache open(File directory) {
        // A directory that cannot be created is only logged; the instance is still returned, and
        // later reads and writes will fail and log.
        if (!directory.exists() && !directory.mkdirs()) {
            LogUtils.log("DiskCache", "can't make dirs in " + directory.getAbsolutePath());
        }
        return new DiskCache(directory);
    }

    /**
     * 打开应用私有目录下的name子目录
     */
    public static DiskCache open(Context context, String name) {
        return open(new File(context.getFilesDir(), name));
    }

    public void put(String key, String value) {
        write(key, value, 0L);
    }

    /**
     * @param lifetime 有效时长(毫秒)，到期后get返回null
     */
    public void put(String key, Serializable value, int lifetime) {
        // Stores an absolute deadline: written at time T with lifetime 60000, the value is gone
        // for a get at T+60001.
        write(key, value, System.currentTimeMillis() + lifetime);
    }

    /**
     * 不存在、已过期或读取失败时返回null；过期的文件同时删除
     */
    public Object get(String key) {
        File file = new File(directory, key);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            long expiry = in.readLong();
            // 0 marks an entry that never expires, which is what put(String, String) writes.
            if (expiry != 0 && System.currentTimeMillis() > expiry) {
                // Closes the stream before deleting so the file is released first; the second
                // close from try-with-resources is harmless.
                in.close();
                file.delete();
                return null;
            }
            return in.readObject();
        } catch (Exception e) {
            // Corrupt files or class mismatches land here; the file is left in place.
            LogUtils.log("DiskCache", "read " + key + " failed: " + e);
            return null;
        }
    }

    public String getString(String key) {
        Object value = get(key);
        // A non-String value, as well as a missing one, gives null.
        return value instanceof String ? (String) value : null;
    }

    public void clear() {
        File[] files = directory.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    private void write(String key, Object value, long expiry) {
        // A null value removes the key's file instead of writing.
        if (value == null) {
            new File(directory, key).delete();
            return;
        }
        // FileOutputStream truncates any existing file, so the new entry fully replaces the old
        // one.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(directory, key)))) {
            out.writeLong(expiry);
            out.writeObject(value);
        } catch (Exception e) {
            LogUtils.log("DiskCache", "write " + key + " failed: " + e);
        }
    }
}
