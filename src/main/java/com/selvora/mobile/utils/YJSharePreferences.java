/*
 * Persists SDK settings and per-account flags through Android SharedPreferences. Most values live
 * in one private preferences file. They go through the generic save/get pair, which picks a typed
 * accessor from the runtime type of the value or default: Integer, Long, Boolean, Float or String.
 * A saved account list goes to a second file as indexed keys plus a size count. Per-account
 * helpers build keys as a constant prefix, an underscore and the account string, so a getter and
 * its setter must receive the same account string. Several getters also write, which changes what
 * later calls return.
 */
package com.selvora.mobile.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.selvora.game.sdk.net.model.AccountInfo;

import java.util.ArrayList;
import java.util.List;

public class YJSharePreferences {

    /**
     * Held in memory only. It is not persisted, and nothing in this class reads or changes it.
     */
    public static boolean isInitFinish = false;

    private static final String LAST_APP_VERSION = "df_current_app_version";
    /**
     * Default preferences file used by every single-key helper, including remove.
     */
    private static final String SP_FILE_NAME = "yjsdk.xml";
    public static final String ACCOUNT_NAME = "yj_account_name";
    public static final String ACCOUNT_PWD = "yj_account_pwd";
    public static final String DEVICE_ID = "yj_imei";
    public static final String CUSTOMER_SERVICE_PHONENUM = "yj_customer_phonenum";
    public static final String CUSTOMER_SERVICE_QQ = "yj_customer_qq";
    public static final String CUSTOMER_SERVICE_URL = "yj_customer_url";
    public static final String HOTFIX_OPEN = "yj_hotfix_open";
    public static final String IS_AUTO_LOGIN = "yj_is_auto_login";
    public static final String IS_UPLOAD_SERVER = "yj_is_upload";
    public static final String PAY_PRICE = "yj_pay_price";

    private static final String IS_PRIVACY_AGREEMENT = "is_privacy_agreement";

    private static final String IS_FIRST_USE_APP = "df_isFirstUseApp1.9.5";

    private static final String IS_FIRST_REGIST_ACCOUNT_TIME = "is_first_regist_account_time";

    public static final String GAORE_JUMP_FCM = "yj_jump_fcm";
    public static final String GAORE_ROLENAME = "game_role";

    /**
     * Separate preferences file that holds only the account list written by storageAll and read by
     * initLocalAccount.
     */
    private static final String ACT_SP = "yj_account_keeper";

    private static final String SP_ACT_LIST_KEY = "yj_account_list";

    private static final String SP_PWD_LIST_KEY = "yj_password_list";

    /**
     * Count of stored list entries. Entries live at keys suffixed with indices 0 to size minus 1.
     */
    private static final String SP_ACT_LIST_SIZE_KEY = "yj_account_list_size";

    /**
     * Used only by the "%s%s%s" key builders. Other builders put a literal "_" in their format
     * string, which gives the same prefix_account layout.
     */
    private static final String SEPARATE = "_";

    private static final String NOT_BIND_LAST_TIME = "yj_not_bind_last_time";

    private static final String IS_NEVER_REMINDER_BIND = "yj_is_never_reminder_bind";

    private static final String LAST_GIFT_ID = "last_gift_id";

    private static final String LAST_SHOW_MENU_DIALOG_TIME = "mh_last_show_menu_dialog_time";

    private static final String LAST_SHOW_MENU_DIALOG_TIME_V2 = "mh_last_show_menu_dialog_time_v2";

    private static final String BINDING_PHONE_FLAG_INDEX = "binding_phone_flag_index";

    private static final String BINDING_PHONE_FLAG = "binding_phone_flag";

    private static final String ACCOUNT_LOGIN_COUNT = "account_login_count";

    private static final String USERINFO_SHOW_REDPOINT_COUNT = "hx_userinfo_show_redpoint_count";

    private static final String IS_SHOW_FLOWATVIEW_GUIDE = "is_show_flowatview_guide";

    private static SharedPreferences _getSharedPreferences(Context context) {
        return _getSharedPreferences(context, SP_FILE_NAME);
    }

