// Stand-in for RxPermissions 0.7/0.8 for RxJava 1 (com.tbruyelle.rxpermissions, not served):
// checks through ContextCompat.checkSelfPermission and asks through
// ActivityCompat.requestPermissions from ShadowActivity, then emits whether all were granted.
package com.tbruyelle.rxpermissions;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.subjects.PublishSubject;

public class RxPermissions {
    private static RxPermissions sInstance;
    private final Context mContext;
    private final Map<String, PublishSubject<Boolean>> mSubjects = new HashMap<>();

    private RxPermissions(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized RxPermissions getInstance(Context context) {
        if (sInstance == null || sInstance.mContext != context.getApplicationContext()) {
            sInstance = new RxPermissions(context);
        }
        return sInstance;
    }

    public boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(mContext, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Asks for the permissions not yet granted; emits true when all are granted, then completes. */
    public Observable<Boolean> request(final String... permissions) {
        boolean allGranted = true;
        for (String permission : permissions) {
            allGranted &= isGranted(permission);
        }
        // Below Android M the library counts every permission as granted and emits true; here the
        // manifest check decides, so an undeclared permission gives false.
        if (allGranted || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return Observable.just(allGranted);
        }
        String key = String.join(",", permissions);
        PublishSubject<Boolean> subject = mSubjects.get(key);
        if (subject == null) {
            subject = PublishSubject.create();
            mSubjects.put(key, subject);
            mContext.startActivity(new Intent(mContext, ShadowActivity.class)
                    .putExtra("permissions", permissions).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
        return subject.take(1);
    }

    /** For compose(): each upstream item asks for the permissions and becomes the result. */
    public Observable.Transformer<Object, Boolean> ensure(final String... permissions) {
        return upstream -> upstream.concatMap(o -> request(permissions));
    }

    void onRequestPermissionsResult(String[] permissions, int[] grantResults) {
        boolean allGranted = grantResults.length == permissions.length;
        for (int result : grantResults) {
            allGranted &= result == PackageManager.PERMISSION_GRANTED;
        }
        PublishSubject<Boolean> subject = mSubjects.remove(String.join(",", permissions));
        if (subject != null) {
            subject.onNext(allGranted);
            subject.onCompleted();
        }
    }
}
