/*
 * Builds a reusable Transformer that runs upstream work on the io scheduler and delivers results
 * on the Android main thread; ioToMain and compose2 return the same kind of transformer.
 */
package com.a4399.axe.framework.rx;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * <p>
 * 线程切换：在 io 线程执行，在主线程返回结果
 */
public class RxSchedulers {

    public static <T> Observable.Transformer<T, T> applySchedulers() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                // subscribeOn picks where the source runs; observeOn moves only the downstream
                // emissions to the main thread.
                return observable.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    public static <T> Observable.Transformer<T, T> ioToMain() {
        return applySchedulers();
    }

    public static <T> Observable.Transformer<T, T> compose2() {
        return applySchedulers();
    }
}
