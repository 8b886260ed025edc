/*
 * Rx transformer that unwraps ResponseData: a successful envelope emits its data field and
 * completes. Any other envelope fails with a TaApiException carrying its code and message. The
 * result is composed with RxSchedulers.applySchedulers.
 */
package com.sj4399.terrariapeaid.data.net.rx;

import com.a4399.axe.framework.rx.RxSchedulers;
import com.sj4399.terrariapeaid.data.model.response.ResponseData;
import com.sj4399.terrariapeaid.exception.TaApiException;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class ResponseDataTransformer {

  public static <T> Observable.Transformer<ResponseData<T>, T> unwrapResponse() {
    return new Observable.Transformer<ResponseData<T>, T>() {
      @Override public Observable<T> call(Observable<ResponseData<T>> observable) {
        return observable.flatMap(new Func1<ResponseData<T>, Observable<T>>() {
          @Override public Observable<T> call(ResponseData<T> tResponseData) {
            if (tResponseData.isResponseSuccess()) {
              return just(tResponseData.data);
            }
            // The error travels down the stream, so subscribers see it in onError rather than as a
            // thrown exception.
            return Observable.error(new TaApiException(tResponseData.code, tResponseData.message));
          }
        }).compose(RxSchedulers.<T>applySchedulers());
      }
    };
  }

  /**
   * Same as unwrapResponse.
   */
  public static <T> Observable.Transformer<ResponseData<T>, T> just() {
    return unwrapResponse();
  }

  /**
   * Emits the value, even null, then completes; an exception thrown by the subscriber's onNext
   * goes to onError.
   */
  private static <T> Observable<T> just(final T value) {
    return Observable.create(new Observable.OnSubscribe<T>() {
      @Override public void call(Subscriber<? super T> subscriber) {
        try {
          subscriber.onNext(value);
          subscriber.onCompleted();
        } catch (Exception e) {
          subscriber.onError(e);
        }
      }
    });
  }
}
