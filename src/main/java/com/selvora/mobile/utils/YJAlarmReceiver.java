/*
 * Receives broadcasts and hands the alarm id extra to a listener, but only when the action equals
 * YJAlarmManager.ACTION_ALARM with this receiver's game id appended. Because of that suffix, a
 * receiver built for one game id ignores alarms sent for another.
 */
package com.selvora.mobile.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class YJAlarmReceiver extends BroadcastReceiver {

    private int gameId;
    private YJAlarmManager.OnTimeOutListener timeOutListener;

    public YJAlarmReceiver(int gid) {
        gameId = gid;
    }

    public void setTimeOutListener(YJAlarmManager.OnTimeOutListener timeOutListener) {
        this.timeOutListener = timeOutListener;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        if (action.equals(YJAlarmManager.ACTION_ALARM + gameId)) {
            // A missing id extra reaches the listener as 0.
            int id = intent.getIntExtra(YJAlarmManager.KEY_ALARM_ID, 0);

            if (timeOutListener != null) {
                timeOutListener.onTimeFinish(id);
            }
        }
    }
}
