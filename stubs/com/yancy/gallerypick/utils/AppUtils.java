// Stand-in for GalleryPick's app-name helper (com.yancy.gallerypick, not served): the
// application's label.
package com.yancy.gallerypick.utils;

import android.content.Context;

public class AppUtils {
    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }
}
