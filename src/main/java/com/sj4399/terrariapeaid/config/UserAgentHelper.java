/*
 * Gathers client configuration as static entry points. It builds the User-Agent string, gives grid
 * paddings derived from the column count, and defines download directories under external storage.
 * The static directories are created the first time StoragePaths is touched.
 */
package com.sj4399.terrariapeaid.config;

import android.os.Build;
import android.os.Environment;

import com.sj4399.terrariapeaid.app.TerriaPeAidApp;
import com.sj4399.terrariapeaid.util.DensityUtils;

import java.io.File;

/**
 * 客户端标识(User-Agent)，以及列表边距、存储目录等客户端配置
 */
public class UserAgentHelper {

    public static final UserAgentHelper instance = new UserAgentHelper();
    /**
     * Refers to the same object as instance.
     */
    public static final UserAgentHelper provider = instance;

    /**
     * 形如 "TerrariaPeAid/1.4.1 (Android 9; Pixel)"，接口请求头和网页UA后缀共用
     */
    public String getUserAgent() {
        // Only the OS release and device model vary; the app name and version part is fixed text.
        return "TerrariaPeAid/1.4.1 (Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
    }

    public static class Provider {
        public static String getUserAgentSuffix() {
            return instance.getUserAgent();
        }
    }

    /**
     * 网格列表左右边距，列数越多边距越小
     */
    public static class PaddingValues {
        private static int forColumns(int columns) {
            // Passes 24 divided by the column count to DensityUtils.dpToPx: 2 columns give 12, 3
            // give 8, 4 give 6.
            return DensityUtils.dpToPx(TerriaPeAidApp.getContext(), 24f / columns);
        }

        public static int getPaddingForTwoColumns() {
            return forColumns(2);
        }

        public static int getPeripheralPadding() {
            return forColumns(2);
        }

        public static int getHorizontalPadding() {
            return forColumns(2);
        }

        public static int getPaddingForThreeColumns() {
            return forColumns(3);
        }

        public static int getGridPadding() {
            return forColumns(4);
        }

        public static int getPadding() {
            return forColumns(4);
        }

        public static int getHorizontal() {
            return forColumns(4);
        }
    }

    /**
     * 存储目录，各下载目录以"/"结尾
     */
    public static class StoragePaths {
        public static final File path = new File(Environment.getExternalStorageDirectory(), "TerrariaPeAid");
        /**
         * Built by string concatenation of the File, so each entry ends with "/".
         */
        public static final String GAME_DIR = path + "/game/";
        public static final String PLUGIN_DIR = path + "/plugin/";
        public static final String SOFT_PLUGIN_DIR = path + "/softplugin/";
        public static final String OTHER_DIR = path + "/other/";

        static {
            // Runs after the fields above, in textual order, so the directory exists once any path
            // is first used; the result of mkdirs is ignored.
            path.mkdirs();
        }
    }
}
