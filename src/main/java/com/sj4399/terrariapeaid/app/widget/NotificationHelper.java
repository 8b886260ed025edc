/*
 * Wraps a NotificationCompat.Builder set up with the app name as title, empty text, default
 * vibration, auto-cancel and the launcher icon. setTitle, setContent and setContentIntent chain
 * changes onto it, and show posts it. With a null context no builder or manager is created, and
 * every call silently does nothing.
 */
package com.sj4399.terrariapeaid.app.widget;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.support.v4.app.NotificationCompat;

import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.util.ResourceUtil;

public class NotificationHelper {
    /**
     * This is null only when the constructor got a null context, which is why each setter checks
     * it.
     */
    private NotificationCompat.Builder builder;
    private NotificationManager manager;
    private Context context;

    public NotificationHelper(Context context) {
        this.context = context;
        initBuilder();
    }

    private void initBuilder() {
        if (context != null) {
            manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (builder == null) {
                builder = new NotificationCompat.Builder(context);
                builder.setContentTitle(ResourceUtil.getString(R.string.app_name)).setContentText("")
                        .setDefaults(NotificationCompat.DEFAULT_VIBRATE)
                        .setAutoCancel(true).setSmallIcon(R.mipmap.ic_launcher);
            }

        }
    }

    /**
     * 设置通知标题
     */
    public NotificationHelper setTitle(String title){
        if (builder != null) {
            builder.setContentTitle(title);
        }
        return this;
    }

    /**
     * 设置通知内容
     */
    public NotificationHelper setContent(String content){
        if (builder != null) {
            builder.setContentText(content);
        }
        return this;
    }

    /**
     * 设置通知意图
     */
    public NotificationHelper setContentIntent(PendingIntent pendingIntent){
        if (builder != null) {
            builder.setContentIntent(pendingIntent);
        }
        return this;
    }

    public void show(){
        if (manager != null && builder != null) {
            // Because the id is fixed at 1, each show replaces the notification posted earlier
            // under that id instead of adding another one.
            manager.notify(1, builder.build());
        }
    }
}
