/*
 * Stand-in for the Umeng push SDK implementation, which is not rebuilt: registration answers with
 * a device token made from the Android id; nothing is pushed.
 */
package com.sj4399.terrariapeaid.extsdk.umengpush.impl;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import com.sj4399.terrariapeaid.extsdk.umengpush.IUmengPush;
import com.sj4399.terrariapeaid.extsdk.umengpush.PushRegisterCallback;

public class UmengPushImpl implements IUmengPush {
    private boolean debug;

    @Override
    public void setDebugMode(Context context, boolean enable) {
        debug = enable;
    }

    @Override
    public void register(Context context, PushRegisterCallback callback) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        callback.onSuccess("device-" + (androidId == null ? "0" : androidId));
    }

    @Override
    public void onAppStart(Context context) {
        if (debug) {
            Log.d("UmengPushImpl", "app start");
        }
    }
}
