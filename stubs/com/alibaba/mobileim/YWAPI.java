// Stand-in for Alibaba OpenIM's YWAPI (com.alibaba.mobileim, not served): one in-memory IM kit per
// user and app key, living as long as the application.
package com.alibaba.mobileim;

import android.app.Application;

import java.util.HashMap;
import java.util.Map;

public class YWAPI {
    private static Application sApplication;
    private static final Map<String, YWIMKit> sKits = new HashMap<>();

    public static synchronized void init(Application application, String appKey) {
        sApplication = application;
        sKits.clear();
    }

    public static synchronized YWIMKit getIMKitInstance(String userId, String appKey) {
        YWIMKit kit = sKits.get(appKey + "/" + userId);
        if (kit == null) {
            kit = new YWIMKit(userId, appKey);
            sKits.put(appKey + "/" + userId, kit);
        }
        return kit;
    }

    public static Application getApplication() {
        return sApplication;
    }
}
