/*
 * Manages the signed-in user as a process-wide singleton. It starts the login SDK, turns the SDK's
 * result into a synced UserEntity through IUserService, and keeps that entity both in the
 * currentUser field and in a disk cache under key "u". After a successful sync it refreshes the
 * forum cookie. When that succeeds it starts the IM login, the message count refresh and the daily
 * task fetch. Outcomes are broadcast as RxBus IdHolder and PermissionFlagsHolder events rather
 * than returned. getCurrentUser lazily reloads the field from disk, so readers see the cached user
 * until clearUser wipes both copies.
 */
package com.sj4399.terrariapeaid.data.service.user;

import android.app.Activity;
import android.content.Context;

import com.a4399.axe.framework.rx.RxSchedulers;
import com.a4399.axe.framework.bus.RxBus;
import com.a4399.axe.framework.tools.util.LogUtils;
import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.TerriaPeAidApp;
import com.sj4399.terrariapeaid.app.ui.dailytask.manager.DailyTaskManager;
import com.sj4399.terrariapeaid.core.cache.disk.DiskCache;
import com.sj4399.terrariapeaid.core.getmessagenum.GetMessageNumsManager;
import com.sj4399.terrariapeaid.data.network.LoadingSubscriber;
import com.sj4399.terrariapeaid.data.network.ResultSubscriber;
import com.sj4399.terrariapeaid.data.model.UserEntity;
import com.sj4399.terrariapeaid.data.service.ServiceLocator;
import com.sj4399.terrariapeaid.event.IdHolder;
import com.sj4399.terrariapeaid.event.PermissionFlagsHolder;
import com.sj4399.terrariapeaid.exception.TaApiException;
import com.sj4399.terrariapeaid.extsdk.login.LoginSDKManager;
import com.sj4399.terrariapeaid.extsdk.login.OnLoginCallback;
import com.sj4399.terrariapeaid.imsdk.IMManager;
import com.sj4399.terrariapeaid.util.CookieUtils;
import com.sj4399.terrariapeaid.util.ResourceUtil;

import java.io.File;
import java.util.Date;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

public class UserManager {
    private final String appId = "YOUR_APP_ID";
    private IUserService userService;
    private UserEntity currentUser;

    /**
     * Private, so the only instance comes from SingletonHolder; it builds its own UserServiceImpl.
     */
    private UserManager() {
        userService = new UserServiceImpl();
    }

    /**
     * The holder class is initialised on the first call, so the instance is created lazily and the
     * JVM's class initialisation makes that creation thread-safe.
     */
    public static UserManager getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * 初始化登录sdk(Appliaction)
     *
     * @param context
     */
    public void init(Context context) {
        LoginSDKManager.getInstance().init(context.getApplicationContext());
    }

    /**
     * 登录(Activity)
     *
     * @param activity
     */
    public void login(final Activity activity) {
        // The SDK answers through the callback. A non-null map supplies the auth_code, uid and
        // refresh_token entries for the sync. A null map posts IdHolder(13) without touching the
        // cache.
        LoginSDKManager.getInstance().doLogin(activity, new OnLoginCallback() {
            @Override
            public void onLoginResult(Map<String, String> info) {
                if (info != null) {
                    String code = info.get("auth_code");
                    String uid = info.get("uid");
                    String refreshToken = info.get("refresh_token");
                    loginWithCode(code, uid, refreshToken, activity);
                } else {
                    RxBus.getInstance().post(new IdHolder(13));
                }
            }
        });
    }

    /**
     * Chains sync, cache, cookie refresh and follow-up work. onErrorReturn turns stream errors
     * into events and a null value, which onSuccess checks for, so the follow-up steps are
     * skipped.
     */
    private void loginWithCode(String code, String uid, String refreshToken, final Activity activity) {
        userService.syncUserData(code, uid, refreshToken)
                .map(new Func1<UserEntity, UserEntity>() {
                    @Override
                    public UserEntity call(UserEntity entity) {
                        // Caching happens before the cookie request, so the user stays cached and
                        // getCurrentUser returns it even if the cookie refresh then fails.
                        cacheUser(entity);
                        return entity;
                    }
                })
                .flatMap(new Func1<UserEntity, Observable<String>>() {
                    @Override
                    public Observable<String> call(UserEntity entity) {
                        if (entity != null) {
                            return ServiceLocator
                                    .getForumService()
                                    .refreshUserCookie(entity.userId, entity.accessToken)
                                    .compose(RxSchedulers.<String>applySchedulers());
                        }
                        // An empty sync result becomes TaApiException 10008, which then flows into
                        // the onErrorReturn below.
                        return Observable.error(new TaApiException(10008, "登录失败"));
                    }
                })
                .onErrorReturn(new Func1<Throwable, String>() {
                    @Override
                    public String call(Throwable throwable) {
                        LogUtils.e("TaUserManager", "error=" + throwable);
                        // The error text is matched for 封号 to choose event 10009; every other
                        // error posts 11.
                        if (throwable.toString().contains("封号")) {
                            RxBus.getInstance().post(new IdHolder(10009));
                        } else {
                            RxBus.getInstance().post(new IdHolder(11));
                        }
                        // Returning null ends the stream with a value instead of an error, so the
                        // null check in onSuccess skips the post-login work.
                        return null;
                    }
                })
                .compose(RxSchedulers.<String>applySchedulers())
                .subscribe(new LoadingSubscriber<String>(activity, ResourceUtil.getString2(R.string.dialog_progress_message_login)) {
                    @Override
                    public void onSuccess(String s) {
                        super.onSuccess(s);
                        if (s != null) {
                            RxBus.getInstance().post(new IdHolder(10));
                            // getCurrentUser returns the entity cached in the map step, so this is
                            // the synced userId.
                            IMManager.getInstance().login(getCurrentUser().userId);
                            GetMessageNumsManager.getInstance().refreshMessageNums();
                            DailyTaskManager.getInstance().fetchDailyTasks();
                        }
                    }

                    @Override
                    public void onFailure(int error, String message) {
                        super.onFailure(error, message);
                        LogUtils.e("TaUserManager", "error=" + error + "message=" + message);
                        // Uses the same two events as onErrorReturn: 10009 for that code, 11
                        // otherwise.
                        if (error == 10009) {
                            RxBus.getInstance().post(new IdHolder(10009));
                        } else {
                            RxBus.getInstance().post(new IdHolder(11));
                        }
                    }
                });
    }


