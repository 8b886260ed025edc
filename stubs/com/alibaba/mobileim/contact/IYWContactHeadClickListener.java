// Stand-in for Alibaba OpenIM's IYWContactHeadClickListener (com.alibaba.mobileim, not served):
// told when a sender's head is tapped in the chatting screen.
package com.alibaba.mobileim.contact;

import android.support.v4.app.Fragment;

import com.alibaba.mobileim.conversation.YWConversation;

public interface IYWContactHeadClickListener {
    void onUserHeadClick(Fragment fragment, YWConversation conversation, String userId, String appKey, boolean isBrand);

    void onTribeHeadClick(Fragment fragment, YWConversation conversation, long tribeId);

    void onCustomHeadClick(Fragment fragment, YWConversation conversation);
}
