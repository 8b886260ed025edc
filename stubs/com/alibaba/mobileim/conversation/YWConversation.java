// Stand-in for Alibaba OpenIM's YWConversation (com.alibaba.mobileim, not served): a one-to-one
// conversation kept in memory, its messages and how many of them are unread.
package com.alibaba.mobileim.conversation;

import com.alibaba.mobileim.lib.model.contact.Contact;

import java.util.ArrayList;
import java.util.List;

public class YWConversation {
    private final YWP2PConversationBody body;
    private final List<YWMessage> messages = new ArrayList<>();
    private int unreadCount;

    YWConversation(String contactId, String appKey) {
        body = new YWP2PConversationBody(new Contact(contactId, appKey, null));
    }

    public YWConversationBody getConversationBody() {
        return body;
    }

    public List<YWMessage> getMessages() {
        return new ArrayList<>(messages);
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void markRead() {
        unreadCount = 0;
    }

    void add(YWMessage message, boolean unread) {
        messages.add(message);
        if (unread) {
            unreadCount++;
        }
    }

    long getLastTime() {
        return messages.isEmpty() ? 0 : messages.get(messages.size() - 1).getTime();
    }
}
