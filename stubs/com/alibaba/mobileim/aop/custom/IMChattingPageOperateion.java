// Stand-in for Alibaba OpenIM's IMChattingPageOperateion (com.alibaba.mobileim, not served): the
// chatting screen's behaviour; by default a message shows its time as it is.
package com.alibaba.mobileim.aop.custom;

import android.support.v4.app.Fragment;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.conversation.YWConversation;

public class IMChattingPageOperateion {
    public IMChattingPageOperateion(Pointcut pointcut) {
    }

    public String getCustomTimeString(Fragment fragment, YWConversation conversation, String timeString) {
        return timeString;
    }
}
