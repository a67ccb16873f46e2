/*
 * Checks and requests Android runtime permissions for an activity and falls back to an explanatory
 * dialog or the app's system settings page when a request cannot be shown. A caller starts with
 * requestPermission for one permission or requestMultiPermissions for a set. These read the
 * current grant and rationale state and then either call ActivityCompat.requestPermissions or
 * route through handleNeverAgain to a dialog and settings. The activity must forward its
 * onRequestPermissionsResult to requestPermissionsResult, which dispatches on the request code and
 * calls the PermissionGrant or PermissionDeny callbacks. State shared across calls lives in the
 * static isShowDialog flag and in PermissionHelper's first-request flag and pending-request map,
 * which getGrantedCallback filters and can drain.
 */
package com.selvora.mobile.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.PermissionChecker;

import com.selvora.common.CommonUtils;
import com.selvora.common.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Static helpers only; request codes 0 to 23 identify a single permission and
 * CODE_MULTI_PERMISSION marks a batch, and the same code must come back through
 * requestPermissionsResult for dispatch to work.
 */
public class PermissionUtils {

    //请求码
    static final int CODE_READ_CALENDAR = 0;
    /**
     * The single-permission codes run from 0 to 23 with no gaps, in the same order as the enum
     * constants, so the range checks in requestPermission and requestPermissionsResult (code >= 0
     * and code < Permission.values().length, which is 24) accept exactly these codes.
     */
    static final int CODE_WRITE_CALENDAR = 1;
    static final int CODE_CAMERA = 2;
    static final int CODE_READ_CONTACTS = 3;
    static final int CODE_WRITE_CONTACTS = 4;
    static final int CODE_GET_ACCOUNTS = 5;
    static final int CODE_ACCESS_FINE_LOCATION = 6;
    static final int CODE_ACCESS_COARSE_LOCATION = 7;
    static final int CODE_RECORD_AUDIO = 8;
    static final int CODE_READ_PHONE_STATE = 9;
    static final int CODE_CALL_PHONE = 10;
    static final int CODE_READ_CALL_LOG = 11;
    static final int CODE_WRITE_CALL_LOG = 12;
    static final int CODE_ADD_VOICEMAIL = 13;
    static final int CODE_USE_SIP = 14;
    static final int CODE_PROCESS_OUTGOING_CALLS = 15;
    static final int CODE_BODY_SENSORS = 16;
    static final int CODE_SEND_SMS = 17;
    static final int CODE_RECEIVE_SMS = 18;
    static final int CODE_READ_SMS = 19;
    static final int CODE_RECEIVE_WAP_PUSH = 20;
    static final int CODE_RECEIVE_MMS = 21;
    static final int CODE_READ_EXTERNAL_STORAGE = 22;
    static final int CODE_WRITE_EXTERNAL_STORAGE = 23;
    /**
     * Kept outside the 0 to 23 range so requestPermissionsResult can tell a batch result from a
     * single-permission result by the code alone.
     */
    static final int CODE_MULTI_PERMISSION = 100;

    /**
     * READ_CALENDAR
     * 日程
     *
     * WRITE_CALENDAR
     * 日程
     *
     * CAMERA
     * 相机
     *
     * READ_CONTACTS
     * 通讯录
     *
     * WRITE_CONTACTS
     * 通讯录
     *
     * GET_ACCOUNTS
     * 通讯录
     *
     * ACCESS_FINE_LOCATION
     * 位置
     *
     * ACCESS_COARSE_LOCATION
     * 位置
     *
     * RECORD_AUDIO
     * 麦克风
     *
     * READ_PHONE_STATE
     * 电话
     *
     * CALL_PHONE
     * 电话
     *
     * READ_CALL_LOG
     * 电话
     *
     * WRITE_CALL_LOG
     * 电话
     *
     * ADD_VOICEMAIL
     * 电话
     *
     * USE_SIP
     * 电话
     *
     * PROCESS_OUTGOING_CALLS
     * 电话
     *
     * BODY_SENSORS
     * 传感器
     *
     * SEND_SMS
     * 短信
     *
     * RECEIVE_SMS
     * 短信
     *
     * READ_SMS
     * 短信
     *
     * RECEIVE_WAP_PUSH
     * 短信
     *
     * RECEIVE_MMS
     * 短信
     *
     * READ_EXTERNAL_STORAGE
     * 存储空间
     *
     * WRITE_EXTERNAL_STORAGE
     * 存储空间
     */