    /**
     * MODE_PRIVATE keeps the file readable only by this app's uid. Every accessor goes through
     * here, so all of them share the same named file.
     */
    private static SharedPreferences _getSharedPreferences(Context context, String filename) {
        SharedPreferences sp = context.getSharedPreferences(filename, Context.MODE_PRIVATE);
        return sp;
    }

    /**
     * A null value removes the key by calling remove, and remove always works on the default file
     * whatever filename is passed. A value of any type outside the five handled ones writes
     * nothing, although commit still runs.
     */
    public static <T> void save(Context context, String filename, String key, T t) {
        if (t == null)
            remove(context, key);
        else {
            SharedPreferences sp = _getSharedPreferences(context, filename);
            SharedPreferences.Editor editor = sp.edit();
            if (t instanceof Integer)
                editor.putInt(key, (Integer) t);
            else if (t instanceof Long)
                editor.putLong(key, (Long) t);
            else if (t instanceof Boolean)
                editor.putBoolean(key, (Boolean) t);
            else if (t instanceof Float)
                editor.putFloat(key, (Float) t);
            else if (t instanceof String)
                editor.putString(key, (String) t);
            // commit writes to disk synchronously on the calling thread before returning. Its
            // boolean result is ignored.
            editor.commit();
        }
    }

    public static <T> void save(Context context, String key, T t) {
        save(context, SP_FILE_NAME, key, t);
    }

    /**
     * Returns "" rather than null when the key is absent.
     */
    public static String getString(Context context, String key) {
        SharedPreferences sp = _getSharedPreferences(context);
        String defvalue = "";
        String value = sp.getString(key, defvalue);
        return value;
    }

    public static int getInt(Context context, String key) {
        SharedPreferences sp = _getSharedPreferences(context);
        int defvalue = 0;
        int value = sp.getInt(key, defvalue);
        return value;
    }

    /**
     * Unboxed false is the default, so the returned Boolean is never null.
     */
    public static Boolean getBoolean(Context context, String key) {
        SharedPreferences sp = _getSharedPreferences(context);
        boolean defvalue = false;
        boolean value = sp.getBoolean(key, defvalue);
        return value;
    }

    public static boolean isPrivacyAgreement(Context context) {
        String key = IS_PRIVACY_AGREEMENT;
        boolean def = false;
        return get(context, key, def);
    }

    public static void setPrivacyAgreement(Context context, boolean value) {
        String key = IS_PRIVACY_AGREEMENT;
        save(context, key, value);
    }

    public static void saveSceneReqTime(Context context, String scene) {
        if (TextUtils.isEmpty(scene))
            return;
        // Stored in seconds, not milliseconds. checkSceneRequestEnable compares against it in the
        // same unit.
        long time = System.currentTimeMillis() / 1000;
        String key = "permission_" + scene;
        save(context, key, time);
    }

    public static boolean checkSceneRequestEnable(Context context, String scene) {
        if (TextUtils.isEmpty(scene))
            return true;

        long def = 0L;
        String key = "permission_" + scene;
        long saveTime = get(context, key, def);
        long current = System.currentTimeMillis() / 1000;
        // A request is allowed once more than 30 minutes (1800 s) have passed. For example, saved
        // at 1000 with current 2800 gives 2800 > 2800, which is false, while 2801 gives true. A
        // scene never saved reads 0, so it is allowed. An empty scene returns true before any
        // read.
        return current > (saveTime + 30 * 60);
    }

    /***
     * 首次使用APP
     *
     * @param context
     */
    public static boolean isFirstUseApp(Context context) {
        String key = IS_FIRST_USE_APP;
        // Defaults to true until setFirstUseApp stores false.
        boolean def = true;
        return get(context, key, def);
    }

    public static void setFirstUseApp(Context context, boolean value) {
        String key = IS_FIRST_USE_APP;
        save(context, key, value);
    }

    public static void setLastAppVersion(Context context, String value) {
        String key = LAST_APP_VERSION;
        save(context, key, value);
    }

    public static String getLastAppVersion(Context context) {
        String key = LAST_APP_VERSION;
        return getString(context, key);
    }

