package com.selvora.mobile.utils;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.selvora.common.Log;

public class YJAlarmManager {
    private static final int ALARM_ID = 100001;
    static final String ACTION_ALARM = "YJAlarmManager.action";
    static final String KEY_ALARM_ID = "YJAlarmManager.alarmId";
    private int gameId;
    private Context mContext;
    private YJAlarmReceiver alarmReceiver;


    public YJAlarmManager(Context context, int gid) {
        this.mContext = context;
        this.gameId = gid;
    }

    public void registerReceiver(Activity context) {
        // Registers at most once until unregisterReceiver clears the field.
        if (alarmReceiver == null) {
            alarmReceiver = new YJAlarmReceiver(gameId);
            context.registerReceiver(alarmReceiver, new IntentFilter(getAction()));
        }
    }

    public void unregisterReceiver(Activity context) {
        // Throws if not registered; that is ignored so the field is always reset.
        try {
            context.unregisterReceiver(alarmReceiver);
        } catch (Exception e) {
        }
        alarmReceiver = null;
    }

    /**
     * Has no effect unless registerReceiver was called first.
     */
    public void setTimeOutListener(OnTimeOutListener timeOutListener) {
        if (alarmReceiver != null) {
            alarmReceiver.setTimeOutListener(timeOutListener);
        }
    }

    public void set(long triggerAtMillis) {
        setAlarm(getId(), triggerAtMillis);
    }

    public void cancel() {
        cancelAlarm(getId());
    }


    public void setAlarm(int id, long triggerAtMillis) {
        Log.d("set alarm, id==" + id);
        PendingIntent pi = getPendingIntent(id);
        AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);

        alarmManager.set(AlarmManager.RTC_WAKEUP, triggerAtMillis, pi);
    }

    /**重复性闹钟*/
    private void setRepeatingAlarm(int id, long triggerAtMillis) {
        AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
        PendingIntent pi = getPendingIntent(id);

        // Below API 19, triggerAtMillis is used as the repeat interval, starting now. From 19, it
        // is an absolute time for one exact alarm, allowed while idle from 23.
        if (android.os.Build.VERSION.SDK_INT < 19) {
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), triggerAtMillis, pi);
        } else if (android.os.Build.VERSION.SDK_INT >= 19 && android.os.Build.VERSION.SDK_INT < 23) {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, triggerAtMillis, pi);
        } else if (android.os.Build.VERSION.SDK_INT >= 23) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAtMillis, pi);
        }
    }


    /**
     * 取消闹钟
     */
    public void cancelAlarm(int id) {
        Log.d("cancel alarm, id==" + id);
        try {
            PendingIntent pi = getPendingIntent(id);
            AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
            alarmManager.cancel(pi);
        } catch (Exception e) {
        }
    }

    private PendingIntent getPendingIntent(int id) {
        Intent intent = new Intent(getAction());
        intent.putExtra(KEY_ALARM_ID, id);
        // The id is the request code, so the same id maps to the same PendingIntent. Setting again
        // replaces the alarm, and cancelAlarm can rebuild a matching intent to cancel it.
        PendingIntent pi = PendingIntent.getBroadcast(mContext, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        return pi;
    }

    private String getAction() {
        // The suffix keeps receivers of different game ids apart. For gameId 7, the action is
        // "YJAlarmManager.action7" and the alarm id is 100008.
        return ACTION_ALARM + gameId;
    }

    private int getId() {
        return ALARM_ID + gameId;
    }

    public interface OnTimeOutListener {
        /**
         * 当前时间到了设定时间
         * @param id 闹钟id
         */
        void onTimeFinish(int id);
    }
}
