/*
 * Plugs into the IM SDK's chat-page operation callbacks through the Pointcut given to the
 * constructor, and overrides only the time label beside custom messages, ignoring the fragment,
 * conversation and SDK-formatted time it receives.
 */
package com.sj4399.terrariapeaid.imsdk.customui;

import android.support.v4.app.Fragment;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMChattingPageOperateion;
import com.alibaba.mobileim.conversation.YWConversation;

/**
 * 聊天页面相关布局的回调函数
 */
public class IMCustomChattingOperation extends IMChattingPageOperateion {


    public IMCustomChattingOperation(Pointcut pointcut) {
        super(pointcut);
    }

    /**
     * 自定义消息旁边时间标签显示的内容，这里不显示时间
     *
     * @return 自定义时间标签显示的内容
     */
    @Override
    public String getCustomTimeString(Fragment fragment, YWConversation conversation, String timeString) {
        return "";
    }
}
