/*
 * Adapts an RxJava Subscriber into a two-callback API: each emitted item goes to onSuccess, and
 * any error is sorted into onFailure with a numeric code, where API errors may first log the user
 * out.
 */
package com.sj4399.terrariapeaid.data.network;

import com.a4399.axe.framework.tools.util.LogUtil;
import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.exception.TaApiException;
import com.sj4399.terrariapeaid.data.service.user.UserManager;
import com.sj4399.terrariapeaid.util.ResourceUtil;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.adapter.rxjava.HttpException;

import rx.Subscriber;

public abstract class ResultSubscriber<T> extends Subscriber<T> {
    private static final String TAG = ResultSubscriber.class.getSimpleName();

    /**
     * Empty so subclasses may override it; Rx never calls it after onError, so failure paths
     * cannot rely on it.
     */
    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        LogUtil.e(TAG, "error=" + e.getMessage() + ",e" + e);
        // Timeouts, refused connections, HTTP error statuses and unknown hosts all become code 0
        // with a localized network message; exceptions that fit no branch become code 1 with their
        // own message.
        if (e instanceof SocketTimeoutException || e instanceof ConnectException
                || e instanceof HttpException || e instanceof UnknownHostException) {
            onFailure(0, ResourceUtil.getString(R.string.error_network));
        } else if (e instanceof TaApiException) {
            handleApiException((TaApiException) e);
        } else {
            onFailure(1, e.getMessage());
        }
    }

    private void handleApiException(TaApiException apiException) {
        switch (apiException.getCode()) {
            // 这两个错误码需要退出登录
            case 10004:
            case 10008:
                UserManager.getInstance().logoutAndNotify();
                break;
            default:
                break;
        }
        // Runs after any logout, so subclasses see the server code unchanged.
        onFailure(apiException.getCode(), apiException.getMessage());
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    public abstract void onFailure(int code, String msg);

    public abstract void onSuccess(T t);

}
