/*
 * Tracks how long a user under 18 plays each day and blocks play once a daily allowance or the
 * 22:00 cutoff is reached. Two per-user, per-date counters live in shared preferences: the time
 * already folded in from earlier sessions ("last") and the time elapsed in the running session
 * ("current"). start either authorizes an adult at once or, for a minor, fetches the day type
 * asynchronously to pick a 90- or 180-minute allowance, then initAlarm schedules the alarms.
 * YJAlarmManager later calls back into onTimeFinish. clear must run when the session ends so the
 * session time is folded in and the receiver is unregistered.
 */
package com.selvora.mobile;

import android.app.Activity;
import android.content.DialogInterface;

import com.selvora.common.Log;
import com.selvora.common.ResLoader;
import com.selvora.game.sdk.base.IConnector;
import com.selvora.game.sdk.base.IPresenter;
import com.selvora.game.sdk.base.IUI;
import com.selvora.game.sdk.net.RequestCallback;
import com.selvora.game.sdk.net.utils.DateTool;
import com.selvora.game.sdk.utils.YJHttpUtils;
import com.selvora.mobile.fragment.IDismissListener;
import com.selvora.mobile.utils.Utils;
import com.selvora.mobile.utils.YJAlarmManager;
import com.selvora.mobile.utils.YJSharePreferences;

/**
 * Registered as the alarm manager's timeout listener in initAlarm, so alarm ids arrive through
 * onTimeFinish.
 */
public final class YJAntiAddictionOperator implements YJAlarmManager.OnTimeOutListener {

    private static final long WORKING_DAY_ONLINE_TIME = (long)1000 * 60 * 90;   //工作日在线时间1.5小时=5400000
    private static final long HOLIDAY_ONLINE_TIME = (long)1000 * 60 * 180;    //休息日在线时间3小时=10800000

    private static final String KEY_ONLINE_TIME = "yj_login_online_time";      //保存在线时间的键名
    private static final String KEY_LAST_ONLINE_TIME = "yj_last_online_time";

    private static final int CODE_TIME_LIMIT =  -1;
    private static final int CODE_TIME_OUT = 0;

    private static final int START_HOUR = 22;    //默认开始时间22：00
    private static final int START_MINUTE = 0;
    private static final int END_HOUR = 7;      //默认结束时间7：59
    private static final int END_MINUTE = 59;

    private static final String HOLIDAY_URL = "http://api.goseek.cn/Tools/holiday?date=";

    private long maxOnlineTime =  WORKING_DAY_ONLINE_TIME;
    private long loginTime = 0L;
    private IUI ui;

    private boolean needShowTimeTips = false;
    private boolean isShowTimeTips = false;
    private YJAlarmManager alarmManager;
    private Activity mActivity;
    private AntiAddictionCallback antiAddictionCallback;
    /**
     * Holds only zero or a negative code because callback clamps positive codes. showTimeOutTips
     * uses it to choose between the time-limit text and the timeout text.
     */
    private int resultCode = CODE_TIME_OUT;
    private IPresenter iPresenter;
    private IConnector iConnector;

    private String onlineKey;
    private String lastTimeKey;

    public interface AntiAddictionCallback {
        void onAntiAddictionResult(boolean authed, int type, String extension);
    }

    public YJAntiAddictionOperator(IPresenter presenter, IConnector connector, IUI ui) {
        this.ui = ui;
        this.iPresenter = presenter;
        this.iConnector = connector;
    }

    public void setActivity(Activity activity) {
        this.mActivity = activity;
    }

    public void setAntiAddictionCallback(AntiAddictionCallback callback) {
        this.antiAddictionCallback = callback;
    }

    private void callback(boolean result, int code, String extension) {
        // Example: code 3 is stored as 0 and code -6 stays -6. The listener still receives the
        // unclamped code.
        resultCode = code > CODE_TIME_OUT ? CODE_TIME_OUT : code;
        if(antiAddictionCallback != null) {
            antiAddictionCallback.onAntiAddictionResult(result, code, extension);
        }
    }

    @Override
    public void onTimeFinish(int id) {
        // Ids at or above zero count as the allowance timeout and mark the day's allowance as
        // used. A negative id, such as the time-limit id, only saves the session's elapsed time.
        updateOnlineTime(id >= CODE_TIME_OUT);
        callback(false, id, null);
    }

    public void showTips(Activity activity) {
        // The flag stays set until the dialog is dismissed, which keeps dialogs from stacking.
        if (!this.isShowTimeTips) {
            showTimeOutTips(activity);
        }
    }