    public enum Permission {
        /**
         * Each constant binds a request code, the manifest permission string passed to the
         * framework, and a group label that getPermissionDesc puts into the user-facing hint;
         * several constants share one label.
         */
        READ_CALENDAR(CODE_READ_CALENDAR,Manifest.permission.READ_CALENDAR,"日程"),
        WRITE_CALENDAR(CODE_WRITE_CALENDAR,Manifest.permission.WRITE_CALENDAR,"日程"),
        CAMERA(CODE_CAMERA,Manifest.permission.CAMERA,"相机"),
        READ_CONTACTS(CODE_READ_CONTACTS,Manifest.permission.READ_CONTACTS,"通讯录"),
        WRITE_CONTACTS(CODE_WRITE_CONTACTS,Manifest.permission.WRITE_CONTACTS,"通讯录"),
        GET_ACCOUNTS(CODE_GET_ACCOUNTS,Manifest.permission.GET_ACCOUNTS,"通讯录"),
        ACCESS_FINE_LOCATION(CODE_ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_FINE_LOCATION,"位置"),
        ACCESS_COARSE_LOCATION(CODE_ACCESS_COARSE_LOCATION,Manifest.permission.ACCESS_COARSE_LOCATION,"位置"),
        RECORD_AUDIO(CODE_RECORD_AUDIO,Manifest.permission.RECORD_AUDIO,"麦克风"),
        READ_PHONE_STATE(CODE_READ_PHONE_STATE,Manifest.permission.READ_PHONE_STATE,"电话"),
        CALL_PHONE(CODE_CALL_PHONE,Manifest.permission.CALL_PHONE,"电话"),
        READ_CALL_LOG(CODE_READ_CALL_LOG,Manifest.permission.READ_CALL_LOG,"电话"),
        WRITE_CALL_LOG(CODE_WRITE_CALL_LOG,Manifest.permission.WRITE_CALL_LOG,"电话"),
        ADD_VOICEMAIL(CODE_ADD_VOICEMAIL,Manifest.permission.ADD_VOICEMAIL,"电话"),
        USE_SIP(CODE_USE_SIP,Manifest.permission.USE_SIP,"电话"),
        PROCESS_OUTGOING_CALLS(CODE_PROCESS_OUTGOING_CALLS,Manifest.permission.PROCESS_OUTGOING_CALLS,"电话"),
        BODY_SENSORS(CODE_BODY_SENSORS,Manifest.permission.BODY_SENSORS,"传感器"),
        SEND_SMS(CODE_SEND_SMS,Manifest.permission.SEND_SMS,"短信"),
        RECEIVE_SMS(CODE_RECEIVE_SMS,Manifest.permission.RECEIVE_SMS,"短信"),
        READ_SMS(CODE_READ_SMS,Manifest.permission.READ_SMS,"短信"),
        RECEIVE_WAP_PUSH(CODE_RECEIVE_WAP_PUSH,Manifest.permission.RECEIVE_WAP_PUSH,"短信"),
        RECEIVE_MMS(CODE_RECEIVE_MMS,Manifest.permission.RECEIVE_MMS,"短信"),
        READ_EXTERNAL_STORAGE(CODE_READ_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE,"存储空间"),
        WRITE_EXTERNAL_STORAGE(CODE_WRITE_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE,"存储空间")
        ;

        /**
         * The fields are package-visible and mutable by code in this package; permissionName holds
         * the manifest string, not the enum constant's own name().
         */
        int permissionCode;
        String permissionName;
        String permissionDesc;

        Permission(int code, String name, String desc) {
            permissionCode = code;
            permissionName = name;
            permissionDesc = desc;
        }

        public int getCode() {
            return permissionCode;
        }

        public String getPermission() {
            return permissionName;
        }

        /**
         * Uses every constant in declaration order, so the result is the full 24-entry list of
         * manifest strings that the no-argument requestMultiPermissions and getNoGrantedPermission
         * overloads request or check.
         */
        public static String[] names(){
            return names(values());
        }

        /**
         * 通过权限数组获取权限名数组
         * @param permissions
         * @return
         */
        public static String[] names(Permission[] permissions){
            // Preserves input order and length; a null element in the input array would throw when
            // its field is read.
            int length = permissions.length;
            String[] pms = new String[length];
            for (int i = 0; i < length; i++) {
                pms[i] = permissions[i].permissionName;
            }

            return pms;
        }

        /**
         * 通过权限名数组获取权限code拼接字符串
         * @param names
         * @return
         */
        public static String code(String[] names){
            // Codes are appended with no separator, so two-digit codes run together: CAMERA (2)
            // then RECORD_AUDIO (8) gives "28", and CAMERA (2) then READ_SMS (19) gives "219".
            // Names that match no constant are dropped by subValues and add nothing.
            StringBuffer str = new StringBuffer();
            Permission[] permissions = subValues(names);
            for (Permission p:permissions
            ) {
                str.append(p.getCode());
            }

            return str.toString();
        }


