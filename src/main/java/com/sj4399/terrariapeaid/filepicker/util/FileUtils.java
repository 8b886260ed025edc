/*
 * Lists the directories and files directly inside a directory path and orders them with one of
 * four comparators, picked by a sort code from 0 to 7. listDirectories and listFiles each filter
 * the children with a FileFilter, make them absolute and then sort them. listAll joins the two
 * results, with directories ahead of files. Every comparator puts directories before files and
 * differs only in how it orders two entries of the same kind; odd sort codes reverse the sorted
 * list. getExtension feeds the extension filter, and withTrailingSeparator prepares a path so
 * callers can append names to it.
 */
package com.sj4399.terrariapeaid.filepicker.util;

import com.sj4399.terrariapeaid.filepicker.basic.util.ArrayUtils;
import com.sj4399.terrariapeaid.filepicker.basic.util.Logger;

import java.io.File;
import java.io.FileFilter;
import java.io.FilenameFilter;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 文件工具类。包括列出文件/文件夹列表，比较文件/文件夹等方法。
 */
public final class FileUtils {

    /**
     * Turns every backslash into the platform separator and adds one separator only if the result
     * does not already end with one. So "a\\b" becomes "a/b/" where the separator is "/", and
     * "a/b/" comes back unchanged. A null path throws NullPointerException from replace.
     */
    public static String withTrailingSeparator(String path) {
        String tempPath = path.replace("\\", File.separator);
        if (!tempPath.endsWith(File.separator)) {
            tempPath += File.separator;
        }
        return tempPath;
    }

    /**
     * 列出目录下的所有文件夹（不是文件）
     *
     * @param path         path
     * @param excludedDirs the excluded dirs,不列出在此列表中的文件夹,null表示不需要排除目录
     * @param sortType     排序方式：0/1 按名称，2/3 按修改时间，4/5 按大小，6/7 文件夹优先按名称，奇数为倒序
     * @return 文件夹列表 files
     */
    public static File[] listDirectories(String path, String[] excludedDirs,
                                         @SortType int sortType) {
        Logger.debug(String.format("list dir %s", path));
        List<File> result = new ArrayList<File>();
        File file = new File(path);

        // A path that does not exist or names a plain file gives an empty array rather than null,
        // so callers can loop over the result directly.
        if (!file.isDirectory()) {
            return new File[0];
        }

        // The filter keeps only subdirectories; listFiles still returns null on an I/O error, and
        // the next check turns that into an empty array.
        File[] children = file.listFiles(new FileFilter() {
            @Override
            public boolean accept(File file) {
                return file != null && file.isDirectory();
            }
        });

        if (children == null) {
            return new File[0];
        }

        int size = children.length;
        // A null exclusion list becomes an empty one so the contains check below needs no null
        // test.
        if (excludedDirs == null) {
            excludedDirs = new String[0];
        }

        for (File sub : children) {
            File tempFile = sub.getAbsoluteFile();
            // Exclusion compares only the bare directory name, so entries must be names like
            // "Android", not full paths.
            if (!ArrayUtils.asList(excludedDirs).contains(tempFile.getName())) {
                result.add(tempFile);
            }
        }

        // Each even code sorts ascending, and the odd code after it sorts the same way and then
        // reverses, which also moves directories after files. A code outside 0 to 7 keeps the
        // order the platform listing returned. Codes 0 and 6 give the same order because
        // NameComparator ignores case.
        if (sortType == 0) {
            Collections.sort(result, new NameComparator());
        } else if (sortType == 1) {
            Collections.sort(result, new NameComparator());
            Collections.reverse(result);
        } else if (sortType == 2) {
            Collections.sort(result, new ModifiedTimeComparator());
        } else if (sortType == 3) {
            Collections.sort(result, new ModifiedTimeComparator());
            Collections.reverse(result);
        } else if (sortType == 4) {
            Collections.sort(result, new SizeComparator());
        } else if (sortType == 5) {
            Collections.sort(result, new SizeComparator());
            Collections.reverse(result);
        } else if (sortType == 6) {
            Collections.sort(result, new DirFirstNameComparator());
        } else if (sortType == 7) {
            Collections.sort(result, new DirFirstNameComparator());
            Collections.reverse(result);
        }
        return result.toArray(new File[result.size()]);
    }

