// Stand-in for Alibaba OpenIM's PointCutEnum (com.alibaba.mobileim, not served): the places an
// app can customise.
package com.alibaba.mobileim.aop;

public enum PointCutEnum {
    CONVERSATION_FRAGMENT_UI_POINTCUT,
    NOTIFICATION_POINTCUT,
    CHATTING_FRAGMENT_UI_POINTCUT,
    CHATTING_FRAGMENT_OPERATION_POINTCUT
}
