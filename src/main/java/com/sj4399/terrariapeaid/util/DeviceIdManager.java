/*
 * Supplies a per-device identifier kept in a hidden folder on external storage so it can be read
 * back on later runs. getDeviceId first returns the value held in memory. Failing that, it reads
 * the "device_id" entry from the DiskCache, and if that is empty it generates a hashed random UUID
 * and stores it. Without mounted storage, or when the folder cannot be made, the method returns an
 * empty string and the next call tries again.
 */
package com.sj4399.terrariapeaid.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.a4399.axe.framework.tools.util.codec.HashUtils;
import com.sj4399.terrariapeaid.app.TerriaPeAidApp;

import java.io.File;
import java.util.UUID;

public class DeviceIdManager {
    /**
     * Opened once and shared; it stays null while storage is unavailable, so later calls retry.
     */
    private static DiskCache storage;
    private String deviceId = "";

    /**
     * The holder class is loaded on the first getInstance call, and class initialisation creates
     * the instance once even with several threads.
     */
    private static class InstanceHolder {
        private static final DeviceIdManager instance = new DeviceIdManager();
    }

    public static DeviceIdManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * 通过UUID生成deviceId
     */
    private String generateDeviceId(Context context) {
        // 构造成字符串
        String uuidStr = UUID.randomUUID().toString();
        uuidStr = HashUtils.hash(uuidStr);
        return uuidStr;
    }

    public String getDeviceId() {
        if (!TextUtils.isEmpty(deviceId)) {
            return deviceId;
        }
        DiskCache storage = getDeviceStorage();
        if (storage != null) {
            deviceId = storage.findEntry("device_id", true);
            if (TextUtils.isEmpty(deviceId)) {
                String generateString = generateDeviceId(TerriaPeAidApp.getContext());
                storage.put("device_id", generateString, true);
                deviceId = generateString;
            }
        }
        // A null read from the cache is returned as an empty string.
        return deviceId == null ? "" : deviceId;
    }

    private static DiskCache getDeviceStorage() {
        if (null == storage) {
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                File storageRoot = new File(
                        Environment.getExternalStorageDirectory(),
                        ".helper/.uuid/.1234/.test");

                // The folder is created when missing; if mkdirs fails, storage stays null.
                if (!storageRoot.exists()) {
                    if (storageRoot.mkdirs()) {
                        storage = DiskCache.get(storageRoot);
                    }
                } else {
                    storage = DiskCache.get(storageRoot);
                }
            }
        }

        return storage;
    }
}
