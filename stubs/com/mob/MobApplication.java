// Stand-in for MobSDK's com.mob.MobApplication (not served): a plain Application that holds the
// app key and secret the subclass gives; nothing is sent anywhere.
package com.mob;

import android.app.Application;

public class MobApplication extends Application {

    protected String getAppkey() {
        return null;
    }

    protected String getAppSecret() {
        return null;
    }
}
