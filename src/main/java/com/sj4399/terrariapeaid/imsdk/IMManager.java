/*
 * Puts the IM SDK behind one shared instance. init binds custom UI classes and starts the SDK, and
 * login builds a kit for the user and signs in. The login success callback stores the contact
 * service and registers a connection listener. The contact service field doubles as the logged-in
 * flag: unread counts, chat screens and blacklist checks test it, and when it is null those entry
 * points start a login and return without opening anything. logout clears it, and blacklist add
 * and remove report back through the single BlackContactHandler set by the caller.
 */
package com.sj4399.terrariapeaid.imsdk;

import android.app.Activity;
import android.content.DialogInterface;

import com.a4399.axe.framework.app.ActivityStack;
import com.a4399.axe.framework.bus.RxBus;
import com.a4399.axe.framework.tools.util.LogUtils;
import com.a4399.axe.framework.tools.util.ToastUtils;
import com.alibaba.mobileim.IYWLoginService;
import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.YWLoginParam;
import com.alibaba.mobileim.aop.AdviceBinder;
import com.alibaba.mobileim.aop.PointCutEnum;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.contact.IYWContactService;
import com.alibaba.mobileim.login.IYWConnectionListener;
import com.alibaba.wxlib.util.SysUtil;
import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.TerriaPeAidApp;
import com.sj4399.terrariapeaid.app.widget.dialog.TaDialogFactory;
import com.sj4399.terrariapeaid.event.LevelHolder;
import com.sj4399.terrariapeaid.core.getmessagenum.GetMessageNumsManager;
import com.sj4399.terrariapeaid.data.model.UserEntity;
import com.sj4399.terrariapeaid.data.service.user.UserManager;
import com.sj4399.terrariapeaid.extsdk.analytics.AnalyticsManager;
import com.sj4399.terrariapeaid.filepicker.basic.util.DateUtils;
import com.sj4399.terrariapeaid.imsdk.customui.IMCustomChattingOperation;
import com.sj4399.terrariapeaid.imsdk.customui.IMCustomChattingUI;
import com.sj4399.terrariapeaid.imsdk.customui.IMCustomConversationList;
import com.sj4399.terrariapeaid.imsdk.customui.IMNotificationInitSampleHelper;
import com.sj4399.terrariapeaid.imsdk.customui.IMUserProfileSampleHelper;
import com.sj4399.terrariapeaid.util.ResourceUtil;
import com.sj4399.terrariapeaid.util.TimeUtils;

public class IMManager {
    /**
     * Passed to every kit lookup, chatting intent and blacklist call, so they all use the same
     * value.
     */
    final String appKey = "YOUR_APP_KEY";
    /**
     * Null until login or autoLogin runs, and replaced by a new kit on each of those calls; the
     * listener registration reads whichever kit is current.
     */
    private YWIMKit imKit;
    private IYWLoginService loginService;
    /**
     * Non-null only between a successful login and the next logout, which makes it the login flag
     * the other methods check.
     */
    private IYWContactService contactService;
    private IYWConnectionListener connectionListener;
    private BlackContactHandler blackContactHandler;

    public static IMManager getInstance() {
        return InstanceHolder.instance;
    }

    public void init(TerriaPeAidApp application) {
        SysUtil.setApplication(TerriaPeAidApp.getContext());
        // 消息推送进程中无需初始化
        if (!SysUtil.isTCMSServiceProcess(TerriaPeAidApp.getContext())) {
            // YWAPI.init runs only in the main process, but the UI advices are bound in every
            // process except the push service process.
            if (SysUtil.isMainProcess()) {
                //如果在主进程上启动App，初始化IM SDK
                YWAPI.init(application, appKey);
            }
            bindAdvices();
        }
    }

    public YWIMKit getImKit() {
        return imKit;
    }

    /**
     * 获取未读消息总数
     *
     * @return int未读消息总数
     */
    public int getUnreadCount() {
        int allUnreadCount = 0;
        // Without a kit no login has been attempted yet, so the count is 0.
        if (this.imKit == null) {
            return allUnreadCount;
        }

        // When the kit exists but login has not completed, this call starts a login and still
        // returns 0. Once the success callback has set contactService, a later call returns the
        // real count.
        if (contactService == null) {
            //登录IM
            UserEntity userEntity = UserManager.getInstance().getCurrentUser();
            if (userEntity != null) {
                login(userEntity.userId);
            }
        } else {
            allUnreadCount = imKit.getConversationService().getAllUnreadCount();
        }
        return allUnreadCount;
    }

