/*
 * A small disk-backed string cache keeps one value per file in a directory, and instances are
 * shared per directory path and process id. put writes the value and then has FileStore record it.
 * FileStore keeps the file count and total byte size within their limits by deleting the file with
 * the oldest recorded time. get reads the whole file, and ExpiryCodec decides whether a leading
 * timestamp-and-lifetime header has run out. If it has, the file is deleted and null is returned;
 * otherwise the header is stripped.
 */
package com.sj4399.terrariapeaid.util;

import android.os.Process;

import com.a4399.axe.framework.tools.util.LogUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public class DiskCache {

    /**
     * Registry keyed by absolute directory path plus the process id, so each process gets its own
     * instance for the same directory; it is a plain HashMap with no locking.
     */
    private static Map<String, DiskCache> instances = new HashMap<>();
    private FileStore store;

    public static DiskCache get(File file) {
        // Default limits: a 50,000,000 byte size cap and no practical limit on file count.
        return get(file, 50000000L, Integer.MAX_VALUE);
    }

    public static DiskCache get(File filesDir, long maxSize, int maxCount) {
        DiskCache result = instances.get(filesDir.getAbsoluteFile() + processSuffix());
        if (result == null) {
            result = new DiskCache(filesDir, maxSize, maxCount);
            instances.put(filesDir.getAbsolutePath() + processSuffix(), result);
        }
        return result;
    }

    private static String processSuffix() {
        return "_" + Process.myPid();
    }

    /**
     * If the directory can neither be found nor created, store stays null: get and contains then
     * return null/false, while put and findEntry dereference store directly.
     */
    public DiskCache(File directory, long maxSize, int maxCount) {
        if (directory.exists() || directory.mkdirs()) {
            store = new FileStore(directory, maxSize, maxCount);
        } else {
            LogUtils.log("SimpleCache", "can't make dirs in " + directory.getAbsolutePath());
        }
    }

    /**
     * The old copy's size is untracked before rewriting so the same file is not counted twice.
     * addFile runs in finally, so the file is tracked even when the write failed. putEternal is
     * passed through but rawFile ignores it, and the value is written exactly as given; any expiry
     * header must already be in it.
     */
    public void put(String value, String id, boolean putEternal) {
        File file = this.store.rawFile(id, putEternal);
        this.store.untrack(file, this.store.sizeOf(file));
        BufferedWriter out = null;
        try {
            out = new BufferedWriter(new FileWriter(file), 1024);
            out.write(value);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.flush();
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            store.addFile(file);
        }
    }

    public String get(String id) {
        BufferedReader br = null;
        String result = null;
        if (this.store != null) {
            // touch refreshes the file's recorded time on every read, which makes eviction
            // least-recently-used rather than oldest-written.
            File file = this.store.touch(id);
            if (file.exists()) {
                try {
                    br = new BufferedReader(new FileReader(file));
                    String string = "";
                    char[] buffer = new char[1024];
                    int count;
                    while ((count = br.read(buffer)) != -1) {
                        // Chunks are joined by string concatenation, so reading a large entry
                        // copies the text many times.
                        string += new String(buffer, 0, count);
                    }
                    // 检查时间是否过期
                    if (ExpiryCodec.isExpired(string)) {
                        // contains deletes the file and untracks it, so an expired entry is
                        // removed on first read and result stays null.
                        contains(id);
                    } else {
                        result = ExpiryCodec.stripHeader(string);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (br != null) {
                        try {
                            br.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Returns the first file name in the directory longer than 15 characters if there is one. Only
     * when none qualifies does it fall back to get(key). An empty or unlistable directory returns
     * null without consulting key.
     */
    public String findEntry(String key, boolean isEternal) {
        String entry = null;
        String[] files = this.store.directory.list();

        if (files != null && files.length != 0) {
            int nums = files.length;

            for (int i = 0; i < nums; i++) {
                entry = files[i];
                if (entry.length() > 15) {
                    return entry;
                }
            }

            entry = this.get(key);
        }

        return entry;
    }


    public boolean contains(String id) {
        // Despite the name, this deletes the entry's file and returns whether the delete
        // succeeded.
        return this.store == null ? false : this.store.remove(id);
    }

    public class FileStore {
        /**
         * Last-access time per tracked file; evictOldest picks the smallest value. It is wrapped
         * as a synchronized map because the scan thread and callers touch it concurrently.
         */
        private final Map<File, Long> fileTimes;
        private final long maxSize;
        private final int maxCount;
        protected File directory;

        private final AtomicLong totalSize;
        private final AtomicInteger fileCount;


        private FileStore(File dir, long maxSize, int maxCount) {
            this.fileTimes = Collections.synchronizedMap(new HashMap());
            this.directory = dir;
            this.maxSize = maxSize;
            this.maxCount = maxCount;
            this.totalSize = new AtomicLong();
            this.fileCount = new AtomicInteger();
            // Starts an asynchronous scan, so right after construction totalSize and fileCount can
            // still be zero while files already exist on disk.
            this.scanExisting();
        }

        private void scanExisting() {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    File[] files = FileStore.this.directory.listFiles();
                    if (files != null) {
                        int nums = files.length;
                        int curTotalSize = 0;
                        int curFileCount = 0;

                        for (int i = 0; i < nums; i++) {
                            File file = files[i];
                            // Files that addFile or touch registered before the scan reached them
                            // are skipped, so they are not counted twice.
                            if (FileStore.this.fileTimes.containsKey(file)) {
                                continue;
                            }
                            curTotalSize = (int) ((long) curTotalSize + FileStore.this.sizeOf(file));
                            ++curFileCount;
                            // Existing files are seeded with their modification time, which puts
                            // them in age order with files written later.
                            FileStore.this.fileTimes.put(file, file.lastModified());
                        }

                        FileStore.this.totalSize.addAndGet((long) curTotalSize);
                        FileStore.this.fileCount.addAndGet(curFileCount);
                    }

                }
            }).start();
        }

        private void addFile(File file) {
            int curFileCount = this.fileCount.get();

            // Evicts until one more file fits the count limit, for example maxCount 3 with 3
            // tracked files evicts one. If nothing is tracked, evictOldest frees nothing while the
            // count still drops.
            while (curFileCount + 1 > this.maxCount) {
                long freedSize = this.evictOldest();
                this.totalSize.addAndGet(-freedSize);
                curFileCount = this.fileCount.addAndGet(-1);
            }

            this.fileCount.addAndGet(1);
            long fileSize = this.sizeOf(file);
            long freedSize;

            // Evicts oldest files and subtracts their sizes until the new file fits under maxSize;
            // each pass reads the updated total.
            for (long curTotalSize = this.totalSize.get(); (curTotalSize + fileSize) > this.maxSize; curTotalSize = this.totalSize.addAndGet(-freedSize)) {
                freedSize = this.evictOldest();
            }
            this.totalSize.addAndGet(fileSize);
            Long now = System.currentTimeMillis();
            // Sets both the on-disk modification time and the tracked time so a later rescan and
            // the in-memory order agree.
            file.setLastModified(now);
            this.fileTimes.put(file, now);
        }

        private File touch(String key) {
            File file = this.fileFor(key);
            if (file.exists()) {
                Long now = System.currentTimeMillis();
                file.setLastModified(now);
                this.fileTimes.put(file, now);
            }
            return file;
        }

        /**
         * The key is used directly as the file name inside the directory, with no hashing.
         */
        private File fileFor(String key) {
            return new File(this.directory, key);
        }

        private File rawFile(String key, boolean putEternal) {
            return new File(this.directory, key);
        }

        private boolean remove(String key) {
            File file = this.touch(key);
            // Size is measured before deletion because length() of a deleted file is 0.
            long size = this.sizeOf(file);
            boolean deleted = file.delete();
            if (deleted) {
                this.untrack(file, size);
            }
            return deleted;
        }

        private void untrack(File file, long size) {
            if (this.fileTimes.remove(file) != null) {
                this.totalSize.addAndGet(-size);
                this.fileCount.addAndGet(-1);
            }
        }

        private long evictOldest() {
            long freedSize = 0L;
            File oldestFile = null;
            Long oldestTime = null;
            if (!this.fileTimes.isEmpty()) {
                Set entries = this.fileTimes.entrySet();
                // Iterating a synchronized map's entry set needs a manual lock on the map, or
                // another thread could modify it mid-scan.
                synchronized (this.fileTimes) {
                    Iterator iterator = entries.iterator();

                    while (true) {
                        if (!iterator.hasNext()) {
                            break;
                        }
                        Entry entry = (Entry) iterator.next();
                        if (oldestFile == null) {
                            oldestFile = (File) entry.getKey();
                            oldestTime = (Long) entry.getValue();
                        } else {
                            Long time = (Long) entry.getValue(); // 值为Long 类型
                            if (time < oldestTime) {
                                oldestFile = (File) entry.getKey();
                                oldestTime = time;
                            }
                        }
                    }
                }

                freedSize = this.sizeOf(oldestFile);
                // The entry is dropped if the delete worked or the file is already gone, so a file
                // missing from disk does not block eviction forever.
                if (oldestFile.delete() || !oldestFile.exists()) {
                    this.fileTimes.remove(oldestFile);
                }
            }
            return freedSize;
        }

        private long sizeOf(File file) {
            return file.length();
        }
    }

    // 缓存过期机制
    private static class ExpiryCodec {
        /**
         * Header bytes are ASCII, so byte offsets and character offsets agree for the header part.
         */
        private static boolean isExpired(String source) {
            return isExpired(source.getBytes());
        }

        private static boolean isExpired(byte[] source) {
            String[] headers = parseHeader(source);
            if (headers != null && headers.length == 2) {
                String creationTime = headers[0];
                // Leading zeros are stripped from the 13-digit timestamp before parsing. For
                // example, "0000000005000-30 hello" gives timestamp 5000 and lifetime 30, and it
                // expires once the current time passes 5000 + 30 * 1000 = 35000 ms.
                while (creationTime.startsWith("0")) {
                    creationTime = creationTime.substring(1, creationTime.length());
                }
                long timeStamp = Long.valueOf(creationTime).longValue();
                long timeRange = Long.valueOf(headers[1]).longValue();
                if (System.currentTimeMillis() > timeStamp + (timeRange * 1000L)) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Returns everything after the first space when a valid header is present, such as "hello"
         * from the example above; text without a header is returned unchanged.
         */
        private static final String stripHeader(String source) {
            if (source != null) {
                byte[] data = source.getBytes();
                if (hasHeader(data)) {
                    int index = source.indexOf(' ');
                    return source.substring(index + 1, source.length());
                }
            }
            return source;
        }

        // 头部格式：13位时间戳 + '-' + 有效秒数 + ' '
        private static boolean hasHeader(byte[] data) {
            // 45 is the ASCII code for '-'. The space must come after index 14, which requires at
            // least one lifetime digit between '-' and ' '.
            return data != null && data.length > 15 && 45 == data[13] && indexOfByte(data, ' ') > 14;
        }

        private static String[] parseHeader(byte[] source) {
            if (hasHeader(source)) {
                // The timestamp is bytes 0 to 12; the lifetime runs from byte 14 up to the first
                // space.
                return new String[]{new String(copyRange(source, 0, 13)), new String(copyRange(source, 14, indexOfByte(source, ' ')))};
            } else {
                return null;
            }
        }

        private static int indexOfByte(byte[] bytes, char c) {
            for (int index = 0; index < bytes.length; index++) {
                if (bytes[index] == c) {
                    return index;
                }
            }
            return -1;
        }

        private static byte[] copyRange(byte[] data, int start, int end) {
            int newLength = end - start;
            if (newLength < 0) {
                throw new IllegalArgumentException(start + " > " + end);
            } else {
                byte[] result = new byte[newLength];
                // Copies only what exists past start, so an end beyond the array leaves trailing
                // zero bytes instead of throwing.
                System.arraycopy(data, start, result, 0, Math.min(data.length - start, newLength));
                return result;
            }
        }
    }
}
