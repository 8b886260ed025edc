/*
 * Runs startup work off the main thread. start sends an intent carrying a private action.
 * onHandleIntent runs on the IntentService worker thread and calls performInit only for that
 * action. performInit initialises UserManager, refreshes its cookie and then loads the local
 * resource cache.
 */
package com.sj4399.terrariapeaid.app.serivice;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.sj4399.terrariapeaid.data.recommend.LocalResourceManager;
import com.sj4399.terrariapeaid.data.service.user.UserManager;

public class InitializeService extends IntentService {
    private static final String ACTION_INIT_WHEN_APP_CREATE = "com.sj4399.terrariapeaid.app.serivice.INIT";

    public InitializeService() {
        super("InitializeService");
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, InitializeService.class);
        intent.setAction(ACTION_INIT_WHEN_APP_CREATE);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // The intent is checked because an IntentService can be handed a null intent. Other
        // actions are ignored.
        if (intent != null) {
            final String action = intent.getAction();
            if (ACTION_INIT_WHEN_APP_CREATE.equals(action)) {
                performInit();
            }
        }
    }

    private void performInit() {
        // init runs first on the singleton, so refreshCurrentCookie acts on a manager that is
        // already set up.
        UserManager.getInstance().init(this);
        UserManager.getInstance().refreshCurrentCookie();
        LocalResourceManager.getInstance().loadCache();
    }
}