        /**
         * 将权限名数组拼接为逗号分隔的字符串
         * @param names
         * @return
         */
        public static String arrayString(String[] names){
            // Each name is followed by a comma and the trailing one is removed afterwards, so
            // {"a","b"} becomes "a,b".
            StringBuffer str = new StringBuffer();
            for (String per:names
            ) {
                str.append(per);
                str.append(",");
            }
            // An empty array leaves the buffer empty, so this becomes deleteCharAt(-1) and throws
            // StringIndexOutOfBoundsException.
            str.deleteCharAt(str.length() - 1);

            return str.toString();
        }


        /**
         * Linear scan over the constants; returns the manifest string for the matching code, or
         * null when no constant has that code, such as 100.
         */
        public static String getNameByCode(int id) {
            for (Permission p : values()) {
                if (p.permissionCode == id) {
                    return p.getPermission();
                }
            }
            return null;
        }

        /**
         * Matches on the manifest string with equals, so an enum constant name such as "CAMERA"
         * will not match; returns null when nothing matches, which getPermissionDesc handles by
         * falling back to the raw string.
         */
        public static Permission valuesOf(String name) {
            for (Permission p : values()) {
                if (p.permissionName.equals(name)) {
                    return p;
                }
            }
            return null;
        }

        /**
         * Same lookup keyed by request code; requestPermission(Activity, int, PermissionGrant)
         * relies on its null result to reject unknown codes.
         */
        public static Permission valuesOf(int id) {
            for (Permission p : values()) {
                if (p.permissionCode == id) {
                    return p;
                }
            }
            return null;
        }

        /**
         * The result follows the order of names, drops strings that match no constant, and keeps
         * repeats, so {CAMERA, CAMERA} gives two entries.
         */
        public static Permission[] subValues(@NonNull String[] names){
            List<Permission> permissions = new ArrayList<>();
            for (String name:names
                 ) {
                // The inner loop does not break on a match, but manifest strings are distinct
                // across constants, so each name adds at most one entry.
                for (Permission p : values()) {
                    if (p.permissionName.equals(name)) {
                        permissions.add(p);
                    }
                }

            }
            Permission[] permissionArray = new Permission[permissions.size()];


            return permissions.toArray(permissionArray);
        }
    }

    /**
     * These labels are the same strings used as the third constructor argument of the enum
     * constants.
     */
    static final String GROUP_AUDIO="麦克风";
    static final String GROUP_CALENDAR="日程";
    static final String GROUP_CAMERA="相机";
    static final String GROUP_CONTACTS="通讯录";
    static final String GROUP_LOCATION="位置";
    static final String GROUP_PHONE="电话";
    static final String GROUP_SENSORS="传感器";
    static final String GROUP_SMS="短信";
    static final String GROUP_STORAGE="存储空间";

    /**
     * The single %s receives a comma-separated list of group labels from getPermissionDesc; the
     * one-permission path in requestPermission fills it with the enum constant's name() instead.
     */
    private static final String PERMISSION_HINT = "获取权限失败，会影响您的游戏体验，请开启权限:%s\n\n也可通过以下方式设置：设置->应用管理->权限";


    public static int checkSelfPermission(Context context,Permission p) {
        return checkSelfPermission(context, p.getPermission());
    }

    /**
     * Returns a PackageManager status, where 0 means granted; -1 is also the value left when the
     * check throws.
     */
    public static int checkSelfPermission(Context context,String permissionName) {
        int result = -1;
        try {
            // Below API 23 permissions are granted at install time, so the lower branch reports
            // granted without asking the framework.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            /*targetSdkVersion<23，但系统版本>=23的时候，ActivityCompat.checkSelfPermission总是返回-1，PermissionChecker则不会
            * 如果targetSdkVersion < 23， 大多数情况showRequestPermissionRationale为false，且checkSelfPermission为PERMISSION_DENIED，此时需要引导用户去应用市场授权
            */
                if (CommonUtils.getTargetSdkVersion(context) < Build.VERSION_CODES.M) {
                    // For an app targeting below API 23 on a newer system, PermissionChecker also
                    // consults app-ops, so it can report a denial that the plain check would not
                    // reflect.
                    result = PermissionChecker.checkSelfPermission(context, permissionName);
                } else {
                    result = ActivityCompat.checkSelfPermission(context, permissionName);
                }
            } else {
                result = PermissionChecker.PERMISSION_GRANTED;
            }
        } catch (RuntimeException e) {
            // A RuntimeException from either checker is logged and swallowed, so the caller
            // receives -1, the same value as PERMISSION_DENIED, and treats the permission as not
            // granted.
            Log.e("RuntimeException:" + e.getMessage());
        }

