/*
 * Adapts an RxJava Subscriber so subclasses handle each emitted item in onEvent; completion is
 * ignored and errors are only logged under the RxEventListener tag.
 */
package com.a4399.axe.framework.bus;

import android.util.Log;

import rx.Subscriber;

/**
 * <p>
 * RxBus 事件的订阅者，子类只需实现 onEvent
 */
public abstract class RxEventListener<T> extends Subscriber<T> {

    public abstract void onEvent(T t);

    @Override
    public void onNext(T t) {
        onEvent(t);
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        Log.e("RxEventListener", String.valueOf(e));
    }
}