    /**
     * 列出目录下的所有文件夹（不是文件），按名称排序
     *
     * @param path         path
     * @param excludedDirs the excluded dirs,不列出在此列表中的文件夹,null表示不需要排除目录
     * @return 文件夹列表 files
     */
    public static File[] listDirectories(String path, String[] excludedDirs) {
        return listDirectories(path, excludedDirs, 0);
    }

    /**
     * 列出目录下的所有文件夹(不是文件)，按名称排序
     *
     * @param path         path
     * @return 文件夹列表 files
     */
    public static File[] listDirectories(String path) {
        return listDirectories(path, null, 0);
    }

    /**
     * 列出目录下的所有文件和文件夹
     *
     * @param path           path
     * @param fileExtensions 只列出这些后缀的文件,null表示列出所有文件。
     * @return 所有文件和文件夹
     */
    public static File[] listAll(String path, String[] fileExtensions) {
        // Directories always come first, sorted by name. Files follow, sorted by name when no
        // extension list is given and left in listing order otherwise.
        File[] dirs = listDirectories(path);
        File[] files;

        if (fileExtensions == null) {
            files = listFiles(path);
        } else {
            files = listFilesByExtension(path, fileExtensions);
        }

        // When listFilesByExtension returns null because the path is not a readable directory, the
        // result is null rather than the directories alone. listDirectories never returns null, so
        // only the file list decides this.
        File[] all = null;
        if (dirs != null && files != null) {
            all = new File[dirs.length + files.length];
            System.arraycopy(dirs, 0, all, 0, dirs.length);
            System.arraycopy(files, 0, all, dirs.length, files.length);
        }

        return all;
    }

    /**
     * 列出目录下的所有文件和文件夹
     *
     * @param path path
     * @return 所有文件和文件夹
     */
    public static File[] listAll(String path) {
        return listAll(path, null);
    }

    /**
     * 列出目录下的所有文件
     *
     * @param path          路径
     * @param ignoreFilePat 文件名正则表达式，不匹配此表达式的文件将被去除掉
     * @param sortType      排序方式，取值同 listDirectories
     * @return 文件列表
     */
    public static File[] listFiles(String path, final Pattern ignoreFilePat, int sortType) {
        Logger.debug(String.format("list file %s", path));

        List<File> result = new ArrayList<File>();
        File file = new File(path);

        if (!file.isDirectory()) {
            return new File[0];
        }

        // Keeps non-directories whose name contains a match anywhere, because find() is used
        // rather than matches(). For example, Pattern "\\.txt$" keeps "notes.txt", and a null
        // pattern keeps every file.
        File[] children = file.listFiles(new FileFilter() {
            @Override
            public boolean accept(File file) {
                if (file != null && !file.isDirectory()) {
                    return ignoreFilePat == null ? true :
                            ignoreFilePat.matcher(file.getName()).find();
                }
                return false;
            }
        });

        if (children == null) {
            return new File[0];
        }
        int size = children.length;
        for (File sub : children) {
            File tempFile = sub.getAbsoluteFile();
            result.add(tempFile);
        }

        // Same sort codes as listDirectories; since the list holds only files, codes 6 and 7 order
        // like 0 and 1.
        if (sortType == 0) {
            Collections.sort(result, new NameComparator());
        } else if (sortType == 1) {
            Collections.sort(result, new NameComparator());
            Collections.reverse(result);
        } else if (sortType == 2) {
            Collections.sort(result, new ModifiedTimeComparator());
        } else if (sortType == 3) {
            Collections.sort(result, new ModifiedTimeComparator());
            Collections.reverse(result);
        } else if (sortType == 4) {
            Collections.sort(result, new SizeComparator());
        } else if (sortType == 5) {
            Collections.sort(result, new SizeComparator());
            Collections.reverse(result);
        } else if (sortType == 6) {
            Collections.sort(result, new DirFirstNameComparator());
        } else if (sortType == 7) {
            Collections.sort(result, new DirFirstNameComparator());
            Collections.reverse(result);
        }
        return result.toArray(new File[result.size()]);
    }

