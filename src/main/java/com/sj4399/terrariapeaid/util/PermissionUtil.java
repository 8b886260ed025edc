/*
 * Wraps RxPermissions runtime-permission checks and requests for storage, phone state and
 * arbitrary permissions, and reports denials with toasts. The request methods subscribe raw
 * Subscribers to the Observable returned by request, cast each emitted item to Boolean, and ignore
 * completion and errors. requestStoragePermission also loads the LocalResourceManager cache when
 * write access is granted. PermissionCallback lets callers supply their own reaction, with an
 * optional message shown instead of that reaction on denial.
 */
package com.sj4399.terrariapeaid.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import com.a4399.axe.framework.tools.util.ToastUtils;
import com.sj4399.terrariapeaid.app.TerriaPeAidApp;
import com.sj4399.terrariapeaid.data.recommend.LocalResourceManager;

import com.tbruyelle.rxpermissions.RxPermissions;

import rx.Subscriber;

public class PermissionUtil {
    /**
     * Checks whether the given permission, of any kind, is already granted; nothing is requested
     * or shown.
     */
    public static boolean hasStoragePermission(Context context, String permission) {
        return RxPermissions.getInstance(context).isGranted(permission);
    }

    /**
     * Starts a storage permission request; the fixed message is toasted only if the user denies
     * it.
     */
    public static void showNoStoragePermissionTip(Context context) {
        requestStoragePermission(context, "您没有SD卡存储权限,无法进行下载操作");
    }

    /**
     * Builds a flag string from current grants: both storage permissions add "write_read|" and
     * phone state adds "phone". For example, all three granted gives "write_read|phone", only
     * phone state gives "phone", and none gives an empty string; granting just one of the two
     * storage permissions adds nothing.
     */
    public static String getPermissionState(Activity activity) {
        String permission = "";
        boolean writePermission = ContextCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE") ==
                PackageManager.PERMISSION_GRANTED;
        boolean readPermission = ContextCompat.checkSelfPermission(activity, "android.permission.READ_EXTERNAL_STORAGE") ==
                PackageManager.PERMISSION_GRANTED;
        if (writePermission && readPermission) {
            permission = permission + "write_read|";
        }
        boolean phoneStatePermission = ContextCompat.checkSelfPermission(activity, "android.permission.READ_PHONE_STATE") ==
                PackageManager.PERMISSION_GRANTED;
        if (phoneStatePermission) {
            permission = permission + "phone";
        }
        return permission;
    }


    /**
     * 申请sd权限
     *
     * @param tipMessage 不同意后的提示信息
     */
    public static void requestStoragePermission(Context context, final String tipMessage) {
        RxPermissions.getInstance(context).request(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"})
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Object isGranted) {
                        // The Subscriber is raw, so the grant result arrives as Object and is cast
                        // to Boolean here.
                        onPermissionResult((Boolean) isGranted);
                    }

                    public void onPermissionResult(Boolean isGranted) {
                        // Denial shows the caller's tip; a grant loads the LocalResourceManager
                        // cache right away.
                        if (!isGranted) {
                            ToastUtils.show(context, tipMessage);
                        } else {
                            LocalResourceManager.getInstance().loadCache();
                        }
                    }
                });
    }

    /**
     * 申请获取设备权限
     */
    public static void requestPhoneStatePermission(final Context context) {
        RxPermissions.getInstance(context).request(new String[]{"android.permission.READ_PHONE_STATE"})
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Object isGranted) {
                        onPermissionResult((Boolean) isGranted);
                    }

                    public void onPermissionResult(Boolean isGranted) {
                        // Only denial produces feedback; a grant does nothing further.
                        if (!isGranted) {
                            ToastUtils.show(context, "未允许设备号权限");
                        }
                    }
                });
    }

    /**
     * The callback receives every Boolean the request emits, and its denial message, if set,
     * decides whether onPermissionResult runs.
     */
    public static void requestPermissions(Context context, PermissionCallback callback, String... permissions) {
        RxPermissions.getInstance(context).request(permissions).subscribe(callback);
    }

    /**
     * Subscriber adapter that casts the raw emission to Boolean and routes it through
     * handleResult, so subclasses implement only onPermissionResult; errors and completion are
     * ignored.
     */
    public static abstract class PermissionCallback extends Subscriber {
        private String message;

        public PermissionCallback(String msg) {
            this.message = msg;
        }

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {

        }

        @Override
        public void onNext(Object isGranted) {
            handleResult((Boolean) isGranted);
        }

        /**
         * A denial with a non-empty message only shows that message through the application
         * context and skips onPermissionResult; a denial with a null or empty message, or any
         * grant, reaches onPermissionResult.
         */
        public void handleResult(Boolean isGranted) {
            if (!isGranted && !TextHelper.isNullOrEmpty(message)) {
                ToastUtils.show(TerriaPeAidApp.getContext(), message);
                return;
            } else {
                onPermissionResult(isGranted);
            }
        }

        public abstract void onPermissionResult(Boolean isGranted);
    }
}
