// Stand-in for Alibaba OpenIM's wxlib SysUtil (com.alibaba.wxlib, not served): tells the app's
// processes apart by the current process name (the IM's push service runs in ":TcmsService").
package com.alibaba.wxlib.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

public class SysUtil {
    private static Context sApplication;

    public static void setApplication(Context context) {
        sApplication = context.getApplicationContext();
    }

    public static boolean isTCMSServiceProcess(Context context) {
        String name = processName(context);
        return name != null && name.endsWith(":TcmsService");
    }

    public static boolean isMainProcess() {
        String name = processName(sApplication);
        return name == null || name.equals(sApplication.getPackageName());
    }

    private static String processName(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null && manager.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
                if (info.pid == Process.myPid()) {
                    return info.processName;
                }
            }
        }
        return null;
    }
}
