package com.selvora.mobile.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.selvora.common.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * SDK通用工具
 */
public class Utils {
    private static final String TAG = "Utils";
    private static final Gson GSON = new Gson();
    private static long lastClickTime;

    /**
     * 读取assets中的文本配置，文件不存在时返回null
     */
    public static String getAssetConfigs(Context context, String fileName) {
        InputStream in = null;
        try {
            in = context.getAssets().open(fileName);
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line).append('\n');
            }
            return sb.toString();
        } catch (IOException e) {
            Log.w(TAG, "asset not found: " + fileName);
            return null;
        } finally {
            closeQuietly(in);
        }
    }

    /**
     * 读取assets中的properties配置，文件不存在时返回null
     */
    public static Map<String, String> getAssetPropConfig(Context context, String fileName) {
        InputStream in = null;
        try {
            in = context.getAssets().open(fileName);
            Properties prop = new Properties();
            prop.load(new InputStreamReader(in, "UTF-8"));
            Map<String, String> map = new HashMap<>();
            for (String key : prop.stringPropertyNames()) {
                map.put(key, prop.getProperty(key).trim());
            }
            return map;
        } catch (IOException e) {
            Log.w(TAG, "asset not found: " + fileName);
            return null;
        } finally {
            closeQuietly(in);
        }
    }

    private static void closeQuietly(InputStream in) {
        if (in != null) {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
    }

    public static <T> T fromJson(String json, Class<T> cls) {
        try {
            return GSON.fromJson(json, cls);
        } catch (Exception e) {
            Log.w(TAG, "fromJson failed: " + json);
            return null;
        }
    }

    public static <T> T fromJson(String json, Type type) {
        try {
            return GSON.fromJson(json, type);
        } catch (Exception e) {
            Log.w(TAG, "fromJson failed: " + json);
            return null;
        }
    }

    public static String toJson(Object obj) {
        return GSON.toJson(obj);
    }

    /**
     * Map转URL参数：k1=v1&k2=v2（值做URL编码，null值为空串）
     */
    public static String getUrlParamsByMap(Map<String, ?> params) {
        StringBuilder sb = new StringBuilder();
        if (params == null) {
            return "";
        }
        for (Map.Entry<String, ?> entry : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            Object value = entry.getValue();
            try {
                sb.append(entry.getKey()).append('=')
                        .append(value == null ? "" : URLEncoder.encode(String.valueOf(value), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                sb.append(value);
            }
        }
        return sb.toString();
    }

    /**
     * URL参数转Map：k1=v1&k2=v2
     */
    public static Map<String, Object> getParamsMapByUrl(String query) {
        Map<String, Object> map = new LinkedHashMap<>();
        if (TextUtils.isEmpty(query)) {
            return map;
        }
        for (String pair : query.split("&")) {
            int i = pair.indexOf('=');
            String key = i < 0 ? pair : pair.substring(0, i);
            String value = i < 0 ? "" : pair.substring(i + 1);
            try {
                value = URLDecoder.decode(value, "UTF-8");
            } catch (Exception ignored) {
            }
            if (!TextUtils.isEmpty(key)) {
                map.put(key, value);
            }
        }
        return map;
    }

    /**
     * 内核版本
     */
    public static String getKernelVersion() {
        String version = System.getProperty("os.version");
        return version == null ? "" : version;
    }

    private static String getStringFromMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Object value = info.metaData == null ? null : info.metaData.get(key);
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static int getIntFromMateData(Context context, String key) {
        return getIntFromMateData(context, key, 0);
    }

    public static int getIntFromMateData(Context context, String key, int def) {
        String value = getStringFromMetaData(context, key);
        return value == null ? def : com.selvora.common.StringUtils.string2Num(value, def);
    }

    /**
     * 渠道ID（meta-data YJSDK_AGENT_ID），未配置时为null
     */
    public static String getAgentId(Context context) {
        return getStringFromMetaData(context, "YJSDK_AGENT_ID");
    }

    /**
     * 子渠道ID（meta-data YJSDK_SITE_ID），未配置时为null
     */
    public static String getSiteId(Context context) {
        return getStringFromMetaData(context, "YJSDK_SITE_ID");
    }

    /**
     * 拆分渠道号 "agentId_siteId"，格式不符时返回null
     */
    public static String[] splitChannel(String channel) {
        if (TextUtils.isEmpty(channel)) {
            return null;
        }
        String[] parts = channel.split("_");
        if (parts.length != 2 || TextUtils.isEmpty(parts[0]) || TextUtils.isEmpty(parts[1])) {
            return null;
        }
        return parts;
    }

    public static String getIMEI(Context context) {
        return getIMEI(context, false);
    }

    /**
     * 设备IMEI，无权限或取不到时为空串；useAndroidId 为true时退回 ANDROID_ID
     */
    @SuppressWarnings("deprecation")
    public static String getIMEI(Context context, boolean useAndroidId) {
        String imei = "";
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null && tm.getDeviceId() != null) {
                imei = tm.getDeviceId();
            }
        } catch (Exception e) {
            Log.w(TAG, "getIMEI: " + e.getMessage());
        }
        if (TextUtils.isEmpty(imei) && useAndroidId) {
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            imei = androidId == null ? "" : androidId;
        }
        return imei;
    }

    /**
     * 防止快速重复点击（500毫秒内）
     */
    public static boolean isFastDoubleClick(Context context) {
        long time = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && time - lastClickTime < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    public static boolean contain(String[] array, String value) {
        if (array == null) {
            return false;
        }
        for (String s : array) {
            if (s != null && s.equals(value)) {
                return true;
            }
        }
        return false;
    }

    public static <T> T getElementByList(List<T> list, int index) {
        return list == null || index < 0 || index >= list.size() ? null : list.get(index);
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static String getApplicationName(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        CharSequence label = context.getPackageManager().getApplicationLabel(info);
        return label == null ? "" : label.toString();
    }

    public static boolean isHasPermission(Context context, String permission) {
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * QQ号：5-11位数字，首位非0
     */
    public static boolean matchesQQ(String qq) {
        return !TextUtils.isEmpty(qq) && qq.matches("[1-9]\\d{4,10}");
    }

    private static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isQQClientAvailable(Context context) {
        return isInstalled(context, "com.tencent.mobileqq") || isInstalled(context, "com.tencent.tim");
    }

    public static boolean isWeChatClientAvailable(Context context) {
        return isInstalled(context, "com.tencent.mm");
    }

    public static boolean isAlipayClientAvailable(Context context) {
        return isInstalled(context, "com.eg.android.AlipayGphone");
    }

    /**
     * 打开URI（支付宝、微信、QQ等），无可处理的应用时返回false
     */
    public static boolean jumpUri(Context context, String uri, Bundle extras) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
            if (extras != null) {
                intent.putExtras(extras);
            }
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "no activity for " + uri);
            return false;
        }
    }

    public static boolean jumpUriForResult(Activity activity, String uri, Bundle extras, int requestCode) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
            if (extras != null) {
                intent.putExtras(extras);
            }
            activity.startActivityForResult(intent, requestCode);
            return true;
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "no activity for " + uri);
            return false;
        }
    }

    /**
     * 打开QQ客服会话
     */
    public static void goToQQ(Context context, String qq) {
        jumpUri(context, "mqqwpa://im/chat?chat_type=wpa&uin=" + qq + "&version=1", null);
    }

    /**
     * 复制公众号名称到剪贴板
     */
    public static void copyGzhClipBoard(Context context, String gzhName) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            cm.setPrimaryClip(ClipData.newPlainText("gzh", gzhName));
        }
    }

    /**
     * 对话框适配刘海屏
     */
    public static void applyDialogCompat(Dialog dialog) {
        Window window = dialog.getWindow();
        if (window != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(lp);
        }
    }

    /**
     * 图片资源的固有宽高
     */
    public static Point getDrawableSize(Context context, int resId) {
        Drawable drawable = context.getResources().getDrawable(resId);
        return new Point(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
    }

    private static ImageLoader getImageLoader(Context context) {
        ImageLoader loader = ImageLoader.getInstance();
        if (!loader.isInited()) {
            loader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
        }
        return loader;
    }

    /**
     * 加载网络图片到ImageView，defaultRes 为加载中/失败时的图片（0表示无）
     */
    public static void downLoadImage(Context context, String url, ImageView imageView, int defaultRes) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(defaultRes)
                .showImageOnFail(defaultRes)
                .showImageForEmptyUri(defaultRes)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        getImageLoader(context).displayImage(url, imageView, options);
    }

    /**
     * 加载网络图片交给 listener，defaultRes 为失败时的图片（0表示无）
     */
    public static void loadImage(Context context, String url, ImageLoadingListener listener, int defaultRes) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnFail(defaultRes)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        getImageLoader(context).loadImage(url, options, listener);
    }

    /**
     * 设备标识：取 IMEI，取不到时用 ANDROID_ID，交给 updater
     */
    public static void getDeviceParams(Activity activity, MiitHelper.AppIdsUpdater updater) {
        updater.OnIdsAvalid(getIMEI(activity, true));
    }

    public static void openWebActivity(Activity activity, String url, String host, Bundle extras) {
        openWebActivity(activity, url, host, true, extras);
    }

    /**
     * 用 SDKWebActivity 打开网页
     */
    public static void openWebActivity(Activity activity, String url, String host, boolean showClose, Bundle extras) {
        Intent intent = new Intent(activity, com.selvora.mobile.web.activity.SDKWebActivity.class);
        if (extras != null) {
            intent.putExtras(extras);
        }
        intent.putExtra(com.selvora.mobile.web.activity.SDKWebActivity.SDK_LOAD_URL, url);
        intent.putExtra("target", host);
        intent.putExtra(com.selvora.mobile.web.activity.SDKWebActivity.SDK_SHOW_CLOSE, showClose);
        activity.startActivity(intent);
    }
}