    public void login(String userId) {
        // When TimeUtils.isRecentUser() is true, nothing happens: kit, services and login state
        // stay as they were.
        if (TimeUtils.isRecentUser()) {
            return;
        }
        // Fetches the kit for this user, so switching users replaces imKit before the login result
        // arrives.
        imKit = (YWIMKit) YWAPI.getIMKitInstance(userId, appKey);
        loginService = imKit.getLoginService();

        LogUtils.log("IMManager", "账号：" + userId);
        YWLoginParam param;

        param = YWLoginParam.createLoginParam(userId, "YOUR_IM_PASSWORD");
        param.setAutoLogin(true);
        // Runs asynchronously. Callers such as openChat return right after this starts, and the
        // user has to act again once the success callback has run.
        loginService.login(param, new IWxCallback() {
            @Override
            public void onSuccess(Object... objects) {
                LogUtils.log("IMManager", "IM登录成功");
                // initBlackList goes first because it sets contactService, which the other methods
                // read to decide whether the user is logged in. registerConnectionListener relies
                // on imKit, which was already set above.
                initBlackList();
                IMUserProfileSampleHelper.setupProfileCallbacks();
                IMNotificationInitSampleHelper.init();
                RxBus.getInstance().post(new LevelHolder(GetMessageNumsManager.getInstance().getTotalMessageCount()));
                registerConnectionListener();
            }

            @Override
            public void onProgress(int i) {
            }

            @Override
            public void onError(int i, String s) {
                LogUtils.log("IMManager", "IM登录失败：" + s);
            }
        });
    }

    /**
     * 登出IM
     */
    public void logout() {
        // Cleared before the SDK call, so the logged-in checks fail at once whatever the logout
        // result turns out to be.
        contactService = null;
        if (loginService != null) {
            loginService.logout(new IWxCallback() {

                @Override
                public void onSuccess(Object... arg0) {
                    LogUtils.log("IMManager", "IM退出成功");
                }

                @Override
                public void onProgress(int arg0) {

                }

                @Override
                public void onError(int arg0, String arg1) {
                    LogUtils.log("IMManager", "IM退出失败");
                }
            });
        }
    }

    /**
     * 重新获取当前用户的IMKit后登出IM
     */
    public void autoLogin() {
        if (UserManager.getInstance().getCurrentUser() != null) {
            // Fetches the current user's kit and then only logs out through it; no sign-in happens
            // here.
            imKit = (YWIMKit) YWAPI.getIMKitInstance(UserManager.getInstance().getCurrentUser().userId, appKey);
            loginService = imKit.getLoginService();
            logout();
        }
    }

    /**
     * 聊天之前保证IM登录了
     */
    public void loginIfNeeded() {
        // Starts a login only when none has succeeded and a user is signed in to the app; it does
        // not wait for the result.
        if (contactService == null && UserManager.getInstance().getCurrentUser() != null) {
            login(UserManager.getInstance().getCurrentUser().userId);
        }
    }


    public void openChat(Activity context, String contactId) {
        // The analytics event is recorded before any check, so it also counts attempts that end at
        // the login screen or the same-day block.
        AnalyticsManager.getInstance().trackMessageCenter(context, ResourceUtil.getString(R.string.person_home_chat));
        UserEntity userEntity = UserManager.getInstance().getCurrentUser();
        if (userEntity == null) {
            UserManager.getInstance().login(context);
            return;
        }

        // add_time is in seconds, and the 1000L factor makes the product a long in milliseconds.
        // For example, 1500000000 becomes 1500000000000, which is formatted and parsed back to a
        // timestamp for the same-day test.
        long time = DateUtils.parse(TimeUtils.formatTime(userEntity.add_time * 1000L, "yyyy-MM-dd HH:mm:ss"));
        if (DateUtils.isToday(time)) {//当天注册的用户不允许私聊
            ToastUtils.show(context, ResourceUtil.getString(R.string.chat_first_day_cannot_chat));
            return;
        }

        // Not logged in to IM yet: this request is dropped and a login started, so the chat opens
        // only on a later call.
        if (contactService == null) {
            login(userEntity.userId);
            return;
        }
        context.startActivity(imKit.getChattingActivityIntent(contactId, appKey));
    }

