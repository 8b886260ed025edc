// Stand-in for Alibaba OpenIM's YWIMKit (com.alibaba.mobileim, not served): one user's in-memory
// IM: login, contacts and black list, conversations, and the intents of its two screens.
package com.alibaba.mobileim;

import android.content.Intent;

import com.alibaba.mobileim.contact.IYWContactService;
import com.alibaba.mobileim.conversation.IYWConversationService;
import com.alibaba.mobileim.ui.ChattingActivity;
import com.alibaba.mobileim.ui.ConversationListActivity;

public class YWIMKit {
    public static final String EXTRA_USER_ID = "ywimkit_user_id";
    public static final String EXTRA_APP_KEY = "ywimkit_app_key";
    public static final String EXTRA_CONTACT_ID = "ywimkit_contact_id";

    private final String userId;
    private final String appKey;
    private final YWIMCore imCore = new YWIMCore();
    private final IYWLoginService loginService = new IYWLoginService(this);
    private final IYWContactService contactService = new IYWContactService(this);
    private final IYWConversationService conversationService = new IYWConversationService(this);
    private boolean enableNotification;

    YWIMKit(String userId, String appKey) {
        this.userId = userId;
        this.appKey = appKey;
    }

    public String getUserId() {
        return userId;
    }

    public String getAppKey() {
        return appKey;
    }

    public YWIMCore getIMCore() {
        return imCore;
    }

    public IYWLoginService getLoginService() {
        return loginService;
    }

    public IYWContactService getContactService() {
        return contactService;
    }

    public IYWConversationService getConversationService() {
        return conversationService;
    }

    public void setEnableNotification(boolean enableNotification) {
        this.enableNotification = enableNotification;
    }

    public boolean isEnableNotification() {
        return enableNotification;
    }

    public Intent getChattingActivityIntent(String contactId, String appKey) {
        return new Intent(YWAPI.getApplication(), ChattingActivity.class).putExtra(EXTRA_USER_ID, userId)
                .putExtra(EXTRA_APP_KEY, appKey).putExtra(EXTRA_CONTACT_ID, contactId);
    }

    public Intent getConversationActivityIntent() {
        return new Intent(YWAPI.getApplication(), ConversationListActivity.class).putExtra(EXTRA_USER_ID, userId)
                .putExtra(EXTRA_APP_KEY, appKey);
    }
}
