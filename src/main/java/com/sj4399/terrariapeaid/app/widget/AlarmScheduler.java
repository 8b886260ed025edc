/*
 * Turns a daily 19:00 (GMT+8) alarm on or off. setDailyAlarmEnabled stores the choice in
 * ConfigPreferences, then either registers a repeating RTC_WAKEUP alarm that broadcasts to
 * TaGameReceiver or cancels it. Scheduling and cancelling build the same PendingIntent (same
 * component, action and request code 0), which is how the cancel call finds the alarm set earlier.
 */
package com.sj4399.terrariapeaid.app.widget;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.sj4399.terrariapeaid.app.TerriaPeAidApp;
import com.sj4399.terrariapeaid.app.receivers.TaGameReceiver;
import com.sj4399.terrariapeaid.core.preferences.ConfigPreferences;

import java.util.Calendar;
import java.util.TimeZone;

public class AlarmScheduler {

    public static void setDailyAlarmEnabled(boolean enabled) {
        ConfigPreferences.getInstance().setSignAlarmEnabled(enabled);
        if (enabled) {
            scheduleDailyAlarm();
        } else {
            cancelDailyAlarm();
        }
    }

    private static void scheduleDailyAlarm() {
        Calendar signCal = Calendar.getInstance();
        signCal.setTimeInMillis(System.currentTimeMillis());

        long nowMillia = System.currentTimeMillis();
        signCal.setTimeInMillis(System.currentTimeMillis());
        //使用国内时间GMT+8
        signCal.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        // The zone is set after the time, so the current instant is re-read in GMT+8 and 19:00
        // here means 19:00 in that zone whatever the device zone is.
        signCal.set(Calendar.HOUR_OF_DAY, 19);
        signCal.set(Calendar.MINUTE, 0);
        signCal.set(Calendar.SECOND, 0);
        signCal.set(Calendar.MILLISECOND, 0);
        // If today's 19:00 has already passed, the first trigger moves a day: at 20:30 GMT+8 it
        // becomes tomorrow 19:00, while at 18:00 it stays today.
        if (nowMillia > signCal.getTimeInMillis()) {
            signCal.add(Calendar.DATE, 1);
        }

        Intent intent = new Intent(TerriaPeAidApp.getContext(), TaGameReceiver.class);
        intent.setAction("com.loonggg.alarm.clock");
        PendingIntent sender = PendingIntent.getBroadcast(TerriaPeAidApp.getContext(),
                0, intent, 0);
        AlarmManager am = (AlarmManager) TerriaPeAidApp.getContext().getSystemService(
                Context.ALARM_SERVICE);
        am.setRepeating(AlarmManager.RTC_WAKEUP, signCal.getTimeInMillis(),
                AlarmManager.INTERVAL_DAY, sender);
    }

    private static void cancelDailyAlarm() {
        Intent intent = new Intent(TerriaPeAidApp.getContext(), TaGameReceiver.class);
        intent.setAction("com.loonggg.alarm.clock");
        // This must match the intent built in scheduleDailyAlarm, because AlarmManager cancels by
        // PendingIntent equality.
        PendingIntent sender = PendingIntent.getBroadcast(TerriaPeAidApp.getContext(), 0, intent, 0);
        AlarmManager am = (AlarmManager) TerriaPeAidApp.getContext().getSystemService(Context.ALARM_SERVICE);
        am.cancel(sender);
    }

}
