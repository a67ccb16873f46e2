package com.selvora.mobile.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.selvora.common.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PermissionHelper {

    private static PermissionHelper singleton = null;

    public static PermissionHelper getInstance(Context context) {
        synchronized (PermissionHelper.class) {
            if (singleton == null)
                singleton = new PermissionHelper(context);
        }
        return singleton;
    }

    private PermissionHelper(Context context) {
        // The application context keeps the singleton from holding an Activity. Only the first
        // caller's context is ever used.
        mContext = context.getApplicationContext();
        permissionRequestMap = new ConcurrentHashMap<>();

        permissionGrant = new PermissionUtils.PermissionGrant() {
            @Override
            public void onPermissionGranted(int requestCode, PermissionUtils.Permission... permissions) {
                permissionGrant(requestCode);
            }
        };
    }

    private PermissionUtils.PermissionGrant permissionGrant;
    private Context mContext;
    private static final String KEY_FIRST_REQUEST = "yj_first_request";
    private static final int PERMISSION_RESUME = -11239;

    public Map<String, PermissionRequest> permissionRequestMap;

    /**
     * Walks every pending request, not just the one matching requestCode. Each request's grant
     * state is rechecked live, so the permissions passed to the grant callback are never used.
     */
    private void permissionGrant(int requestCode) {
        Iterator<Map.Entry<String, PermissionRequest>> iterator = permissionRequestMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, PermissionRequest> entry = iterator.next();
            PermissionHelper.PermissionRequest req = entry.getValue();
            boolean result = req.getResult(mContext);
            if (result) {
                if (req.permissionCallback != null) {
                    // PERMISSION_RESUME matches any stored request. After a settings round-trip,
                    // every fully granted request fires whatever code it was made with.
                    if (requestCode == PERMISSION_RESUME || requestCode == req.requestCode) {
                        req.permissionCallback.onPermissionGranted(req.key, req.permissionsArray);
                        // The entry is removed through the iterator only after its callback has
                        // run. A request stays pending until all of its permissions are granted.
                        iterator.remove();
                    }
                }
            } else {
                Log.w("PermissionRequest Denied:" + entry.getKey());
                // Runs only after getResult has refilled req.grantArray with the current check
                // results. Those values are replayed as if they were a system result. The request
                // stays in the map.
                onRequestPermissionsResult(req.activity, req.requestCode, req.permissionsArray, req.grantArray);
            }
            Log.i("PermissionRequest:" + entry.getKey() + ", result:" + result);
        }
    }

    /**
     * Sdk中心的请求方法，调用来自游戏内部或者我们自己请求,
     * @param permissions 权限列表 取值 see PermissionUtils.Permission
     */
    public void requestPermission(Activity activity, PermissionGrantedCallback callback, String... permissions) {
        requestPermission(activity, null, callback, permissions);
    }

    /**
     * Sdk中心的请求方法，调用来自游戏内部或者我们自己请求,
     * @param permissions 权限列表 取值 see PermissionUtils.Permission
     */
    public void requestPermission(Activity activity, String key, PermissionGrantedCallback callback, String... permissions) {
        requestPermission(activity, key, callback, null, permissions);
    }


    public void requestPermission(Activity activity, String key, PermissionGrantedCallback callback, PermissionDeniedCallback dCallback, String... permissions) {
        // Before preferences finish initialising, nothing is asked and the caller is told the
        // permissions were granted. callback must be non-null.
        if (!YJSharePreferences.isInitFinish) {
            callback.onPermissionGranted(key, permissions);
        } else {

            // Read without clearing; it is persisted again in the next overload only when a
            // request is actually made.
            boolean isFirst = YJSharePreferences.get(mContext, KEY_FIRST_REQUEST, true);
            requestPermission(activity,
                    key,
                    isFirst,
                    YJSharePreferences.isInitFinish,
                    callback, dCallback, permissions);
        }
    }

    /**
     * 多个权限时requestCode=100，单个权限时使用Permission对应的code
     * 同时记录场景请求时间
     */
    public void requestPermission(Activity activity, String key, boolean first, boolean isForce, PermissionGrantedCallback callback, PermissionDeniedCallback dCallback, String... permissions) {
        if (TextUtils.isEmpty(key)) {
            // The default key is the activity's simple name plus the permission code. A repeat
            // request for the same set from the same activity replaces the earlier pending entry
            // at the put below.
            key = activity.getClass().getSimpleName() + PermissionUtils.Permission.code(permissions);//权限code作为key，方便只更新最后一次请求
        }
        // Forced requests skip the per-scene throttle. From the five-argument overload, isForce is
        // always isInitFinish, which is true on that path, so those calls are always forced.
        if (isForce || YJSharePreferences.checkSceneRequestEnable(activity, key)) {
            YJSharePreferences.saveSceneReqTime(activity, key);
            YJSharePreferences.save(mContext, KEY_FIRST_REQUEST, first);

            PermissionRequest request = new PermissionRequest(key, callback, dCallback, permissions);
            request.setActivity(activity);
            request.setForce(isForce);//是否忽略轮询
            Log.i("requestPermission,isForce:" + isForce + ",key:" + key);
            // Stored before the system request so the grant or deny callback can find it.
            permissionRequestMap.put(key, request);
            if (request.permissions.length == 1) {
                PermissionUtils.requestPermission(activity, request.permissions[0], permissionGrant);
            } else {
                PermissionUtils.requestMultiPermissions(activity, permissionGrant, PermissionUtils.Permission.names(request.permissions));
            }
        } else {
            Log.i("this scene:" + key + " not need to request permission");
            // A throttled scene also reports granted without checking actual permission state.
            callback.onPermissionGranted(key, permissions);
        }

    }

    /**
     * Read-and-clear: returns true at most once until the flag is saved true again.
     */
    boolean isFirstRequestPermission() {
        boolean isFirst = YJSharePreferences.get(mContext, KEY_FIRST_REQUEST, true);
        YJSharePreferences.save(mContext, KEY_FIRST_REQUEST, false);
        return isFirst;
    }

    /**
     * [L]判断是否拥有权限
     */
    public boolean hasPermission(Context context, String permissionName) {
        // 含义为如果拥有了就不会返回 PERMISSION_DENIED
        return PermissionUtils.checkSelfPermission(context, permissionName) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * [L]判断是否拥有权限
     * @param permissions 权限列表(eg:Manifest.permission.READ_PHONE_STATE,Manifest.permission.WRITE_EXTERNAL_STORAGE)
     */
    public boolean hasPermission(Context context, String... permissions) {
        // An empty list yields true.
        boolean result = true;
        for (String permissionName : permissions) {
            // 含义为如果拥有了就不会返回 PERMISSION_DENIED
            boolean temp = PermissionUtils.checkSelfPermission(context, permissionName) == PackageManager.PERMISSION_GRANTED;
            result = temp;
            if (!result) {
                break;
            }
        }
        return result;
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String permissions[], int[] grantResults) {
        // With nothing pending, the result is dropped and PermissionUtils is not consulted.
        if (permissionRequestMap != null && permissionRequestMap.size() != 0) {
            PermissionUtils.PermissionDeny permissionDeny = new PermissionUtils.PermissionDeny() {
                @Override
                public boolean onPermissionDenied(int requestCode, String... deniedPermissions) {
                    Log.w("requestCode Denied:" + requestCode);
                    Iterator<Map.Entry<String, PermissionRequest>> iterator = permissionRequestMap.entrySet().iterator();
                    boolean handled = false;
                    while (iterator.hasNext()) {
                        Map.Entry<String, PermissionRequest> entry = iterator.next();
                        PermissionHelper.PermissionRequest req = entry.getValue();

                        List<String> pers = new ArrayList<>(Arrays.asList(req.permissionsArray));
                        List<String> deny = new ArrayList<>(Arrays.asList(deniedPermissions));

                        // Only requests that asked for at least one denied permission are
                        // notified. They receive the full denied list, not the intersection.
                        deny.retainAll(pers);
                        if (!deny.isEmpty()) {//判断PermissionRequest中是否包涵被拒绝的权限项
                            boolean result = false;
                            if (req.deniedCallback != null) {
                                result = req.deniedCallback.onPermissionDenied(entry.getKey(), deniedPermissions);
                            }
                            if (result) {
                                handled = true;
                                // The first denied callback returning true claims the denial and
                                // later requests are not notified. Denied requests are not removed
                                // here.
                                break;
                            }
                        }
                    }
                    return handled;
                }
            };
            PermissionUtils.requestPermissionsResult(activity, requestCode, permissions, grantResults, permissionGrant, permissionDeny);
        }
    }

    private boolean gotoSetting = false;

    /**需要再次检查PermissionRequest权限*/
    void notifyStartSetting() {
        gotoSetting = true;
    }

    public void onResume(Activity activity) {
        Log.i("permissionRequestMap onResume:" + gotoSetting + ",permissionRequestMap:" + permissionRequestMap.size());
        if (gotoSetting) {
            gotoSetting = false;
            if (permissionRequestMap != null && permissionRequestMap.size() != 0) {
                // Recheck once on the first resume after notifyStartSetting.
                permissionGrant(PERMISSION_RESUME);
            }
        }
    }

    class PermissionRequest {
        private PermissionRequest(String key, PermissionUtils.Permission permission, PermissionGrantedCallback callback, PermissionDeniedCallback deniedCallback) {
            this(key, new PermissionUtils.Permission[]{permission}, callback, deniedCallback);
        }

        private PermissionRequest(String key, PermissionUtils.Permission[] permissionList, PermissionGrantedCallback callback, PermissionDeniedCallback dCallback) {
            this.key = key;
            permissions = permissionList;
            permissionCallback = callback;
            deniedCallback = dCallback;
            permissionsArray = PermissionUtils.Permission.names(permissionList);
            grantArray = new int[permissions.length];
            // A single permission uses its own code; two or more, or none, use 100.
            requestCode = 100;
            if (permissions.length == 1) {
                requestCode = permissions[0].getCode();
            }
        }

        public PermissionRequest(String key, PermissionGrantedCallback callback, PermissionDeniedCallback deniedCallback, String permission) {
            this(key, PermissionUtils.Permission.valuesOf(permission), callback, deniedCallback);
        }

        public PermissionRequest(String key, PermissionGrantedCallback callback, PermissionDeniedCallback deniedCallback, String... permissions) {
            this(key, PermissionUtils.Permission.subValues(permissions), callback, deniedCallback);
        }

        int requestCode;
        String key;
        public void setActivity(Activity activity) {
            this.activity = activity;
        }

        Activity activity;
        PermissionUtils.Permission[] permissions;
        PermissionGrantedCallback permissionCallback;
        PermissionDeniedCallback deniedCallback;
        String[] permissionsArray;
        int[] grantArray;

        boolean isForce = true;
        // 支持忽略轮询
        public void setForce(boolean isForce) {
            this.isForce = isForce;
        }

        /**
         * Checks every permission without stopping early so grantArray is fully filled for the
         * deny path.
         */
        boolean getResult(Context context) {
            boolean isGrant = true;
            int index = 0;
            for (PermissionUtils.Permission permission : permissions) {
                String requestPermission = permission.getPermission();
                int checkPermission = PermissionUtils.checkSelfPermission(context, requestPermission);
                if (checkPermission != PackageManager.PERMISSION_GRANTED)
                    isGrant = false;
                grantArray[index] = checkPermission;
                index++;
            }
            return isGrant;
        }
    }

    public interface PermissionGrantedCallback {
        /**
         *
         * @param key 请求key值，为传入的key或者由Activity名和权限code组成
         * @param permissions  请求的系统的permission
         */
        void onPermissionGranted(String key, String... permissions);
    }

    public interface PermissionDeniedCallback {
        /**
         * Return true to mark the denial as handled and stop other requests being notified.
         */
        boolean onPermissionDenied(String key, String... deniedPermissions);
    }
}
