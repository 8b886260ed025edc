/*
 * Checks whether a package is installed by asking PackageUtils for its info, and launches apps
 * through the package manager.
 */
package com.a4399.axe.framework.tools.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * <p>
 * 应用安装检测与启动
 */
public class AppUtils extends PackageUtils {

    public static boolean isAppInstalled(Context context, String packageName) {
        return getPackageInfo(context, packageName) != null;
    }

    /**
     * 没有启动入口时不做任何事
     */
    public static void startApp(Activity activity, String packageName) {
        // Null when the package is missing or has no launcher entry, in which case nothing starts.
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            activity.startActivity(intent);
        }
    }
}
