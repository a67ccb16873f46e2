/*
 * Tracks pending runtime-permission requests from activities and reports, for each request, which
 * of its permissions ended up granted or denied. Each request is stored in a map under its key and
 * then passed to PermissionUtils along with a shared grant listener. Results come back through
 * onRequestPermissionsResult, which passes both the grant and deny listeners, or through onResume
 * after notifyStartSetting has marked a trip to the settings screen. Either path re-checks the
 * matching stored requests against the current permission state, invokes their callbacks and
 * removes them from the map.
 */
package com.selnovex.ad.sdk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PermissionHelper {

    private static final String KEY_FIRST_REQUEST = "yj_first_request";
    /**
     * Created lazily in getInstance under a lock on the class.
     */
    private static PermissionHelper singleton = null;

    /**
     * Set by notifyStartSetting and cleared in onResume, so each return from the settings screen
     * re-evaluates the pending requests once.
     */
    private boolean gotoSetting = false;
    private Context mContext;

    private PermissionUtils.PermissionGrant permissionGrant;
    private PermissionUtils.PermissionDeny permissionDeny;

    /**
     * Keyed by the caller's key or a derived one, so a new request with an existing key replaces
     * the old entry; a concurrent map lets entries be removed through the iterator while walking
     * it.
     */
    private Map<String, PermissionRequest> permissionRequestMap;

    private PermissionHelper(Context context) {
        // Only the application context is kept, so the singleton does not hold on to an activity.
        this.mContext = context.getApplicationContext();
        this.permissionRequestMap = new ConcurrentHashMap<>();
        this.permissionGrant = new PermissionUtils.PermissionGrant() {
            @Override
            public void onPermissionGranted(int requestCode, PermissionUtils.Permission... permissions) {
                // The permissions passed in are ignored; all stored requests whose code matches
                // are re-checked from scratch.
                PermissionHelper.this.permissionGrant(requestCode);
            }
        };
        // 被拒绝时同样回报请求结果，返回 false 仍引导去设置
        this.permissionDeny = new PermissionUtils.PermissionDeny() {
            @Override
            public boolean onPermissionDenied(int requestCode, String... permissions) {
                PermissionHelper.this.permissionGrant(requestCode);
                return false;
            }
        };
    }

    /**
     * Only the context from the first call is used; contexts passed on later calls are ignored.
     */
    public static PermissionHelper getInstance(Context context) {
        synchronized (PermissionHelper.class) {
            if (singleton == null) {
                singleton = new PermissionHelper(context);
            }
        }
        return singleton;
    }

    /**
     * A negative requestCode, such as the -1 from onResume, matches every request. A matched
     * request gets onPermissionGranted only when all of its permissions are granted, and
     * onPermissionDenied with the still-missing names otherwise; it is then removed. Requests with
     * a null callback stay in the map.
     */
    private void permissionGrant(int requestCode) {
        Iterator<Map.Entry<String, PermissionRequest>> iter = permissionRequestMap.entrySet().iterator();
        Map.Entry<String, PermissionRequest> item;
        PermissionRequest req;
        while (iter.hasNext()) {
            item = iter.next();
            req = item.getValue();
            // Runs for unmatched entries too, which refreshes their denyList and grantArray
            // without firing anything.
            boolean result = req.getResult(mContext);
            if (req.permissionGrantedCallback != null) {
                if (requestCode < 0 || requestCode == req.requestCode) {
                    if (result) req.permissionGrantedCallback.onPermissionGranted(req.key, req.permissionsArray); // 全部通过
                    if(item.getValue().denyList != null && item.getValue().denyList.size() > 0) {
                        req.permissionGrantedCallback.onPermissionDenied(req.key, req.denyList.toArray(new String[req.denyList.size()]));
                    }
                    iter.remove();
                }
            }
            Log.i("PermissionRequest:" + item.getKey() + ", result:" + result);
        }
    }



    public void requestPermission(Activity context, PermissionGrantedCallback callback, String... permissions) {
        requestPermission(context, null, callback, permissions);
    }


    /**
     * An empty or null key is replaced by the activity's simple class name plus Permission.code of
     * the permissions, so the same activity asking for the same set reuses a single map slot.
     */
    public void requestPermission(Activity context, String key, PermissionGrantedCallback callback, String... permissions) {
        if(TextUtils.isEmpty(key)) {
            key = context.getClass().getSimpleName() + PermissionUtils.Permission.code(permissions);
        }
        // Because permissions is a String array here, the varargs constructor is the one selected.
        PermissionRequest request = new PermissionRequest(key, callback, permissions);
        permissionRequestMap.put(key, request);
        if(request.permissions.length == 1) {
            PermissionUtils.requestPermission(context, request.permissions[0], permissionGrant);
        } else {
            PermissionUtils.requestMultiPermissions(context, permissionGrant, PermissionUtils.Permission.names(request.permissions));
        }
    }

    public boolean hasPermission(Context context, String permissionName) {
        return PermissionUtils.checkSelfPermission(context, permissionName) == PackageManager.PERMISSION_GRANTED;
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // With no pending requests, the result is not passed on to PermissionUtils at all.
        if(permissionRequestMap == null || permissionRequestMap.size() == 0) {
            return;
        }
        PermissionUtils.requestPermissionsResult(activity, requestCode, permissions, grantResults, permissionGrant, permissionDeny);
    }

    /**
     * 通知开始跳转到设置界面
     */
    void notifyStartSetting() {
        gotoSetting = true;
    }

    /**
     * 从设置界面回来之后
     * @param activity
     */
    public void onResume(Activity activity) {
        if(gotoSetting) {
            // The flag is cleared before the empty-map check, so a single notifyStartSetting
            // causes at most one re-check.
            gotoSetting = false;
            if(permissionRequestMap == null || permissionRequestMap.size() == 0) {
                return;
            }
            Log.d("Permission onResume, permissions length:" + permissionRequestMap.size());
            permissionGrant(-1);
        }
    }

    /**
     * Holds one pending request: the permissions converted to PermissionUtils.Permission, their
     * names, and the outcome of the most recent check.
     */
    class PermissionRequest {
        private String key;
        public PermissionUtils.Permission[] permissions;
        public PermissionGrantedCallback permissionGrantedCallback;
        private String[] permissionsArray;
        private int[] grantArray;
        private List<String> denyList;
        public int requestCode;

        public PermissionRequest(String key, PermissionGrantedCallback permissionGrantedCallback, String permission) {
            this(key, PermissionUtils.Permission.valuesOf(permission), permissionGrantedCallback);
        }

        public PermissionRequest(String key, PermissionGrantedCallback permissionGrantedCallback, String... permissions) {
            this(key, PermissionUtils.Permission.subValues(permissions), permissionGrantedCallback);
        }

        private PermissionRequest(String key, PermissionUtils.Permission permission, PermissionGrantedCallback permissionGrantedCallback) {
            this(key, new PermissionUtils.Permission[]{permission}, permissionGrantedCallback);
        }

        private PermissionRequest(String key, PermissionUtils.Permission[] permissions, PermissionGrantedCallback permissionGrantedCallback) {
            this.key = key;
            this.permissions = permissions;
            this.permissionGrantedCallback = permissionGrantedCallback;
            this.permissionsArray = PermissionUtils.Permission.names(permissions);
            this.grantArray = new int[this.permissions.length];
            this.denyList = new ArrayList<>();
            // Two or more permissions share requestCode 100, while a single permission uses its
            // own getCode(); permissionGrant compares against this value to decide which requests
            // a result belongs to.
            this.requestCode = 100;
            if(permissions.length == 1) {
                this.requestCode = permissions[0].getCode();
            }
        }

        /**
         * Returns true only when every permission is granted, so an empty array gives true.
         * denyList is cleared and refilled, and grantArray is overwritten in permission order; for
         * example, with one of two permissions missing, it returns false and denyList holds that
         * one name.
         */
        boolean getResult(Context context) {
            boolean isGrant = true;
            int i = 0;
            this.denyList.clear();
            for(PermissionUtils.Permission per : permissions) {
                String requestPermission = per.getPermission();
                int permissionResultCode = PermissionUtils.checkSelfPermission(context, requestPermission);
                if(permissionResultCode != PackageManager.PERMISSION_GRANTED) {
                    isGrant = false;
                    this.denyList.add(per.getPermission());
                }
                grantArray[i++] = permissionResultCode;
            }
            return isGrant;
        }


        public String[] getPermissionsArray() {
            return permissionsArray;
        }

        public int[] getGrantArray() {
            return grantArray;
        }
    }

    /**
     * The key identifies the request as it was stored, and permissions are the Android permission
     * name strings.
     */
    public interface PermissionGrantedCallback {
        void onPermissionGranted(String key, String... permissions);
        void onPermissionDenied(String key, String... permissions);
    }
}
