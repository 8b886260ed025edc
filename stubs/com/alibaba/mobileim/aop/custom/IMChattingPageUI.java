// Stand-in for Alibaba OpenIM's IMChattingPageUI (com.alibaba.mobileim, not served): the
// chatting screen's look; 0 or null keeps the screen's own.
package com.alibaba.mobileim.aop.custom;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;

public class IMChattingPageUI {
    public IMChattingPageUI(Pointcut pointcut) {
    }

    public int getMsgBackgroundResId(YWConversation conversation, YWMessage message, boolean isMySend) {
        return 0;
    }

    public View getCustomTitleView(Fragment fragment, Context context, LayoutInflater inflater, YWConversation conversation) {
        return null;
    }
}
