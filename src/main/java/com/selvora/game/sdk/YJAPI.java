/*
 * Exposes the SDK to the game as one lazily created shared object. Apart from getInstance, each
 * method delegates to the single SDKPresentImpl held in mPresenter, so all calls share that
 * presenter's state. The game sets its config and calls initSDK with an SDKCallBack, then uses
 * login, pay, logout and exit, whose results are reported through the SDKCallBack methods. It also
 * forwards its activity lifecycle, permission results and activity results here. Only pay, login,
 * getUid and requestPermission add logic of their own: a repeat-tap guard, a null check, or a
 * callback adapter.
 */
package com.selvora.game.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.selvora.common.Log;
import com.selvora.game.sdk.base.IPresenter;
import com.selvora.game.sdk.plugin.ad.AdListener;
import com.selvora.game.sdk.plugin.ad.AdOptions;
import com.selvora.mobile.utils.PermissionHelper;
import com.selvora.mobile.utils.Utils;

/**
 * SDK API
 */
public class YJAPI {

    /**
     * Created together with the YJAPI object; because getInstance hands out one YJAPI, this is the
     * presenter every caller reaches.
     */
    private IPresenter mPresenter = new SDKPresentImpl();

    private static YJAPI singleton = null;

    private YJAPI() {
    }


    /**
     * 获取实例
     *
     * @return YJAPI实例
     */
    public static YJAPI getInstance() {
        // Creation happens under the class lock, so two threads calling at once cannot each build
        // a YJAPI with its own presenter and split the SDK state.
        synchronized (YJAPI.class) {
            if (singleton == null) {
                singleton = new YJAPI();
            }
        }
        return singleton;
    }

    /**
     * Returns this so setup can be chained, e.g.
     * YJAPI.getInstance().setInitConfig(config).initSDK(activity, callback).
     */
    public YJAPI setInitConfig(InitConfig config) {
        mPresenter.setInitConfig(config);
        return this;
    }

    /**
     * SDK初始化
     *
     * @param context  Activity实例
     * @param listener SDK结果回调
     */
    public void initSDK(@NonNull Activity context, SDKCallBack listener) {
        mPresenter.init(context, listener);
    }

    /**
     * 设置屏幕方向
     *
     * @param orientation 取值应为 SCREEN_ORIENTATION_PORTRAIT,SCREEN_ORIENTATION_LANDSCAPE,SCREEN_ORIENTATION_AUTO
     */
    public void setScreenOrientation(int orientation) {
        mPresenter.setScreenOrientation(orientation);
    }


    /**
     * 判断用户是否已登录
     *
     * @return true-已登录，false-未登录
     */
    public boolean isLogged() {
        return mPresenter.isLogged();
    }

    /**
     * 开关Log调试日志
     *
     * @param debug true开启，false关闭
     */
    public void setLogDebug(boolean debug) {
        mPresenter.setDebug(debug);
    }

    /**
     * 支付
     *
     * @param context Activity实例
     * @param params  支付参数
     * @see YJPayParams
     */
    public synchronized void pay(@NonNull Activity context, YJPayParams params) {
        // The method is synchronized on the YJAPI instance, the same monitor login uses, so a pay
        // and a login cannot run this check at the same time; a tap that Utils.isFastDoubleClick
        // flags is dropped with only a warning and never reaches the presenter.
        if (Utils.isFastDoubleClick(context)) {
            Log.w("click interval is fast");
            return;
        }
        mPresenter.pay(context, params);
    }


    /**
     * 登录
     *
     * @param context Activity实例
     */
    public synchronized void login(@NonNull Activity context) {
        // Same repeat-tap guard as pay, but the dropped call is not logged, so a swallowed login
        // leaves no trace in the log.
        if (Utils.isFastDoubleClick(context)) {
            return;
        }
        mPresenter.login(context);
    }

    /**
     * 切换账号
     *
     * @param activity activity实例
     */
    public void switchAccount(Activity activity) {
        mPresenter.switchAccount(activity);
    }

    /**
     * 登出
     *
     * @param activity activity实例
     */
    public void logout(@NonNull Activity activity) {
        mPresenter.logout(activity);
    }

    /**
     * 退出,逻辑层根据SDKCallBack的onExit()回调来退出游戏
     *
     * @param activity Activity实例
     */
    public void exit(@NonNull Activity activity) {
        mPresenter.exit(activity);
    }

    /**
     * 获取游戏id
     *
     * @return gameId
     */
    public int getGameId() {
        return mPresenter.getGameId();
    }

