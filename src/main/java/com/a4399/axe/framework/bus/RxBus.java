/*
 * Process-wide event bus: post pushes any object into one subject, and subscribers receive the
 * events whose runtime type matches the class they asked for.
 */
package com.a4399.axe.framework.bus;

import com.a4399.axe.framework.rx.bus.RxBusCallback;

import rx.Observable;
import rx.Subscription;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * <p>
 * 基于RxJava达到EventBus的功能
 */
public class RxBus {

    /**
     * Serialized so that post may be called from several threads; a PublishSubject delivers only
     * events posted after a subscriber joins.
     */
    private final Subject<Object, Object> subject = new SerializedSubject<>(PublishSubject.create());

    private static final class SingletonHolder {
        private static final RxBus INSTANCE = new RxBus();
    }

    public static RxBus getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void post(Object o) {
        subject.onNext(o);
    }

    public <T> Observable<T> toObservable(Class<T> tClass) {
        // ofType checks with isInstance, so a subscriber to a supertype also receives its
        // subtypes.
        return subject.ofType(tClass);
    }

    public <T> Subscription subscribe2(Class<T> tClass, RxEventListener<T> listener) {
        return toObservable(tClass).subscribe(listener);
    }

    public <T> Subscription subscribe(Class<T> tClass, RxEventListener<T> listener) {
        return subscribe2(tClass, listener);
    }

    public <T> Subscription subscribe(Class<T> tClass, RxBusCallback<T> callback) {
        return toObservable(tClass).subscribe(callback);
    }

}
