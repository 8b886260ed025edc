// Stand-in for Alibaba OpenIM's conversation service (com.alibaba.mobileim, not served): a kit's
// one-to-one conversations in memory. A sent message goes into the sender's conversation and,
// unless the receiver black-listed the sender, into the receiver's as unread, with a notification
// when the receiver is logged in and has notifications on.
package com.alibaba.mobileim.conversation;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.aop.AdviceBinder;
import com.alibaba.mobileim.aop.PointCutEnum;
import com.alibaba.mobileim.aop.custom.IMNotification;
import com.alibaba.mobileim.utility.IMSmilyCache;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class IYWConversationService {
    private final YWIMKit kit;
    private final Map<String, YWConversation> conversations = new LinkedHashMap<>();

    public IYWConversationService(YWIMKit kit) {
        this.kit = kit;
    }

    public int getAllUnreadCount() {
        int count = 0;
        for (YWConversation conversation : conversations.values()) {
            count += conversation.getUnreadCount();
        }
        return count;
    }

    public YWConversation getConversation(String contactId) {
        YWConversation conversation = conversations.get(contactId);
        if (conversation == null) {
            conversation = new YWConversation(contactId, kit.getAppKey());
            conversations.put(contactId, conversation);
        }
        return conversation;
    }

    /** The conversations that have messages, latest first. */
    public List<YWConversation> getConversationList() {
        List<YWConversation> list = new ArrayList<>();
        for (YWConversation conversation : conversations.values()) {
            if (conversation.getLastTime() > 0) {
                list.add(conversation);
            }
        }
        list.sort((a, b) -> Long.compare(b.getLastTime(), a.getLastTime()));
        return list;
    }

    /** Sends a text message; false when this kit is not logged in. */
    public boolean sendMessage(String contactId, String content) {
        if (!kit.getLoginService().isLoggedIn()) {
            return false;
        }
        YWMessage message = new YWMessage(kit.getUserId(), content, System.currentTimeMillis());
        getConversation(contactId).add(message, false);
        kit.getIMCore().notifyChanged();
        YWIMKit receiver = YWAPI.getIMKitInstance(contactId, kit.getAppKey());
        if (!receiver.getContactService().isBlackContact(kit.getUserId(), kit.getAppKey())) {
            YWConversation conversation = receiver.getConversationService().getConversation(kit.getUserId());
            conversation.add(message, true);
            receiver.getIMCore().notifyChanged();
            if (receiver.getLoginService().isLoggedIn() && receiver.isEnableNotification()) {
                receiver.getConversationService().announce(conversation, message);
            }
        }
        return true;
    }

    private void announce(YWConversation conversation, YWMessage message) {
        IMNotification advice = AdviceBinder.getAdvice(PointCutEnum.NOTIFICATION_POINTCUT, null, IMNotification.class);
        int count = conversation.getUnreadCount();
        if (advice.needQuiet(conversation, message)) {
            return;
        }
        Context context = YWAPI.getApplication();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel("im", "IM", NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent intent = advice.getCustomNotificationIntent(conversation, message, count);
        if (intent == null) {
            intent = kit.getChattingActivityIntent(message.getAuthorUserId(), kit.getAppKey());
        }
        CharSequence tips = advice.getNotificationTips(conversation, message, count, new IMSmilyCache());
        int icon = advice.getNotificationIconResID();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "im")
                .setSmallIcon(icon != 0 ? icon : context.getApplicationInfo().icon)
                .setContentTitle(advice.getAppName() != null ? advice.getAppName() : message.getAuthorUserId())
                .setContentText(tips != null ? tips : message.getContent())
                .setTicker(advice.getTicker(conversation, message, count))
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, 0, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                .setDefaults((advice.needSound(conversation, message) ? NotificationCompat.DEFAULT_SOUND : 0)
                        | (advice.needVibrator(conversation, message) ? NotificationCompat.DEFAULT_VIBRATE : 0));
        if (advice.getNotificationSoundResId() != 0) {
            builder.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + advice.getNotificationSoundResId()));
        }
        manager.notify(message.getAuthorUserId().hashCode(), builder.build());
    }
}