    private void registerConnectionListener() {
        // The listener is created once and added to the kit that is current at each successful
        // login.
        if (connectionListener == null) {
            connectionListener = new IYWConnectionListener() {
                @Override
                public void onDisconnect(int code, String s) {
                    // 断开错误码为-3时退出登录并提示
                    if (code == -3) {
                        // The app session ends before the dialog appears on whichever activity is
                        // on top.
                        UserManager.getInstance().logoutAndNotify();
                        TaDialogFactory.buildDialog(ActivityStack.getInstance().getTopActivity(), ResourceUtil.getString(R.string.dialog_btn_default_title),
                                ResourceUtil.getString(R.string.error_no_login_im), ResourceUtil.getString(R.string.dialog_btn_sure),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }, "", null, false).show();
                    }
                }

                @Override
                public void onReConnecting() {
                }

                @Override
                public void onReConnected() {
                }
            };
        }
        // Removing before adding keeps a single registration even when login succeeds more than
        // once on the same kit.
        imKit.getIMCore().removeConnectionListener(connectionListener);
        imKit.getIMCore().addConnectionListener(connectionListener);

    }


    /**
     * 聊天列表的页面
     */
    public void openConversation(Activity context) {
        UserEntity userEntity = UserManager.getInstance().getCurrentUser();
        if (userEntity == null) {
            UserManager.getInstance().login(context);
            return;
        }

        if (contactService == null) {
            login(userEntity.userId);
            return;
        }
        context.startActivity(imKit.getConversationActivityIntent());
    }


    /**
     * 登录成功后初始化黑名单
     */
    private void initBlackList() {
        if (imKit == null) {
            LogUtils.log("IMManager", "IM黑名单初始化失败");
        } else {
            // Setting this field marks the user as logged in for every other method.
            contactService = imKit.getContactService();
            IYWContactService.enableBlackList();//打开黑名单功能
        }
    }

    /**
     * 加入黑名单
     */
    public void addToBlackList(String chatId) {
        // Needs a successful login first, since contactService is used without a null check. The
        // result goes to the handler if one is set; otherwise it is dropped.
        contactService.addBlackContact(chatId, appKey, new IWxCallback() {
            @Override
            public void onSuccess(Object... arg0) {
                IYWContact contact = (IYWContact) arg0[0];
                if (blackContactHandler != null) {
                    blackContactHandler.addToBlackSuccess();
                }
            }

            @Override
            public void onProgress(int arg0) {

            }

            @Override
            public void onError(int arg0, String arg1) {
                if (blackContactHandler != null) {
                    blackContactHandler.addToBlackFail();
                }
            }
        });
    }

    /**
     * 移除黑名单
     */
    public void removeFromBlackList(String chatId) {
        // Same precondition as addToBlackList: contactService must already be set by a successful
        // login.
        contactService.removeBlackContact(chatId, appKey, new IWxCallback() {
            @Override
            public void onSuccess(Object... arg0) {
                IYWContact contact = (IYWContact) arg0[0];
                if (blackContactHandler != null) {
                    blackContactHandler.removeToBlackSuccess();
                }
            }

            @Override
            public void onProgress(int arg0) {
            }

            @Override
            public void onError(int arg0, String arg1) {
                if (blackContactHandler != null) {
                    blackContactHandler.removeToBlackFail();
                }
            }
        });
    }

    /**
     * 判断是否在黑名单中
     */
    public boolean isBlackContact(String chatId) {
        // Before login this answers false instead of asking the SDK.
        if (contactService == null) {
            return false;
        } else {
            return contactService.isBlackContact(chatId, appKey);
        }
    }

    /**
     * 自定义UI
     */
    private void bindAdvices() {
        // Binds each SDK pointcut to one class from the customui package; init calls this before
        // any kit exists.
        AdviceBinder.bindAdvice(PointCutEnum.CONVERSATION_FRAGMENT_UI_POINTCUT, IMCustomConversationList.class);
        AdviceBinder.bindAdvice(PointCutEnum.NOTIFICATION_POINTCUT, IMNotificationInitSampleHelper.class);
        AdviceBinder.bindAdvice(PointCutEnum.CHATTING_FRAGMENT_UI_POINTCUT, IMCustomChattingUI.class);
        AdviceBinder.bindAdvice(PointCutEnum.CHATTING_FRAGMENT_OPERATION_POINTCUT, IMCustomChattingOperation.class);
    }


    /**
     * Receives the results of addToBlackList and removeFromBlackList from inside the SDK
     * callbacks.
     */
    public interface BlackContactHandler {
        public void addToBlackSuccess();

        public void addToBlackFail();

        public void removeToBlackSuccess();

        public void removeToBlackFail();

    }

    private static class InstanceHolder {
        /**
         * The holder class is initialised on the first getInstance call, and JVM class
         * initialisation creates the instance exactly once.
         */
        private static IMManager instance = new IMManager();
    }

    public void setBlackContactHandler(BlackContactHandler blackContactHandler) {
        // Only one handler is kept: a new one replaces the previous one, and null silences the
        // blacklist callbacks.
        this.blackContactHandler = blackContactHandler;
    }

}
