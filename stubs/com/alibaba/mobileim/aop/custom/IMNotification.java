// Stand-in for Alibaba OpenIM's IMNotification (com.alibaba.mobileim, not served): how a new
// message is announced; 0 or null keeps the IM's own choice.
package com.alibaba.mobileim.aop.custom;

import android.content.Intent;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.utility.IMSmilyCache;

public class IMNotification {
    public IMNotification(Pointcut pointcut) {
    }

    public boolean needQuiet(YWConversation conversation, YWMessage message) {
        return false;
    }

    public boolean needVibrator(YWConversation conversation, YWMessage message) {
        return true;
    }

    public boolean needSound(YWConversation conversation, YWMessage message) {
        return true;
    }

    public String getAppName() {
        return null;
    }

    public int getNotificationSoundResId() {
        return 0;
    }

    public int getNotificationIconResID() {
        return 0;
    }

    public String getTicker(YWConversation conversation, YWMessage message, int msgCount) {
        return null;
    }

    public CharSequence getNotificationTips(YWConversation conversation, YWMessage message, int msgCount, IMSmilyCache smilyCache) {
        return null;
    }

    public Intent getCustomNotificationIntent(YWConversation conversation, YWMessage message, int msgCount) {
        return null;
    }
}