    public boolean isShowTimeTips() {
        return this.isShowTimeTips;
    }

    private void showTimeOutTips(Activity activity) {
        try {
            this.needShowTimeTips = false;
            this.isShowTimeTips = true;
            IDismissListener dismissListener = new IDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog, int button) {
                    isShowTimeTips = false;
                }
            };

            // Message strings are loaded through mActivity, while the dialog itself is shown on
            // the given activity.
            if(resultCode != CODE_TIME_OUT) {
                ui.showDialog(activity, null, ResLoader.getString(mActivity,"yj_login_time_limit_text"), ResLoader.getString(mActivity,"yj_btn_ok_text"), null, null, null, dismissListener);
            } else {
                ui.showDialog(activity, null, ResLoader.getString(mActivity,"yj_login_limit_timeout_text"), ResLoader.getString(mActivity,"yj_btn_ok_text"), null, null, null, dismissListener);
            }
        } catch (Exception e) {
            // If showing fails, the request is kept so that resume can retry it on the next
            // foreground activity.
            this.needShowTimeTips = true;
            this.isShowTimeTips = false;
        }
    }

    public void resume(Activity activity) {
        if (this.needShowTimeTips) {
            this.needShowTimeTips = false;
            showTimeOutTips(activity);
        }
    }

    public void clear() {
        // The running session's elapsed time is written to "current" first, so it is included in
        // the fold below. Example: last 1,200,000 plus session 600,000 gives last 1,800,000, and
        // "current" is removed.
        this.updateTime();
        long currentOnlineTime = this.getCurrentOnlineTime();
        long lastTime = getLastOnlineTime();
        this.setLastOnlineTime(lastTime + currentOnlineTime);
        this.setCurrentOnlineTime(0L);
        // Zeroing loginTime turns later updateOnlineTime calls into no-ops until initAlarm starts
        // a new session.
        this.loginTime = 0L;
        if (this.alarmManager != null) {
            this.cancelAlarm();
            this.alarmManager.unregisterReceiver(this.mActivity);
            this.alarmManager = null;
        }
    }

    private void cancelAlarm() {
        // Cancels both the allowance alarm and the 22:00 alarm, which is addressed by its
        // time-limit id.
        this.alarmManager.cancel();
        this.alarmManager.cancelAlarm(getTimeLimitId());
    }

    public void updateTime() {
        this.updateOnlineTime(false);
    }

    public void start(String userId, int age, String extension) {//extension更新时间回调标识（登录回调返回Json数据）
        String date = DateTool.getFormatDateTime(System.currentTimeMillis());
        // Including the formatted date in both keys gives each day fresh counters, since a new
        // date produces keys that are not yet stored.
        onlineKey = KEY_ONLINE_TIME + userId + "_"+ date;
        lastTimeKey = KEY_LAST_ONLINE_TIME + userId + "_" + date;
        if(age < 18) {
            // When isEffectiveDate returns true for the START and END times, the minor is rejected
            // immediately. No alarm is set and loginTime stays 0.
            boolean isLimitTime = DateTool.isEffectiveDate(DateTool.getTimeStr(START_HOUR, START_MINUTE),
                    DateTool.getTimeStr(END_HOUR, END_MINUTE));
            if(!isLimitTime) {
                getHolidayDate(extension);
            } else {
                callback(false, getTimeLimitId(), null);
                showTips(this.mActivity);
            }
        } else {
            // Adults are authorized without reading counters or scheduling alarms.
            callback(true, CODE_TIME_OUT, null);
        }
    }

    private void getHolidayDate(final String extension) {
        RequestCallback callback = new RequestCallback() {
            @Override
            public void onRequestFinished(String s, Object data) {
                // Dismisses the progress shown before the request, whatever the outcome.
                ui.dismissProgress();
                HolidayResult result = (HolidayResult)data;
                // Only code 10000 with data 1 or 3 selects the 180-minute allowance. A null result
                // or any other values fall back to 90 minutes.
                if(result != null
                        && result.code == 10000
                        && (result.data == 1 || result.data == 3)) {
                    maxOnlineTime = HOLIDAY_ONLINE_TIME;
                } else {
                    maxOnlineTime = WORKING_DAY_ONLINE_TIME;
                }
                // False means today's allowance is already used up. The login extension is passed
                // back unchanged either way.
                boolean authed = initAlarm();
                callback(authed, CODE_TIME_OUT, extension);
            }
        };
        ui.showProgress(mActivity, "正在登录...");
        iConnector.doRequest("", new IConnector.IRequest<HolidayResult>() {
            @Override
            public HolidayResult execute() throws Exception {
                String data = DateTool.getFormatDateTime(System.currentTimeMillis(), 11);
                // meta-data YJSDK_HOLIDAY_HOST 替换节假日接口的协议和主机
                String host = iPresenter.getMetaData().getString("YJSDK_HOLIDAY_HOST");
                // A YJSDK_HOLIDAY_HOST meta-data value replaces only the scheme and host, keeping
                // the path and query prefix.
                String url = host == null ? HOLIDAY_URL : HOLIDAY_URL.replaceFirst("^https?://[^/]+", host);
                String result = YJHttpUtils.httpGet(url + data, null);
                HolidayResult holidayResult = Utils.fromJson(result, HolidayResult.class);
                return holidayResult;
            }
        }, callback);
    }

    private boolean initAlarm() {
        long lastTime = this.getLastOnlineTime();
        long onlineTime = this.getCurrentOnlineTime();
        // Any "current" value left from an unfinished session is folded in first. Example: last
        // 3,000,000 plus current 600,000 gives 3,600,000. On a working day the rest is 1,800,000,
        // so the alarm fires in 30 minutes.
        lastTime += onlineTime;
        this.setLastOnlineTime(lastTime);
        this.setCurrentOnlineTime(0L);
        if(lastTime >= this.maxOnlineTime) {
            updateOnlineTime(true);
            return false;
        }

        this.loginTime = System.currentTimeMillis();
        if (this.alarmManager == null) {
            this.alarmManager = new YJAlarmManager(this.mActivity, iPresenter.getGameId());
        }
        this.alarmManager.registerReceiver(this.mActivity);
        long restTime = this.maxOnlineTime - lastTime;
        long targetTime = System.currentTimeMillis() + restTime;
        Log.d(getClass().getSimpleName(), "今日在线时长:%ss，剩余在线时长：%ss", lastTime/1000, restTime/1000);
        this.alarmManager.set(targetTime);
        this.alarmManager.setTimeOutListener(this);

        // Builds today's START timestamp. A login before it also gets the time-limit alarm at that
        // moment, and a login after it gets none.
        String todayDate = DateTool.getFormatDateTime(loginTime, 1);
        String minTime = DateTool.getTimeStr(START_HOUR, START_MINUTE);
        long time = DateTool.getDateTime(todayDate + minTime, 5);
        if(loginTime < time) {
            this.alarmManager.setAlarm(getTimeLimitId(), time);
        }
        return true;
    }

    private int getTimeLimitId() {
        // Example: gameId 5 gives -6. For a non-negative gameId the result is below CODE_TIME_OUT,
        // so onTimeFinish and callback treat it as the time limit.
        return CODE_TIME_LIMIT - iPresenter.getGameId();
    }

    private void updateOnlineTime(boolean timeout) {
        if (this.loginTime != 0L) {
            // Overwrites "current" with the total elapsed since login rather than adding to it, so
            // repeated calls don't double count.
            long currentOnlineTime = System.currentTimeMillis() - this.loginTime;
            long todayOnlineTime = this.getLastOnlineTime();
            // Once "last" has reached the allowance, nothing more is written. On timeout, "last"
            // is raised to the allowance so the next initAlarm rejects the login.
            if (todayOnlineTime < this.maxOnlineTime) {
                if(timeout) {
                    this.setLastOnlineTime(this.maxOnlineTime);
                }
                this.setCurrentOnlineTime(currentOnlineTime);
            }
        }
    }

    private long getCurrentOnlineTime() {
        // Returns 0 when the key is absent.
        return YJSharePreferences.get(this.mActivity, onlineKey, 0L);
    }
    private long getLastOnlineTime() {
        return YJSharePreferences.get(this.mActivity, lastTimeKey, 0L);
    }
    private void setCurrentOnlineTime(long time) {
        // Zero removes the key instead of storing 0, and reads then default back to 0.
        if(time == 0L) {
            YJSharePreferences.remove(this.mActivity, onlineKey);
        } else {
            YJSharePreferences.save(this.mActivity, onlineKey, time);
        }
    }
    private void setLastOnlineTime(long time) {
        YJSharePreferences.save(this.mActivity, lastTimeKey, time);
    }

    /**
     * Filled by Utils.fromJson from the holiday response. Only these two fields are read.
     */
    private class HolidayResult {
        int code;
        int data;
    }
}
