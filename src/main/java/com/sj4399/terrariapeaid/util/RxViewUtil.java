/*
 * Binds a View's click stream to actions with throttleFirst, which passes the first click and
 * drops the rest inside the time window. Every subscription logs errors instead of passing them
 * on. requestPermissionOnClick turns each click that gets through into an RxPermissions request
 * and hands its Boolean result to the caller. Unsubscribing the returned Subscription stops the
 * listening.
 */
package com.sj4399.terrariapeaid.util;

import android.view.View;

import com.a4399.axe.framework.binding.RxView;
import com.a4399.axe.framework.tools.util.Logger;

import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.concurrent.TimeUnit;

import rx.Subscription;
import rx.functions.Action1;

public class RxViewUtil {

    public static Subscription subscribeThrottledClick(final View view, Action1 onNext) {
        // With the 800 ms window, clicks at 0, 300 and 900 ms deliver only the ones at 0 and 900.
        return RxView.clicks(view).throttleFirst(800, TimeUnit.MILLISECONDS)
                .subscribe(onNext, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleError(throwable);
                    }

                    public void handleError(Throwable e) {
                        // Appending "" turns a null message into the text "null", so the log call
                        // always gets a string.
                        Logger.error("RxViewUtil", e.getMessage() + "");
                    }
                });
    }

    public static Subscription subscribeThrottledClickWithInterval(View view, int interval, Action1 onNext) {
        // Works like the fixed variant, but the window lasts interval milliseconds.
        return RxView.clicks(view).throttleFirst(interval, TimeUnit.MILLISECONDS)
                .subscribe(onNext, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleError(throwable);
                    }

                    public void handleError(Throwable e) {
                        Logger.error("RxViewUtil", e.getMessage() + "");
                    }
                });
    }

    public static Subscription requestPermissionOnClick(View view, final Action1<Boolean> action, String... permissions) {
        return RxView.clicks(view).throttleFirst(800, TimeUnit.MILLISECONDS)
                .compose(RxPermissions.getInstance(view.getContext()).ensure(permissions))
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean isGranted) {
                        onResult(isGranted);
                    }

                    public void onResult(Boolean isGranted) {
                        action.call(isGranted);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleError(throwable);
                    }

                    public void handleError(Throwable e) {
                        Logger.error("RxViewUtil", e.getMessage() + "");
                    }
                });
    }
}
