/*
 * Makes sure the app user is also logged in to the forum before forum actions run. On subscribe,
 * checkLogin emits false if nobody is logged in, after starting the app login. It emits true at
 * once if the forum cookie was already refreshed for the current user. Otherwise it asks the forum
 * service to refresh the cookie and emits true when the cookie arrives. The singleton keeps
 * cookieRefreshed and cookieUserId across calls, so a refresh happens again only after an error or
 * when the user changes.
 */
package com.sj4399.terrariapeaid.data.service.forum;

import android.app.Activity;
import android.content.Context;

import com.sj4399.terrariapeaid.data.model.UserEntity;
import com.sj4399.terrariapeaid.data.service.ServiceLocator;
import com.sj4399.terrariapeaid.data.service.user.UserManager;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * <pre>
 *     desc   : 论坛登录操作
 * </pre>
 */
public class ForumLoginManager {
    private static final String TAG = ForumLoginManager.class.getSimpleName();

    private static ForumLoginManager instance;

    /**
     * Creates the shared instance lazily, on the first call.
     */
    public static ForumLoginManager getInstance(){
        if (instance == null){
            instance = new ForumLoginManager();
        }
        return instance;
    }
    /**
     * 是否已经刷新过登录Cookie
     */
    private boolean cookieRefreshed = false;

    /**
     * 刷新登录Cookie时对应的用户ID
     */
    private String cookieUserId;

    public Observable<Boolean> checkLogin(final Context context) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                doCheckLogin(subscriber);
            }

            public void doCheckLogin(Subscriber<? super Boolean> subscriber) {
                if (UserManager.getInstance().isLoggedIn()) {
                    // 检查是否登录了论坛
                    UserEntity user = UserManager.getInstance().getCurrentUser();
                    if (cookieRefreshed && String.valueOf(user.userId).equals(cookieUserId)) {// 已为当前用户刷新过论坛Cookie，说明已经登录过了
                        subscriber.onNext(true);
                        subscriber.onCompleted();
                    } else {// 未刷新过论坛Cookie，获取论坛COOKIE
                        refreshCookie(subscriber);
                    }
                } else {// 未登录，去登录
                    // The context is cast to Activity for UserManager.login, so passing any other
                    // Context here throws. False tells the subscriber the forum action can't go
                    // ahead yet.
                    UserManager.getInstance().login((Activity) context);
                    subscriber.onNext(false);
                    subscriber.onCompleted();
                }
            }
        });
    }

    /**
     * Runs the forum cookie request on the io scheduler. A delivered cookie sets the flag and
     * emits true, and the forum call's completion completes the subscriber. An error clears the
     * flag and passes the error on. The cookie string itself is not kept here.
     */
    private void refreshCookie(final Subscriber<? super Boolean> subscriber) {
        final UserEntity entity = UserManager.getInstance().getCurrentUser();
        ServiceLocator.getForumService().refreshUserCookie(entity.userId, entity.accessToken)
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        cookieRefreshed = false;
                        subscriber.onError(e);
                    }

                    @Override
                    public void onNext(String s) {
                        onRefreshed(s);
                    }

                    public void onRefreshed(String forumCookie) {
                        cookieRefreshed = true;
                        // Uses the user captured when the refresh started, so the next check
                        // compares that id with whoever is logged in then.
                        cookieUserId = String.valueOf(entity.userId);
                        subscriber.onNext(true);
                    }
                });
    }
}
