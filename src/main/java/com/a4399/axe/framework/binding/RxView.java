/*
 * Wraps a view's clicks as an Observable that emits null for each click; the view is null-checked
 * when clicks is called, not at subscription.
 */
package com.a4399.axe.framework.binding;

import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.view.View;

import com.a4399.axe.framework.binding.checks.Preconditions;

import rx.Observable;

/**
 * <p>
 * 自定义绑定View的RxJava订阅
 *
 */
public final class RxView {

    @CheckResult
    @NonNull
    public static Observable<Void> clicks(@NonNull View view) {
        Preconditions.checkNotNull(view, "view == null");
        return Observable.create(new ViewClickOnSubscribe(view));
    }

}