    /**
     * 游戏登录接口
     *
     * @param appVersion app版本
     * @return 返回一个连接地址，游戏拿此地址去跟服务器登录和通信
     */
    public String getGameLoginUrl(String appVersion) {
        return mPresenter.getGameLoginUrl(appVersion);
    }

    public String getUid() {
        // With no token the result is null rather than an empty string; otherwise the user ID is
        // turned into text by string concatenation.
        return mPresenter.getToken() == null ? null : mPresenter.getToken().getUserID() + "";
    }

    public void showAd(Activity activity, int pos, AdOptions options, AdListener listener) {
        mPresenter.showAd(activity, pos, options, listener);
    }

    /**
     * Each lifecycle hook from here down only forwards the activity to the presenter, so the
     * game's activity has to call them from its own matching callbacks for the presenter to see
     * those events.
     */
    public void onCreate(Activity t) {
        mPresenter.onCreate(t);
    }

    public void onStart(Activity t) {
        mPresenter.onStart(t);
    }

    public void onPause(Activity t) {
        mPresenter.onPause(t);
    }

    public void onResume(Activity t) {
        mPresenter.onResume(t);
    }

    public void onNewIntent(Activity t, Intent intent) {
        mPresenter.onNewIntent(t, intent);
    }

    public void onStop(Activity t) {
        mPresenter.onStop(t);
    }

    public void onDestroy(Activity t) {
        mPresenter.onDestroy(t);
    }

    public void onRestart(Activity t) {
        mPresenter.onRestart(t);
    }

    public void onConfigurationChanged(Activity t, Configuration newConfig) {
        mPresenter.onConfigurationChanged(t, newConfig);
    }

    public void onSaveInstanceState(Activity t, Bundle savedInstanceState) {
        mPresenter.onSaveInstanceState(t, savedInstanceState);
    }

    public void onActivityResult(Activity t, int requestCode, int resultCode, Intent data) {
        mPresenter.onActivityResult(t, requestCode, resultCode, data);
    }

    public boolean hasPermission(String permission) {
        return mPresenter.hasPermission(permission);
    }

    public void requestPermission(Activity activity, int requestCode, final PermissionGrantedCallback callback, String... permissions) {
        // Stays null when the game passes no callback, and the presenter then receives null as
        // well.
        PermissionHelper.PermissionGrantedCallback callback1 = null;
        if (callback != null) {
            callback1 = new PermissionHelper.PermissionGrantedCallback() {
                @Override
                public void onPermissionGranted(String row, String... permission) {
                    // The first string the helper reports is parsed back to an int for the game's
                    // callback; the request code itself goes to the presenter as text below, e.g.
                    // 42 is sent as "42".
                    callback.onPermissionGranted(Integer.valueOf(row));
                }
            };
        }
        mPresenter.requestPermission(activity, String.valueOf(requestCode), callback1, null, permissions);
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        mPresenter.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    public void handleIntent(Activity activity) {
        mPresenter.handleIntent(activity);
    }

    public void submitExtendData(Activity activity, YJUserExtraData data) {
        mPresenter.submitExtendData(activity, data);
    }

    public Object call(String name, Object... args) {
        return mPresenter.call(name, args);
    }


    //---------屏幕方向---------

    /**
     * 竖屏
     */
    public static final int SCREEN_ORIENTATION_PORTRAIT = 0;
    /**
     * 横屏
     */
    public static final int SCREEN_ORIENTATION_LANDSCAPE = 1;
    /**
     * 自适应
     */
    public static final int SCREEN_ORIENTATION_AUTO = 2;

    /**
     * SDK结果回调
     */
    public interface SDKCallBack {
        /**
         * 初始化回调
         *
         * @param code 初始化回调结果码
         * @see YJSDKCode
         */
        void onInitResult(int code);

        /**
         * 登录回调
         *
         * @param token 用户token
         */
        void onLoginResult(YJToken token);

        /**
         * 支付回调
         *
         * @param code 支付回调结果码
         * @see YJSDKCode
         */
        void onPayResult(int code);

        /**
         * 登出回调
         *
         * @param code 结果码
         */
        void onLogoutResult(int code);

        /**
         * 退出游戏回调，此回调中需要执行游戏退出逻辑
         */
        void onExit();
    }

    /**
     * Receives the int parsed in requestPermission's adapter, not a string.
     */
    public interface PermissionGrantedCallback {
        void onPermissionGranted(int requestCode);
    }

    /**
     * 获取注册协议地址
     *
     * @return 注册协议地址
     */
    public String getAgreementUrl() {
        return mPresenter.getRegisterAgreementUrl();
    }


}