        return result;
    }

    /**
     * Converts a numeric code to its constant and returns -1 without logging further when the code
     * is unknown, for example 100 or 24.
     */
    public static int requestPermission(final Activity activity, int requestCode,
                                         PermissionGrant permissionGrant) {
        // Here 100 (CODE_MULTI_PERMISSION) also resolves to null, because no single constant
        // carries that code.
        Permission p = Permission.valuesOf(requestCode);
        if (p == null) {
            Log.w("requestPermission illegal requestCode:" + requestCode);
            return -1;
        }
         return requestPermission(activity,p,permissionGrant);
    }

    /**
     * request single permission.
     * if result doesn't call back , check whether the permission has been turned down.
     *
     * @param activity
     * @param p
     * @param permissionGrant
     */
    public static int requestPermission(final Activity activity, Permission p,
                                         PermissionGrant permissionGrant) {

        // Returns the grant status read before any request is made, so 0 means the grant callback
        // already ran and anything else means a request or dialog was started and the outcome
        // arrives later through requestPermissionsResult. A null activity returns -1 at once.
        int result = -1;
        if (activity == null) {
            return result;
        }

        Log.i("requestPermission requestCode:" + p.getCode());

        // The constants all carry codes 0 to 23, so this guard only rejects a code outside the
        // range the result dispatcher accepts.
        if (p.getCode() < 0 || p.getCode() >= Permission.values().length) {
            Log.w("requestPermission illegal requestCode:" + p.getCode());
            return result;
        }

        String requestPermission = p.getPermission();
        // The status comes from checkSelfPermission, which picks the checker by target SDK and
        // reports granted below API 23.
        result = checkSelfPermission(activity,p.getPermission());
        if (result != PackageManager.PERMISSION_GRANTED) {
            Log.i("ActivityCompat.checkSelfPermission != PackageManager.PERMISSION_GRANTED");
            // 第一次请求权限时，用户如果拒绝，下一次请求shouldShowRequestPermissionRationale()返回true
            // 如果用户已经拒绝过并不再提示的会返回false
            boolean shouldShowPermission = ActivityCompat.shouldShowRequestPermissionRationale(activity, requestPermission);
            // A false rationale flag covers both a first request and a "don't ask again" refusal,
            // so handleNeverAgain decides between a direct request and the settings route using
            // PermissionHelper's first-request flag.
            if (!shouldShowPermission) {
                Log.i("requestPermission shouldShowRequestPermissionRationale");
                // The hint is filled with the constant name, for example CAMERA, rather than its
                // group label.
                String hint = String.format(PERMISSION_HINT, p.name());
                handleNeverAgain(activity, true, hint, new String[]{requestPermission}, p.getCode());
            } else {
                Log.d("requestPermission else");
                doRequest(activity, new String[]{requestPermission}, p.getCode());
            }
        } else {
            Log.d("ActivityCompat.checkSelfPermission ==== PackageManager.PERMISSION_GRANTED");
            // permissionGrant may be null; the callback then receives the code and this single
            // constant.
            if (permissionGrant != null) {
                permissionGrant.onPermissionGranted(p.getCode(),p);
            }
        }

        // The returned value is the status from checkSelfPermission, not the user's later
        // decision.
        return result;
    }

    /**
     * handle request permissions result
     * @return
     */
    private static boolean requestMultiResult(final Activity activity, final int requestCode, String[] permissions, int[] grantResults,
                                                final PermissionGrant permissionGrant, final PermissionDeny permissionDeny) {
        // Handles a CODE_MULTI_PERMISSION result: returns true only when every entry in
        // grantResults is granted, and otherwise reports the denied names and may show a retry
        // dialog. permissions and grantResults are read index by index, so grantResults must be at
        // least as long as permissions.
        if (activity == null) {
            return false;
        }

        Log.d("onRequestPermissionsResult permissions length:" + permissions.length);

        // Each permission is paired with its result by index; notGranted keeps the refused names
        // in request order.
        Map<String, Integer> perms = new HashMap<String, Integer>();
        final ArrayList<String> notGranted = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            Log.d("permissions: [i]:" + i + ", permissions[i]" + permissions[i] + ",grantResults[i]:" + grantResults[i]);
            perms.put(permissions[i], grantResults[i]);
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                notGranted.add(permissions[i]);
            }
        }

        // An empty permissions array also lands here, so the grant callback runs with an empty
        // constant array.
        if (notGranted.size() == 0) {
            if (permissionGrant != null) {
                // Only names that match a constant reach the callback, through subValues.
                permissionGrant.onPermissionGranted(CODE_MULTI_PERMISSION,Permission.subValues(permissions));
            }

            return true;
        } else {
            boolean isInterrupt = false;
            if (permissionDeny != null) {
                // Returning true from the deny callback suppresses the built-in dialog below; a
                // null deny behaves like returning false.
                isInterrupt = permissionDeny.onPermissionDenied(CODE_MULTI_PERMISSION,notGranted.toArray(new String[notGranted.size()]));

                Log.i("回调失败权限：" + isInterrupt);
            }

            // The dialog is only reached when the deny handler did not claim the denial.
            if (!isInterrupt) {
                Log.i("requestMultiResult isInterrupt");
                // isShowDialog keeps repeated denied results from stacking dialogs; it is cleared
                // only by this OK button or by the cancel listener from getTipCancelCallback. When
                // that listener is null the dialog has only the OK button and cannot be dismissed
                // another way, so the flag is always cleared through OK.
                if (!isShowDialog) {
                    isShowDialog = true;
                    showMessageOKCancel(activity, String.format(PERMISSION_HINT, getPermissionDesc(notGranted.toArray(new String[notGranted.size()]))),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    isShowDialog = false;
                                    dialog.dismiss();

                                    // 没有等待中的回调时只重新请求未授予的权限
                                    List<PermissionHelper.PermissionRequest> callbacks = getGrantedCallback(activity, CODE_MULTI_PERMISSION, permissions, false);
                                    // Callers still pending in PermissionHelper are matched
                                    // against the full original array, so when some exist the
                                    // whole array is requested again; otherwise only the refused
                                    // names are, with tips off so a later settings redirect opens
                                    // settings without another dialog.
                                    if (callbacks.isEmpty()) {
                                        String[] permissionArray = new String[notGranted.size()];
                                        requestMultiPermissions(activity, permissionGrant, false, notGranted.toArray(permissionArray));
                                    } else {
                                        requestMultiPermissions(activity, permissionGrant, false, permissions);
                                    }
                                }
                            },
                            getTipCancelCallback(activity, requestCode, permissions));
                }
            }
        }

        return false;
    }

    /**
     * request multi permissions
     *
     * @param activity
     * @param grant
     */
    public static void requestMultiPermissions(final Activity activity, final PermissionGrant grant) {
        // Requests all 24 manifest strings from the enum with tips on.
        requestMultiPermissions(activity, grant, Permission.names());
    }

    /**
     * request multi permissions
     * recommend use this method
     *
     * @param activity
     * @param grant
     * @param permissions
     */
    public static void requestMultiPermissions(final Activity activity, final PermissionGrant grant, String... permissions) {
        // Public entry for batches; tips are on, so a settings redirect first shows the hint
        // dialog.
        requestMultiPermissions(activity, grant, true, permissions);
    }

    /**
     * request multi permissions
     *
     * @param activity
     * @param grant
     * @param showTips
     * @param permissions
     */
    private static void requestMultiPermissions(final Activity activity, final PermissionGrant grant, boolean showTips, String... permissions) {

        // The two lists split the not-granted permissions: the first holds those with no rationale
        // flag (never asked, or refused with "don't ask again"), the second those refused once
        // that can still be asked.
        List<String> permissionsList = getNoGrantedPermission(activity, permissions, false);
        List<String> shouldRationalePermissionsList = getNoGrantedPermission(activity, permissions, true);
        if (permissionsList == null || shouldRationalePermissionsList == null) {
            return;
        }
        Log.d("requestMultiPermissions permissionsList:" + permissionsList.size() + ",shouldRationalePermissionsList:" + shouldRationalePermissionsList.size());

        // Both lists empty means every requested name reports granted.
        if (permissionsList.size() == 0 && shouldRationalePermissionsList.size() == 0) {//all permissions granted

            // grant is called without a null check, so callers must pass one; it receives only the
            // code and an empty permission array.
            grant.onPermissionGranted(CODE_MULTI_PERMISSION);
        } else {//few permissions denied
            // Pending requests registered in PermissionHelper under the same code and identical
            // array, that are not forced and have a callback, change which set is requested below.
            List<PermissionHelper.PermissionRequest> callbacks = getGrantedCallback(activity, CODE_MULTI_PERMISSION, permissions, false);

            if (callbacks.isEmpty()) {

                // The hint names only the first no-rationale permission's group. Every
                // no-rationale permission goes to handleNeverAgain, and the rationale ones are not
                // requested in this pass.
                if (permissionsList.size() > 0) {
                    String hint = String.format(PERMISSION_HINT, getPermissionDesc(new String[]{permissionsList.get(0)}));
                    handleNeverAgain(activity, showTips, hint, permissionsList.toArray(new String[permissionsList.size()]), CODE_MULTI_PERMISSION);

                    Log.d("showMessageOKCancel requestPermissions");
                } else if (shouldRationalePermissionsList.size() > 0) {
                    // When only rationale permissions remain, the system dialog can still be
                    // shown, so they are requested directly.
                    doRequest(activity, shouldRationalePermissionsList.toArray(new String[shouldRationalePermissionsList.size()]), CODE_MULTI_PERMISSION);
                    Log.d("shouldRationalePermissionsList requestPermissions");
                }
            } else {
                // With pending callbacks the full original array is used: when nothing can show a
                // rationale the hint lists every requested group, because the first request and
                // "don't ask again" look the same here.
                if (shouldRationalePermissionsList.size() == 0) {
                    String tip = String.format(PERMISSION_HINT, getPermissionDesc(permissions));
                    handleNeverAgain(activity, showTips, tip, permissions, CODE_MULTI_PERMISSION);
                } else {
                    // At least one permission can still be asked, so the whole array is requested
                    // and already-granted ones come back granted.
                    doRequest(activity, permissions, CODE_MULTI_PERMISSION);
                }
            }

        }
    }

    /**
     * handle deny and never ask again
     *
     * @param context
     * @param message
     * @param permissions
     * @param requestCode
     */
    private static void handleNeverAgain(@NonNull Activity context,boolean showTips, String message, String[] permissions, int requestCode) {

        // On a first request the rationale flag is false even though the user never refused, so a
        // direct request is made when the app targets API 23 or later. Otherwise the settings
        // route is taken, with or without a hint dialog depending on showTips.
        Log.i("handleNeverAgain");
        //第一次请求权限且targetSdk >= 23时，直接发起权限请求
        if (PermissionHelper.getInstance(context).isFirstRequestPermission() && CommonUtils.getTargetSdkVersion(context) >= Build.VERSION_CODES.M) {
            doRequest(context, permissions, requestCode);
        } else {//否则引导用户去系统设置授权
            Log.i("openSettingActivity");
            openSettingActivity(context, message, showTips, requestCode, permissions);
        }
    }

    /**
     * Results arrive asynchronously in the activity's onRequestPermissionsResult with this
     * requestCode, which must be passed on to requestPermissionsResult.
     */
    private static void doRequest(@NonNull Activity context, @NonNull String[] permissions, int requestCode) {
        Log.i("ActivityCompat.requestPermissions："+Arrays.toString(permissions));
        ActivityCompat.requestPermissions(context, permissions, requestCode);
    }

    /**
     * Builds the dialog on the UI thread because callers may be on another thread;
     * setCancelable(false) means the back key and outside taps do not close it, so it ends only
     * through its buttons.
     */
    private static void showMessageOKCancel(final Activity context, final String message, DialogInterface.OnClickListener okListener,DialogInterface.OnClickListener cancelListener) {
        // A null cancel listener yields a dialog with only the positive button, so the user can
        // leave only by going on.
        if (cancelListener == null) {
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    new AlertDialog.Builder(context, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
                            .setMessage(message)
                            .setPositiveButton("去开启", okListener)
                            .setCancelable(false)
                            .create()
                            .show();
                }
            });
        } else {
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    new AlertDialog.Builder(context, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
                            .setMessage(message)
                            .setPositiveButton("去开启", okListener)
                            .setNegativeButton("取消", cancelListener)
                            .setCancelable(false)
                            .create()
                            .show();
                }
            });
        }
    }

    /**
     * Shared across all activities and threads through the static field, and volatile so a flag
     * cleared from a dialog button on the UI thread is seen by a later result handled elsewhere;
     * only requestMultiResult sets it.
     */
    private static volatile boolean isShowDialog = false;

    /**
     * call the method in activity callback
     * @param activity
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    public static boolean requestPermissionsResult(final Activity activity, int requestCode,
                                                   @NonNull String[] permissions, @NonNull int[] grantResults,
                                                   final PermissionGrant permissionGrant) {
        // Same as the full overload with no deny handler, so every denial falls through to the
        // built-in dialog.
        return requestPermissionsResult(activity,requestCode,permissions,grantResults,permissionGrant,null);
    }

    /**
     * call the method in activity callback
     * @param activity
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    public static boolean requestPermissionsResult(final Activity activity, int requestCode,
                                                   @NonNull String[] permissions, @NonNull int[] grantResults,
                                                   final PermissionGrant permissionGrant,final PermissionDeny deny) {
        // Returns true only for a fully granted result; a null activity, a denial, or an unknown
        // code all return false.
        if (activity == null) {
            return false;
        }

        Log.d("requestPermissionsResult requestCode:" + requestCode);

        // Batch results go to requestMultiResult; codes 0 to 23 are single results; anything else,
        // such as 24, is only logged.
        if (requestCode == CODE_MULTI_PERMISSION) {
            return requestMultiResult(activity, requestCode, permissions, grantResults, permissionGrant, deny);
        } else if (requestCode >= 0 && requestCode < Permission.values().length) {//single permission request result
            // The permissions and grantResults objects are concatenated directly, so the log shows
            // the arrays' default object strings rather than their contents.
            Log.i("onRequestPermissionsResult requestCode:" + requestCode
                    + ",permissions:" + permissions.toString()
                    + ",grantResults:" + grantResults.toString()
                    + ",length:" + grantResults.length);

            //只有1个权限，PERMISSION_GRANTED = 0
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.i("onRequestPermissionsResult PERMISSION_GRANTED");
                //权限请求已通过
                if (permissionGrant != null) {
                    // The single-permission grant callback receives only the code, with an empty
                    // constant array.
                    permissionGrant.onPermissionGranted(requestCode);
                }
                return true;
            } else {
                Log.i("onRequestPermissionsResult PERMISSION NOT GRANTED");
                boolean isInterrupt = false;
                if (deny != null) {
                    // The deny callback here receives only the request code, with no permission
                    // names.
                    isInterrupt = deny.onPermissionDenied(requestCode);
                }

                // Unless the deny handler returns true, the hint dialog is always shown here with
                // both buttons possible, and its OK button opens the app's settings page.
                if (!isInterrupt) {
                    //权限请求失败，提示并引导用户去设置开启权限
                    String hint = String.format(PERMISSION_HINT, getPermissionDesc(permissions));
                    openSettingActivity(activity, hint, true, requestCode, permissions);
                }
            }
        } else {
            Log.w("requestPermissionsResult illegal requestCode:" + requestCode);
        }
        return false;
    }


    /**
     * With showDialog false the settings page opens at once; otherwise the hint dialog asks first,
     * and its cancel button exists only when getTipCancelCallback finds pending callbacks.
     */
    private static void openSettingActivity(final Activity activity, String message, boolean showDialog, final int requestCode, final String[] permissions) {

        if (!showDialog) {
            gotoSetting(activity);
        } else {
            
            showMessageOKCancel(activity, message,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            gotoSetting(activity);
                        }
                    },
                        getTipCancelCallback(activity, requestCode, permissions)
            );
        }
    }

    /**
     * PermissionHelper is told the settings screen is starting before the activity is launched.
     */
    private static void gotoSetting(Activity activity) {
        PermissionHelper.getInstance(activity).notifyStartSetting();
        Intent intent = new Intent();
        // This action string opens the system's details page for one app, selected by the package
        // URI set below.
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        Log.d("getPackageName(): " + activity.getPackageName());
        // Builds a URI with the scheme package and this app's package name, which the details page
        // uses to pick the app.
        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
        intent.setData(uri);
        activity.startActivity(intent);
    }

    /**
     * get all permissions that is denied
     *
     * @param context
     * @param isShouldRationale
     * @return
     */
    public static ArrayList<String> getNoGrantedPermission(Activity context, boolean isShouldRationale) {
        // Checks all 24 manifest strings from the enum.
        return getNoGrantedPermission(context, Permission.names(), isShouldRationale);
    }

    /**
     * get permissions that is denied
     *
     * @param context
     * @param request           request permissions array
     * @param isShouldRationale if true return the permissions should show rationale ui;
     *                          if false return the permissions should not show rationale ui
     * @return
     */
    public static ArrayList<String> getNoGrantedPermission(Activity context, String[] request, boolean isShouldRationale) {
        // Never returns null; a null or empty request yields an empty list.
        ArrayList<String> permissions = new ArrayList<>();

        if (request == null || request.length == 0) {
            return permissions;
        }

        for (int i = 0; i < request.length; i++) {
            String requestPermission = request[i];
            int checkSelfPermission = checkSelfPermission(context,requestPermission);
            // Granted permissions are skipped, so each not-granted permission lands in exactly one
            // of the two results depending on isShouldRationale.
            if (checkSelfPermission != PackageManager.PERMISSION_GRANTED) {
                Log.i("getNoGrantedPermission ActivityCompat.checkSelfPermission != PackageManager.PERMISSION_GRANTED:" + requestPermission);
                boolean shouldShowRequestPermissionRationale = ActivityCompat.shouldShowRequestPermissionRationale(context, requestPermission);
                if (shouldShowRequestPermissionRationale) {
                    // 如果用户已经拒绝过并不再提示的话shouldShowRequestPermissionRationale返回false，
                    // 拒绝过了但是没有选择不再提醒，下次授权时可以提示用户该权限的用途
                    Log.d("shouldShowRequestPermissionRationale if");
                    // Called once with true and once with false on the same array, the two results
                    // cover every not-granted name with no overlap.
                    if (isShouldRationale) {
                        permissions.add(requestPermission);
                    }
                } else {
                    if (!isShouldRationale) {
                        // 第一次请求权限时，用户如果拒绝，下一次请求shouldShowRequestPermissionRationale()返回true
                        //如果用户已经拒绝过并不再提示的会返回false
                        permissions.add(requestPermission);
                    }
                    Log.d("shouldShowRequestPermissionRationale else");
                }
            }
        }
        return permissions;
    }

    /**
     * Maps manifest strings to their group labels for the hint; names that match no constant are
     * kept as given, and duplicates stay, so READ_CONTACTS with WRITE_CONTACTS repeats the same
     * label twice.
     */
    private static String getPermissionDesc(String[] permissions) {
        // Returns an empty string for null or empty input, so the formatted hint then ends its
        // list with nothing.
        if (permissions == null || permissions.length == 0) return "";
        StringBuilder descBuilder = new StringBuilder();
        for (String name:permissions
             ) {
            Permission p = Permission.valuesOf(name);
            descBuilder.append((p != null ? p.permissionDesc : name) + ",");
        }
        // Drops the trailing comma; the loop ran at least once because empty input returned above.
        String substring = descBuilder.substring(0,descBuilder.length()-1);

        return substring;
    }

    /**
     * Returns null when no matching pending callbacks exist at the time the dialog is built, which
     * gives showMessageOKCancel its one-button form.
     */
    private static DialogInterface.OnClickListener getTipCancelCallback(final Context context, final int requestCode, final String[] permissions) {
        List<PermissionHelper.PermissionRequest> callbacks = getGrantedCallback(context, requestCode, permissions, false);
        DialogInterface.OnClickListener onClickListener = null;
        // The callbacks found here only decide whether a listener exists; the click handler looks
        // them up again and removes them then.
        if (!callbacks.isEmpty()) {
            onClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Clears the dialog guard so a later batch result can show the hint again.
                    isShowDialog = false;
                    dialog.dismiss();
                    // Removing the entries before calling them keeps each pending callback from
                    // being delivered twice if this runs again.
                    List<PermissionHelper.PermissionRequest> callbacks_remove = getGrantedCallback(context, requestCode, permissions, true);
                    for (PermissionHelper.PermissionRequest request : callbacks_remove) {
                        if (request.permissionCallback != null) {
                            // Each pending caller gets its granted callback with its own stored
                            // key and permission array, even though the user pressed cancel.
                            request.permissionCallback.onPermissionGranted(request.key, request.permissionsArray);
                        }
                    }
                }
            };
        }

        return onClickListener;
    }

    /**
     * get all callback
     *
     * @param context
     * @param requestCode
     * @param permissions
     * @param isRemove if true, remove the callback at the same time
     * @return
     */
    private static List<PermissionHelper.PermissionRequest> getGrantedCallback(Context context, int requestCode, String[] permissions, boolean isRemove) {
        // Returns the requests registered in PermissionHelper that match this code and array, are
        // not forced, and have a callback; with isRemove true those same entries are also deleted
        // from the shared map.
        List<PermissionHelper.PermissionRequest> callbacks = new ArrayList<>();

        Map<String, PermissionHelper.PermissionRequest> requestMap = PermissionHelper.getInstance(context).permissionRequestMap;
        // A null map yields an empty list rather than an exception.
        if (requestMap != null) {
            Iterator<Map.Entry<String, PermissionHelper.PermissionRequest>> it = requestMap.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, PermissionHelper.PermissionRequest> entry = it.next();
                PermissionHelper.PermissionRequest req = entry.getValue();
                // Entries registered under another request code are skipped.
                if (req.requestCode != requestCode) {
                    Log.i("requestMultiResult requestCode 不相等，continue");
                    continue;
                }

                // Arrays.equals compares element by element in order, so {A, B} does not match a
                // stored {B, A}, and a null permissions array matches only a null stored array.
                if (!Arrays.equals(permissions, req.permissionsArray)) {
                    Log.i("requestMultiResult permissionsArray 不相等，continue");
                    continue;
                }

                // Forced requests are never returned, so they are neither removed nor called from
                // the dialog paths.
                if (req.isForce) {
                    Log.i("requestMultiResult isForce true，continue");
                    continue;
                }

                PermissionHelper.PermissionGrantedCallback grantedCallback = req.permissionCallback;
                // Entries without a callback are not collected and stay in the map even when
                // isRemove is true.
                if (grantedCallback != null) {
                    callbacks.add(req);
                    if (isRemove) {
                        // Removal goes through the iterator so the loop can keep walking the same
                        // map without a ConcurrentModificationException.
                        it.remove();
                    }
                }
            }
        }
        return callbacks;
    }

    /**
     * Returning true tells the caller the denial was handled and suppresses the built-in hint or
     * settings dialog; returning false lets it appear.
     */
    public interface PermissionDeny {
        /**
         * 权限申请被拒绝回调
         *
         * @param requestCode 请求码，多个权限申请时为CODE_MULTI_PERMISSION
         * @param permissions 拒绝权限数组
         */
         boolean onPermissionDenied(int requestCode, String... permissions);
    }

    /**
     * The permissions argument varies by path: one constant from requestPermission when already
     * granted, the matched constants after a full batch grant, and an empty array from the
     * single-result path and from requestMultiPermissions when everything was already granted.
     */
    public interface PermissionGrant {
        /**
         * 权限申请通过回调
         *
         * @param requestCode
         * @param permissions 返回被同意的权限
         */
         void onPermissionGranted(int requestCode, Permission... permissions);
    }
}
