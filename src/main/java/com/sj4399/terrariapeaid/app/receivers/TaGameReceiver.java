/*
 * Routes received broadcasts by action. An add or remove of a package whose data string contains
 * the given package name posts a ClosePanelEvent on RxBus. The alarm action shows a sign-in
 * reminder notification that opens SignInActivity when tapped. Any other action is posted on RxBus
 * as a TokenHolder carrying the action string.
 */
package com.sj4399.terrariapeaid.app.receivers;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.a4399.axe.framework.bus.RxBus;
import com.a4399.axe.framework.tools.util.LogUtil;
import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.ui.signin.SignInActivity;
import com.sj4399.terrariapeaid.app.widget.NotificationHelper;
import com.sj4399.terrariapeaid.event.ClosePanelEvent;
import com.sj4399.terrariapeaid.event.TokenHolder;
import com.sj4399.terrariapeaid.util.ResourceUtil;

/**
 * comment : 包安装卸载监听
 *
 */
public class TaGameReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        String dataString = intent.getDataString();
        LogUtil.log("TaGameReceiver", action + ":" + dataString);
        // Package broadcasts carry data of the form "package:<name>", and contains is a substring
        // test, so any package name that includes this text also matches.
        if ((Intent.ACTION_PACKAGE_ADDED.equals(action) || Intent.ACTION_PACKAGE_REMOVED.equals(action))
                && dataString.contains("com.idreamsky.terraria.m4399")) {
            RxBus.getInstance().post(new ClosePanelEvent());
        }else if (action.equals("com.loonggg.alarm.clock")) {
            // The tap intent uses request code 0 and no flags, so every reminder opens the same
            // SignInActivity target.
            new NotificationHelper(context)
                    .setTitle(ResourceUtil.getString(R.string.sign_clock_title))
                    .setContent(ResourceUtil.getString(R.string.sign_clock_content))
                    .setContentIntent(PendingIntent.getActivity(context, 0, new Intent(context, SignInActivity.class), 0))
                    .show();
        }else {
            // All other actions, including unexpected ones, are forwarded unchanged as their raw
            // action string.
            RxBus.getInstance().post(new TokenHolder(action));
        }
    }
}