    /***
     * 单机初始化账号
     *
     * @return
     */
    public static List<AccountInfo> initLocalAccount(Context context) {
        // Reads the size first, then that many indexed name/password pairs. A size of 0 yields an
        // empty list, and a missing entry becomes an empty string.
        SharedPreferences preferences = _getSharedPreferences(context,
                ACT_SP);
        // 账号集合长度
        int size = preferences.getInt(SP_ACT_LIST_SIZE_KEY, 0);
        // 账号集合
        List<AccountInfo> accountInfoList = new ArrayList<AccountInfo>();
        for (int i = 0; i < size; i++) {
            AccountInfo info = new AccountInfo();
            info.setName(preferences.getString(SP_ACT_LIST_KEY + i, ""));
            info.setPassword(preferences.getString(SP_PWD_LIST_KEY + i, ""));
            accountInfoList.add(info);
        }
        return accountInfoList;
    }

    /***
     * 单机保存账号到SP
     *
     * @param accountInfoList 账号集合
     */
    public static void storageAll(Context context, List<AccountInfo> accountInfoList) {
        // Writes the size and every entry in one editor. Entries beyond a smaller new size stay in
        // the file but are never read, because initLocalAccount stops at the stored size. A null
        // list throws a NullPointerException.
        SharedPreferences preferences = _getSharedPreferences(context,
                ACT_SP);
        SharedPreferences.Editor edit = preferences.edit();
        // 账号集合长度保存
        edit.putInt(SP_ACT_LIST_SIZE_KEY, accountInfoList.size());
        // 账号保存到SP
        for (int i = 0; i < accountInfoList.size(); i++) {
            edit.putString(SP_ACT_LIST_KEY + i, accountInfoList.get(i).getName());
            edit.putString(SP_PWD_LIST_KEY + i,
                    accountInfoList.get(i).getPassword());
        }
        // apply updates the in-memory copy at once and writes to disk in the background, unlike
        // the commit used elsewhere.
        edit.apply();
    }