    /**
     * 列出目录下的所有文件，按名称排序
     *
     * @param path path
     * @return 文件列表
     */
    public static File[] listFiles(String path) {
        return listFiles(path, null, 0);
    }

    /**
     * 列出目录下符合指定文件后缀列表的文件
     *
     * @param directory  路径
     * @param extentions the extentions
     * @return list files by extension
     */
    public static File[] listFilesByExtension(String directory, final String[] extentions) {
        Logger.debug(String.format("list file %s", directory));

        File dir = new File(directory);
        // Unlike listFiles, this returns the raw platform array. It is unsorted and built from the
        // given path rather than made absolute. It includes directories whose names match, and it
        // is null when the path is not a readable directory.
        File[] files = dir.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                // Extensions are compared without the dot. A name with no dot maps to "ext", so
                // listing "ext" also picks up names like "README".
                String extension = getExtension(name);
                return ArrayUtils.asList(extentions).contains(extension);
            }
        });

        return files;
    }

    /**
     * 获取文件后缀，没有后缀时返回"ext"
     */
    public static String getExtension(String fname) {
        // Takes the text after the last dot: "a.tar.gz" gives "gz", ".nomedia" gives "nomedia",
        // "file." gives an empty string, and a name with no dot keeps the default.
        String fileExtension = "ext";
        int pos = fname.lastIndexOf('.');
        if (pos >= 0) {
            fileExtension = fname.substring(pos + 1);
        }

        return fileExtension;
    }

    /**
     * Source-retention marker with no members; it documents the sort code parameter but places no
     * check on its value.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SortType {
    }

    /**
     * 比较文件名大小。
     */
    public static class NameComparator implements Comparator {
        /**
         * Nothing in this class sets it, so names are always compared ignoring case.
         */
        private boolean caseSensitive = false;

        @Override
        public int compare(Object o1, Object o2) {
            // Raw Comparator: an element that is not a File throws ClassCastException at the cast.
            return compareFiles((File) o1, (File) o2);
        }

        /**
         * 比较两个文件时，文件夹总是位于文件之前。当比较的两个文件都是文件夹或者都是文件时，比较文件名大小。
         *
         * @param file  第一个文件
         * @param file2 第二个文件
         * @return 第一个文件排在前面时返回负数，排在后面时返回正数
         */
        public int compareFiles(File file, File file2) {
            // Starts at -1 so the directory-before-file branch needs no assignment. A null first
            // argument also keeps -1, even when both are null; the lists built above hold no
            // nulls.
            int result = -1;
            if (file == null || file2 == null) {  // NOPMD
                // 只有第二个文件为null时第一个文件排在后面
                if (file != null) {
                    result = 1;
                }
            } else if (file.isDirectory() && file2.isFile()) {
                // 文件夹排在文件之前，result == -1
            } else if (file.isFile() && file2.isDirectory()) {
                result = 1;
            } else {
                String name1 = file.getName();
                String name2 = file2.getName();
                // Ignoring case orders "apple" before "Banana", whereas compareTo would put the
                // uppercase "B" first.
                result = caseSensitive ?
                        name1.compareTo(name2) :
                        name1.compareToIgnoreCase(name2);
            }
            return result;
        }
    }

    /**
     * 比较文件修改时间，新文件（更大修改时间）位于旧文件之前。
     */
    public static class ModifiedTimeComparator implements Comparator {

        @Override
        public int compare(Object o1, Object o2) {
            return compareFiles((File) o1, (File) o2);
        }

        /**
         * 比较两个文件时，文件夹总是位于文件之前。
         * 当比较的两个文件都是文件夹或者都是文件时，比较文件修改时间，新文件（更大修改时间）位于旧文件之前。
         *
         * @param file  第一个文件
         * @param file2 第二个文件
         * @return 第一个文件排在前面时返回-1，排在后面时返回1，相同时返回0
         */
        public int compareFiles(File file, File file2) {
            int result = -1;
            if (file == null || file2 == null) {
                // 只有第二个文件为null时第一个文件排在后面
                if (file != null) {
                    result = 1;
                }
            } else if (file.isDirectory() && file2.isFile()) {
                // 文件夹排在文件之前，result == -1
            } else if (file.isFile() && file2.isDirectory()) {
                result = 1;
            } else {
                // 新文件（更大修改时间）位于旧文件之前。
                long time1 = file.lastModified();
                long time2 = file2.lastModified();
                // Compares the two longs instead of subtracting them, so the int result cannot
                // overflow. A file whose time cannot be read reports 0 and so sorts after the
                // others.
                result = time1 > time2 ? -1 : (time1 < time2 ? 1 : 0);
            }

            return result;
        }
    }

    /**
     * 比较文件大小。小文件位于大文件之前。
     */
    public static class SizeComparator implements Comparator {
        @Override
        public int compare(Object o1, Object o2) {
            return compareFiles((File) o1, (File) o2);
        }

        /**
         * 比较两个文件时，文件夹总是位于文件之前。 当比较的两个文件都是文件夹或者都是文件时，比较文件大小。 小文件位于大文件之前。
         *
         * @param file  第一个文件
         * @param file2 第二个文件
         * @return 第一个文件排在前面时返回-1，排在后面时返回1，相同时返回0
         */
        public int compareFiles(File file, File file2) {
            int result = -1;
            if (file == null || file2 == null) {
                // 只有第二个文件为null时第一个文件排在后面
                if (file != null) {
                    result = 1;
                }
            } else if (file.isDirectory() && file2.isFile()) {
                // 文件夹排在文件之前，result == -1
            } else if (file.isFile() && file2.isDirectory()) {
                result = 1;
            } else {
                // 大的文件排在后面。
                long length1 = file.length();
                long length2 = file2.length();
                // Smaller files come first. For two directories the platform leaves File.length
                // unspecified, so their relative order carries no meaning.
                result = length1 > length2 ? 1 : (length1 < length2 ? -1 : 0);
            }
            return result;
        }
    }

    /**
     * 比较两个文件时，优先比较是否文件夹（文件夹总是位于文件之前）；当比较的两个文件都是文件夹或者都是文件时，比较文件名。
     */
    public static class DirFirstNameComparator implements Comparator {
        @Override
        public int compare(Object o1, Object o2) {
            return compareFiles((File) o1, (File) o2);
        }

        /**
         * 比较两个文件时，文件夹总是位于文件之前。 当比较的两个文件都是文件夹或者都是文件时，比较文件名大小（不区分大小写）。
         *
         * @param file  第一个文件
         * @param file2 第二个文件
         * @return 第一个文件排在前面时返回负数，排在后面时返回正数
         */
        public int compareFiles(File file, File file2) {
            int result = -1;
            if (file == null || file2 == null) {
                // 只有第二个文件为null时第一个文件排在后面
                if (file != null) {
                    result = 1;
                }
            } else if (file.isDirectory() && file2.isFile()) {
                // 文件夹排在文件之前，result == -1
            } else if (file.isFile() && file2.isDirectory()) {
                result = 1;
            } else {
                // file/file
                String name1 = file.getName();
                String name2 = file2.getName();
                // Always ignores case, which matches NameComparator with its default setting.
                result = name1.compareToIgnoreCase(name2);
            }
            return result;
        }
    }
}
