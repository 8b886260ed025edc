/*
 * Tells the IM SDK how to present new-message notifications. The quiet, vibrate and sound flags
 * are static, so a setter called on any instance changes what every instance reports. Each needX
 * callback returns its flag whatever the conversation or message. init switches notifications on
 * in the IM kit when one exists. The app name and launcher icon are supplied; ticker, tips and
 * intent return null and the sound id is 0, so none of these is customized.
 */
package com.sj4399.terrariapeaid.imsdk.customui;

import android.content.Intent;

import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMNotification;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.utility.IMSmilyCache;
import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.TerriaPeAidApp;
import com.sj4399.terrariapeaid.imsdk.IMManager;
import com.yancy.gallerypick.utils.AppUtils;

/**
 * 消息提醒管理
 */
public class IMNotificationInitSampleHelper extends IMNotification {
    public IMNotificationInitSampleHelper(Pointcut pointcut) {
        super(pointcut);
    }

    /**
     * 是否需要消息通知静音
     */
    private static boolean mNeedQuiet = false;

    /**
     * 是否需要消息通知的震动
     */
    private static boolean mNeedVibrator = true;

    /**
     * 是否需要消息通知的声音
     */
    private static boolean mNeedSound = true;

    /**
     * Does nothing if IMManager has no IM kit yet, so it only has an effect when called after the
     * kit is created.
     */
    public static void init() {

        YWIMKit mIMKit = IMManager.getInstance().getImKit();
        // 设置新消息通知
        if (mIMKit != null) {
            mIMKit.setEnableNotification(true);
        }
    }

    /**
     * Writes the shared static flag, not per-instance state.
     */
    public void setNeedQuiet(boolean needQuiet) {
        mNeedQuiet = needQuiet;
    }

    public void setNeedVibrator(boolean needVibrator) {
        mNeedVibrator = needVibrator;
    }

    public void setNeedSound(boolean needSound) {
        mNeedSound = needSound;
    }

    @Override
    public boolean needQuiet(YWConversation conversation, YWMessage ywMessage) {
        return mNeedQuiet;
    }

    @Override
    public boolean needVibrator(YWConversation conversation, YWMessage ywMessage) {
        return mNeedVibrator;
    }

    @Override
    public boolean needSound(YWConversation conversation, YWMessage ywMessage) {
        return mNeedSound;
    }

    /**
     * 新消息推送时，可以自定义显示的应用名称
     */
    @Override
    public String getAppName() {
        // Reads the name from the application context each time the SDK asks for it.
        return AppUtils.getAppName(TerriaPeAidApp.getContext());
    }

    /**
     * 当返回值不为0时，可以自定义消息提醒的铃声
     */
    @Override
    public int getNotificationSoundResId() {
        return 0;
    }

    /**
     * 自定义消息提醒的图标
     */
    @Override
    public int getNotificationIconResID() {
        return R.mipmap.ic_launcher;
    }

    /**
     * 当返回值不为null，可以自定义消息提醒notification的title
     */
    @Override
    public String getTicker(YWConversation conversation, YWMessage message, int msgCount) {

        return null;
    }

    /**
     * 当返回值不为null，可以自定义消息提醒notification的内容
     */
    @Override
    public CharSequence getNotificationTips(YWConversation conversation, YWMessage message, int msgCount, IMSmilyCache imSmilyHelper) {
        return null;
    }

    /**
     * 重写此方法，返回值不为null，则可以自定义消息提醒的响应动作
     */
    @Override
    public Intent getCustomNotificationIntent(YWConversation conversation, YWMessage message, int msgCount) {
        return null;
    }
}