    public static AccountInfo getAccount(Context context) {
        AccountInfo account = null;
        SharedPreferences sp = _getSharedPreferences(context);
        String name = sp.getString(ACCOUNT_NAME, null);
        String pwd = sp.getString(ACCOUNT_PWD, null);
        // Returns null unless both name and password are non-empty, so a half-stored account
        // counts as none.
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(pwd)) {
            account = new AccountInfo();
            account.setName(name);
            account.setPassword(pwd);
        }
        return account;
    }

    public static void saveAccount(Context context, AccountInfo account) {
        SharedPreferences sp = _getSharedPreferences(context);
        // Writes only while auto-login is on, which is the default. When it is off the call does
        // nothing, so any previously stored account stays. A null account clears both keys.
        boolean isAuto = sp.getBoolean(IS_AUTO_LOGIN, true);
        if (isAuto) {
            SharedPreferences.Editor ed = sp.edit();
            if (account == null) {
                ed.remove(ACCOUNT_NAME);
                ed.remove(ACCOUNT_PWD);
            } else {
                ed.putString(ACCOUNT_NAME, account.getName());
                ed.putString(ACCOUNT_PWD, account.getPassword());
            }
            ed.commit();
        }
    }

    public static boolean isAutoLogin(Context context) {
        String key = IS_AUTO_LOGIN;
        // Defaults to true, matching the default that saveAccount checks.
        boolean def = true;
        return get(context, key, def);
    }

    public static void setAutoLogin(Context context, boolean value) {
        String key = IS_AUTO_LOGIN;
        save(context, key, value);
    }


    /***
     * 距上次进入游戏是否超过?小时
     *
     * @param context
     * @param account  账号
     * @param hourstep 时间间隔小时
     * @return
     */
    public static boolean isOverTime(Context context, String account, int hourstep) {
        boolean is_over_time = false;
        long last_time = getLastShowBindPhoneTime(context, account);
        long curr_time = System.currentTimeMillis();
        // hourstep is converted to milliseconds in int arithmetic, for example 2 becomes
        // 7,200,000. It must stay at or below 596 so the product fits. When the result is true,
        // the current time is saved as well, so a second call right away returns false.
        if (last_time == 0 || (curr_time - last_time) > hourstep * 60 * 60 * 1000) {
            is_over_time = true;
            updateLastShowBindPhoneTime(context, account, curr_time);
        }
        return is_over_time;
    }


    /***
     * 上次角色未绑定时进入游戏的时间
     *
     * @param context
     * @param account 账号
     * @return
     */
    public static long getLastShowBindPhoneTime(Context context, String account) {
        // For account "a" the key is the prefix followed by "_a". A null account formats as
        // "null". The result is 0 when never saved, which isOverTime treats as overdue.
        String key = String.format("%s%s%s", NOT_BIND_LAST_TIME, SEPARATE, account);
        long def = 0;
        return get(context, key, def);
    }

    /**
     * 更新上次角色未绑定时进入游戏的时间
     *
     * @param context
     * @param account    账号
     * @param updatetime 更新的时间
     */
    public static void updateLastShowBindPhoneTime(Context context, String account, long updatetime) {
        String key = String.format("%s%s%s", NOT_BIND_LAST_TIME, SEPARATE, account);
        save(context, key, updatetime);
    }


    /***
     * 是否不再提醒
     *
     * @param context
     * @param account 账号
     * @return
     */
    public static boolean isNeverReminder(Context context, String account) {
        String key = String.format("%s%s%s", IS_NEVER_REMINDER_BIND, SEPARATE, account);
        // Defaults to false until setNeverReminder stores true for this account.
        return getBoolean(context, key);
    }

    /**
     * 不再提醒
     *
     * @param context
     * @param account  账号
     * @param neverTip 是否
     */
    public static void setNeverReminder(Context context, String account, boolean neverTip) {
        String key = String.format("%s%s%s", IS_NEVER_REMINDER_BIND, SEPARATE, account);
        save(context, key, neverTip);
    }

    /**
     * 获取上次的礼包ID
     *
     * @param context
     * @param account 账号
     * @return
     */
    public static int getLastGiftId(Context context, String account) {
        String key = String.format("%s%s%s", LAST_GIFT_ID, SEPARATE, account);
        // Returns 0 when no id has been stored for the account.
        return getInt(context, key);
    }

    /**
     * 保存上次打开游戏的礼包ID
     *
     * @param context
     * @param account 账号
     * @param gid     礼包ID
     */
    public static void setLastGiftId(Context context, String account, int gid) {
        String key = String.format("%s%s%s", LAST_GIFT_ID, SEPARATE, account);
        save(context, key, gid);
    }

    /***
     * 上次是否打开公众号
     *
     * @param context
     * @param appid
     * @return
     */
    public static boolean getLastShowMenuTime(Context context, int appid) {

        Boolean hadShowGzh = false;
        // Returns true when no account is stored or the flag is unset for this appid and account
        // name. Only a boolean is kept, not a time. getAccount is read twice, so both reads must
        // see the same stored account.
        if (getAccount(context) != null) {
            hadShowGzh = get(context, String.format("%s_%s_%s", LAST_SHOW_MENU_DIALOG_TIME_V2, appid, getAccount(context).getName()), false);
        }
        return !hadShowGzh;
    }

    /***
     * 保存是否打开公众号
     *
     * @param context
     * @param appid
     */
    public static void updateLastShowMenuTime(Context context, int appid) {
        // Does nothing without a stored account. After it runs, getLastShowMenuTime returns false
        // for the same appid and account.
        if (getAccount(context) != null) {
            save(context, String.format("%s_%s_%s", LAST_SHOW_MENU_DIALOG_TIME_V2, appid, getAccount(context).getName()), true);
        }
    }

    /***
     * 是否 显示绑定手机号提示
     *
     * @param context
     * @param accopunt
     * @return
     */
    //首个下标显示绑定弹出框
    public static boolean getShowBindingPhoneFlagIndex(Context context, String accopunt) {
        // One-shot flag. The first call for an account returns true and stores false, so every
        // later call returns false. This class has no method that sets it back.
        Boolean aBoolean = get(context, String.format("%s_%s", BINDING_PHONE_FLAG_INDEX, accopunt), true);
        save(context, String.format("%s_%s", BINDING_PHONE_FLAG_INDEX, accopunt), false);
        return aBoolean;
    }


    public static boolean getShowBindingPhoneFlag(Context context, String accopunt) {
        // Same one-shot pattern as the index flag. setShowBindingPhoneFlagT re-arms it so the next
        // call returns true once.
        Boolean aBoolean = get(context, String.format("%s_%s", BINDING_PHONE_FLAG, accopunt), true);
        save(context, String.format("%s_%s", BINDING_PHONE_FLAG, accopunt), false);
        return aBoolean;
    }

    public static void setShowBindingPhoneFlagT(Context context, String accopunt) {
        save(context, String.format("%s_%s", BINDING_PHONE_FLAG, accopunt), true);
    }

    /***
     * 账户累计登录次数加一
     *
     * @param context
     * @param accopunt
     */
    public static void setLoginCount(Context context, String accopunt) {
        String key = String.format("%s_%s", ACCOUNT_LOGIN_COUNT, accopunt);
        // Read-increment-write. An absent count reads 0 and is saved as 1.
        int loginCount = get(context, key, 0);
        save(context, key, loginCount + 1);
    }

    public static int getLoginCount(Context context, String accopunt) {
        String key = String.format("%s_%s", ACCOUNT_LOGIN_COUNT, accopunt);
        int loginCount = get(context, key, 0);
        return loginCount;
    }

    /***
     * 是否显示用户中心红点
     *
     * @param context
     * @return
     */
    public static boolean isShowMyAccountRedP(Context context) {
        int showCount = 0;
        if (getAccount(context) != null) {
            // The count starts at 1 and the dot shows while it is at most 3. With one update after
            // each showing, it shows three times, then the count reaches 4 and it stops. Without a
            // stored account the count stays 0, so this returns true.
            showCount = get(context, String.format("%s_%s", USERINFO_SHOW_REDPOINT_COUNT, getAccount(context).getName()), 1);
        }
        return showCount <= 3;
    }

    public static void updateShowMyAccountRedPCount(Context context) {
        if (getAccount(context) != null) {
            // Does nothing without a stored account, so the counter never advances for a
            // logged-out state.
            int showCount = get(context, String.format("%s_%s", USERINFO_SHOW_REDPOINT_COUNT, getAccount(context).getName()), 1);
            save(context, String.format("%s_%s", USERINFO_SHOW_REDPOINT_COUNT, getAccount(context).getName()), showCount + 1);
        }
    }

    /***
     * 设置是否显示悬浮球引导
     *
     * @param context
     * @param accopunt
     * @param show
     */
    public static void updateShowGuideTip(Context context, String accopunt, boolean show) {
        save(context, String.format("%s_%s", IS_SHOW_FLOWATVIEW_GUIDE, accopunt), show);
    }

    /***
     * 是否显示悬浮球引导
     *
     * @param context
     * @param accopunt
     * @return
     */
    public static boolean getIsShowGuideTip(Context context, String accopunt) {
        // Defaults to false, so the guide shows only after updateShowGuideTip stores true.
        return get(context, String.format("%s_%s", IS_SHOW_FLOWATVIEW_GUIDE, accopunt), false);
    }

    public static <T> T get(Context context, String key, T t) {
        return get(context, SP_FILE_NAME, key, t);
    }

    /**
     * The default's runtime type chooses the accessor. A null default, or one of any other type,
     * is returned as-is without reading. If the stored value's type differs from the default's,
     * the SharedPreferences getter throws a ClassCastException.
     */
    public static <T> T get(Context context, String filename, String key, T t) {
        SharedPreferences sp = _getSharedPreferences(context, filename);
        T v = t;
        if (t instanceof Integer)
            v = (T) Integer.valueOf(sp.getInt(key, (Integer) t));
        else if (t instanceof Long)
            v = (T) Long.valueOf(sp.getLong(key, (Long) t));
        else if (t instanceof Boolean)
            v = (T) Boolean.valueOf(sp.getBoolean(key, (Boolean) t));
        else if (t instanceof Float)
            v = (T) Float.valueOf(sp.getFloat(key, (Float) t));
        else if (t instanceof String)
            v = (T) sp.getString(key, (String) t);
        return v;
    }

    /**
     * Always targets the default file and commits synchronously.
     */
    public static void remove(Context context, String key) {
        SharedPreferences sp = _getSharedPreferences(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);
        editor.commit();
    }
}
