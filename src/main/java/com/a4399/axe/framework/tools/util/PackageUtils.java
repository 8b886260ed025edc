/*
 * Reads installed package info and opens the system uninstall screen for a package.
 */
package com.a4399.axe.framework.tools.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * <p>
 * 应用包信息与卸载
 */
public class PackageUtils {

    /**
     * 未安装时返回 null
     */
    public static PackageInfo getPackageInfo(Context context, String packageName) {
        try {
            // Flags 0 asks for basic info only; a missing package throws NameNotFoundException,
            // which is mapped to null.
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static void uninstall(Context context, String packageName) {
        // The package: URI names the app that ACTION_DELETE should remove.
        Intent intent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + packageName));
        // NEW_TASK lets a context that is not an Activity start this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
