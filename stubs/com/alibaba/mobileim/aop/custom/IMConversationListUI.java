// Stand-in for Alibaba OpenIM's IMConversationListUI (com.alibaba.mobileim, not served): the
// conversation list's title and empty view; null keeps the screen's own.
package com.alibaba.mobileim.aop.custom;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.mobileim.aop.Pointcut;

public class IMConversationListUI {
    public IMConversationListUI(Pointcut pointcut) {
    }

    public View getCustomConversationListTitle(Fragment fragment, Context context, LayoutInflater inflater) {
        return null;
    }

    public View getCustomEmptyViewInConversationUI(Context context) {
        return null;
    }
}
