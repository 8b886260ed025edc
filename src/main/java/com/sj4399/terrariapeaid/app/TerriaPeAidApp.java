/*
 * Sets up app-wide services once when the process starts and exposes the application instance as a
 * static context. attachBaseContext installs MultiDex before onCreate runs, and onCreate stores
 * the context before it starts the downloader, push, IM and emoji setup. getContext returns null
 * until onCreate has assigned it. exitApp finishes every tracked activity and then asks
 * AnalyticsManager to kill the process.
 */
package com.sj4399.terrariapeaid.app;

import android.content.Context;
import android.support.multidex.MultiDex;

import com.antfortune.freeline.FreelineCore;
import com.mob.MobApplication;
import com.sj4399.terrariapeaid.app.serivice.InitializeService;
import com.sj4399.terrariapeaid.app.widget.emojicon.EmojiLoader;
import com.sj4399.terrariapeaid.core.download.FileDownloader;
import com.sj4399.terrariapeaid.extsdk.analytics.AnalyticsManager;
import com.sj4399.terrariapeaid.extsdk.umengpush.UmengPushManager;
import com.sj4399.terrariapeaid.imsdk.IMManager;
import com.a4399.axe.framework.app.ActivityStack;

public class TerriaPeAidApp extends MobApplication {
    private static Context sContext;

    public static long sCurrentServerMillis = 0L;

    @Override
    public void onCreate() {
        super.onCreate();
        FreelineCore.init(this);
        // Assigned before the initialisers below, so any call to getContext made while they run
        // gets this instance.
        sContext = this;
        initFileDownloader();
        UmengPushManager.getInstance().init(sContext);
        IMManager.getInstance().init(this);
        EmojiLoader.getInstance().loadEmojis();
    }

    @Override
    protected String getAppkey() {
        return "YOUR_MOB_APP_KEY";
    }

    @Override
    protected String getAppSecret() {
        return "YOUR_MOB_APP_SECRET";
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // attachBaseContext runs before onCreate, so classes in secondary dex files can be loaded
        // by the time onCreate's initialisers run.
        MultiDex.install(this);
    }

    private void initFileDownloader() {
        /** init app startup when app process created */
        InitializeService.start(this);
        // InitializeService.start only queues an intent; its work runs later on the service's
        // worker thread, so this init does not wait for it.
        FileDownloader.getInstance().init(getApplicationContext());
    }

    public static Context getContext() {
        return sContext;
    }

    /**
     * 退出app
     */
    public static void exitApp() {
        // Activities are finished first, then the process is ended through AnalyticsManager.
        ActivityStack.getInstance().finishAll();
        AnalyticsManager.getInstance().killProcess(sContext);
    }

}