    /**
     * Both callbacks are empty, so neither success nor failure has any effect here.
     */
    private void refreshCookie(String uid, String token) {
        ServiceLocator.getForumService()
                .refreshUserCookie(uid, token)
                .compose(RxSchedulers.<String>applySchedulers())
                .subscribe(new ResultSubscriber<String>() {
                    @Override
                    public void onSuccess(String s) {
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                    }
                });
    }

    /**
     * 获取登录SDK的AppId
     *
     * @return AppId
     */
    public String getAppId() {
        return appId;
    }

    // update cookie
    public void refreshCurrentCookie() {
        // Does nothing when no user is found in memory or on disk.
        if (getCurrentUser() != null) {
            UserEntity user = getCurrentUser();
            refreshCookie(user.userId, user.accessToken);
        }
    }

    public void clearUser() {
        // Both copies must go: nulling only the field would let the next getCurrentUser reload the
        // old user from key "u".
        IMManager.getInstance().logout();        getCache().clear();
        CookieUtils.clearCookies();
        this.currentUser = null;
    }

    public void logoutAndNotify() {
        clearUser();
        RxBus.getInstance().post(new IdHolder(12));
    }

    public boolean isLoggedIn() {
        return getCurrentUser() != null;
    }

    public boolean requireLogin(Activity activity) {
        // Returns true only if a user already exists. Otherwise it starts the asynchronous login
        // and returns false at once, and the result arrives later as events.
        boolean login = getCurrentUser() != null;
        if (!login) {
            login(activity);
        }
        return login;
    }

    public UserEntity getCurrentUser() {
        // Loads from disk key "u" on first use or after clearUser. A missing entry leaves the
        // field null, so each later call retries the disk.
        if (currentUser == null) {
            currentUser = (UserEntity) getCache().get("u");
        }
        return currentUser;
    }

    public void setCurrency(int currency) {
        // Called only to load the field from disk, because the next lines use currentUser
        // directly; a logged-in user is required.
        getCurrentUser();
        currentUser.currency = currency;
        saveUser(currentUser);// 更新本地缓存
        // Each setter posts a PermissionFlagsHolder with a different single flag: canRead here,
        // canWrite for the head decoration, canShare for the back decoration.
        PermissionFlagsHolder holder = new PermissionFlagsHolder();
        holder.canRead = true;
        RxBus.getInstance().post(holder);
    }

    public void setHeadDecoration(String preparePic) {
        getCurrentUser();
        // preparePic must be non-null; it is trimmed before being stored and saved.
        currentUser.headDecoration = preparePic.trim();
        saveUser(currentUser);// 更新本地缓存
        PermissionFlagsHolder holder = new PermissionFlagsHolder();
        holder.canWrite = true;
        RxBus.getInstance().post(holder);
    }

    public void setBackDecoration(String pic) {
        getCurrentUser();
        currentUser.backDecoration = pic.trim();
        saveUser(currentUser);// 更新本地缓存
        PermissionFlagsHolder holder = new PermissionFlagsHolder();
        holder.canShare = true;
        RxBus.getInstance().post(holder);
    }

    /**
     * 缓存用户信息, 包括访问令牌
     *
     * @param user
     */
    public void saveUser(UserEntity user) {
        // Also replaces currentUser, so the passed entity becomes the in-memory user and the cache
        // lifetime is recomputed.
        cacheUser(user);
    }

    private void cacheUser(UserEntity user) {
        currentUser = user;
        DiskCache diskCache = getCache();
        long now = new Date().getTime();
        // The lifetime is expiredTime in seconds times 1000 minus the current epoch milliseconds,
        // capped at Integer.MAX_VALUE before the int cast. For example, an expiry 3600 seconds
        // from now gives 3,600,000. An expiry already past gives a negative value.
        diskCache.put("u", user, (int) Math.min(Integer.MAX_VALUE, user.expiredTime * 1000L - now));
    }

    private DiskCache getCache() {
        // Opens the .user directory under the app's files dir on every call; all user reads,
        // writes and clears go through it.
        return DiskCache.open(new File(TerriaPeAidApp.getContext().getFilesDir(), ".user"));
    }

    private static class SingletonHolder {
        public static final UserManager instance = new UserManager();
    }
}
