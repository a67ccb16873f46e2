/*
 * Coordinates the game SDK's init, login, payment and activity lifecycle. The constructor wires a
 * request callback, a connector that uses it, and the login credentials. Init runs in this order:
 * privacy agreement, device-id permission, device ids, announcement check, float-window info, then
 * the login-type request. Login adds a one-time version check before handing off to the plugin,
 * and pay asks for a pay type before creating an order. Status fields guard each asynchronous flow
 * against re-entry. Most lifecycle and account calls are forwarded to the request's activity
 * listener and to the current plugin event, when either exists.
 */
package com.selvora.game.sdk;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import com.selvora.common.DataContainer;
import com.selvora.common.Log;
import com.selvora.common.ToastUtils;
import com.selvora.game.sdk.base.IConnector;
import com.selvora.game.sdk.base.ILoginCredentials;
import com.selvora.game.sdk.base.IPresenter;
import com.selvora.game.sdk.net.DefaultCallback;
import com.selvora.game.sdk.net.RequestCallback;
import com.selvora.game.sdk.net.model.AccountInfo;
import com.selvora.game.sdk.net.model.BaseResultBean;
import com.selvora.game.sdk.net.model.FloatWinInfoData;
import com.selvora.game.sdk.net.model.GameInfoData;
import com.selvora.game.sdk.net.model.LoginResultBean;
import com.selvora.game.sdk.net.service.UrlBuilder;
import com.selvora.game.sdk.plugin.IPluginEvent;
import com.selvora.game.sdk.plugin.PluginEventHandler;
import com.selvora.game.sdk.plugin.ad.AdListener;
import com.selvora.game.sdk.plugin.ad.AdOptions;
import com.selvora.mobile.AnnouncementManager;
import com.selvora.mobile.YJVersionUpdateService;
import com.selvora.mobile.dialog.YJFirstAgreementDialog;
import com.selvora.mobile.utils.MiitHelper;
import com.selvora.mobile.utils.PermissionHelper;
import com.selvora.mobile.utils.Utils;
import com.selvora.mobile.utils.YJSharePreferences;
import com.selvora.theme.YJThemeFactory;

import java.util.Arrays;

// Presenter class
class SDKPresentImpl implements IPresenter, SDKRequestCallback.OnResponseListener {

    /**
     * Each status goes from WAIT to PROGRESS when a flow starts and to FINISH when it completes.
     * PROGRESS makes repeated calls return early, and the permission-denied path puts it back to
     * WAIT so the flow can be retried.
     */
    private static final int STATUS_WAIT = 0;
    private static final int STATUS_PROGRESS = 1;
    private static final int STATUS_FINISH = 2;

    /**
     * Both ids are assigned in init_sdk, and login refuses to run while either is still null.
     */
    private String mAgentId = null;
    private String mSiteId = null;
    private SDKManager sdkManager;
    private SDKRequestCallback mRequest;
    private YJAPI.SDKCallBack mCallBack;
    private IConnector mConnector;
    private String mDeviceId = null;
    /**
     * Zero means the value has not been read yet; getChannelId fills it lazily from metadata.
     */
    private int channelId = 0;
    private int gameId = 0;
    private String gameVersion = null;
    private String appKey = null;
    private String channelKey = null;
    /**
     * initData reads this from inside the constructor, before setDebug can be called, so the log
     * level there is always chosen with this default.
     */
    private boolean isDebug = true;
    private ILoginCredentials loginCredentials;
    private DataContainer customData;
    private InitConfig initConfig;
    /**
     * Tracks the login flow; clear() puts it back to WAIT.
     */
    private int preLoginStatus = STATUS_WAIT;
    private int initStatus = STATUS_WAIT;
    /**
     * Set once the version-check callback has run, after which login goes straight to the plugin
     * login.
     */
    private boolean isCheckVersion = false;
    /**
     * True from pay() until the pay-type request fails, the order response arrives, or clear()
     * runs; while true, further pay calls are dropped.
     */
    private boolean isCreateOrder = false;
    private GameInfoData gameData;
    /**
     * Null until float-view info comes back with ret 1 and data, and reset to null on any other
     * result; login treats null as a reason to repeat the pre-login request.
     */
    private FloatWinInfoData floatWinInfo;
    private PermissionHelper permissionHelper;
    /**
     * Created once in initData; getExtra hands out this same instance.
     */
    private Bundle extra;

    /**
     * Order matters: mRequest must exist before the connector that is built with it, and the theme
     * factory must exist before initData reads the theme name from it.
     */
    SDKPresentImpl() {
        sdkManager = SDKManager.getManager();
        mRequest = new SDKRequestCallback(this);
        mConnector = new SDKConnectorImpl(this, mRequest);
        loginCredentials = new SDKLoginCredentialsImpl(sdkManager.getContext().getApplicationContext());
        customData = new DataContainer();
        permissionHelper = PermissionHelper.getInstance(sdkManager.getContext());
        YJThemeFactory.create(this, sdkManager.getContext().getApplicationContext());
        PluginEventHandler.create(this);

        // init sdk data
        initData();
    }

    // init sdk data
    private void initData() {
        // Level 2 only when both the config's log-debug flag and isDebug are true, otherwise 5.
        Log.setLevel(getSDKConfig().isLogDebug() && isDebug ? 2 : 5);

        // Host values are copied into the shared YJState so other components read them from there
        // instead of from the manager.
        YJState.get().domain = sdkManager.getHost("DOMAIN");
        YJState.get().domains = sdkManager.getHost("DOMAINS");
        YJState.get().msdkDomain = sdkManager.getHost("DOMAIN_MSDK");
        YJState.get().callbackDomain = sdkManager.getHost("DOMAIN_CALLBACK");
        YJState.get().payDomain = sdkManager.getHost("DOMAIN_PAY");
        YJState.get().h5Domain = sdkManager.getHost("DOMAIN_H5");
        YJState.get().appContext = sdkManager.getContext().getApplicationContext();
        YJState.get().themeName = YJThemeFactory.get().getThemeName();
        YJState.get().sdkKey = getMetaData().getString("YJSDK_SDK_KEY");
        extra = new Bundle();
    }

    //设置初始化参数
    @Override
    public void setInitConfig(InitConfig config) {
        this.initConfig = config;
    }

    @Override
    public InitConfig getInitConfig() {
        return initConfig;
    }

    @Override
    public void init(final Activity activity, final YJAPI.SDKCallBack callBack) {
        // Only an in-progress init is rejected; a call made when the status is WAIT or FINISH
        // starts the sequence again.
        if (initStatus == STATUS_PROGRESS) {
            Log.w("initing...");
            return;
        }
        initStatus = STATUS_PROGRESS;

        Log.d("start init");
        // Third-party channels skip the privacy agreement. Other channels show the agreement
        // dialog until a preference records that it was accepted.
        if (isThirdChannel()) {
            init_sdk(activity, callBack);
        } else {
            if (YJSharePreferences.isPrivacyAgreement(activity)) {
                init_sdk(activity, callBack);
            } else {
                YJFirstAgreementDialog agreementDialog = new YJFirstAgreementDialog(activity, getRegisterAgreementUrl());
                // init_sdk runs from the dismiss listener, so init continues however the dialog is
                // closed.
                agreementDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        init_sdk(activity, callBack);
                    }
                });
                agreementDialog.show();
            }
        }


    }

    //初始化
    public void init_sdk(final Activity activity, YJAPI.SDKCallBack callBack) {
        Log.d("start init_sdk");
        // The callback, activity and response listener are set on mRequest before any request is
        // sent, so every response that follows has them available.
        mCallBack = callBack;
        mRequest.setSDKCallback(mCallBack);
        mRequest.setActivity(activity);
        mRequest.setOnResponseListener(this);

        YJState.get().mainActivity = activity;

        Log.e("application is already");

        // initialize game data
        initGameInfo(activity);

        Log.d("channelId--->" + channelId);

        // Defaults from Utils are replaced by the manager's channel string when it is non-empty
        // and splitChannel returns an array, using element 0 as the agent and element 1 as the
        // site.
        mAgentId = Utils.getAgentId(activity);
        mSiteId = Utils.getSiteId(activity);
        if (!TextUtils.isEmpty(sdkManager.getChannel())) {
            Log.d(String.format("before agentId=%s, siteId=%s", mAgentId, mSiteId));
            String[] channelInfo = Utils.splitChannel(sdkManager.getChannel());
            if (channelInfo != null) {
                mAgentId = channelInfo[0];
                mSiteId = channelInfo[1];
                Log.d(String.format("after agentId=%s, siteId=%s", mAgentId, mSiteId));
            }
        }

        // Defaults to 1, so a missing key or a failed read still runs the full init. With 0,
        // onInitResult(0) is reported without any network init, and login later runs the pre-login
        // request because floatWinInfo is still null.
        int autoInit = 1;
        try {
            autoInit = getMetaData().getInt("YJSDK_AUTO_INIT", 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (autoInit == 0) {
            Log.d("skip init");
            if (mCallBack != null) {
                mCallBack.onInitResult(0);
            }
        } else {
            startInit(activity);
        }
    }

    /**
     * A non-empty IMEI goes straight to initSDK; otherwise permissions are requested first. Both
     * paths pass true and mRequest, so the login-type result reaches the request callback.
     */
    private void startInit(final Activity activity) {
        if (!TextUtils.isEmpty(Utils.getIMEI(activity))) {
            initSDK(activity, true, mRequest);
        } else {
            requestInitSDKPermission(activity, true, mRequest);
        }
    }

    @Override
    public YJAPI.SDKCallBack getSDKCallBack() {
        return mCallBack;
    }

    @Override
    public void setDebug(boolean debug) {
        this.isDebug = debug;
    }

    @Override
    public IConnector openConnection() {
        return mConnector;
    }

    //动态申请初始化所需要的权限
    private void requestInitSDKPermission(final Activity activity, final boolean loginTypeRequest, final RequestCallback callback) {
        // Uses the key "getDevice". On denial, both in-progress statuses go back to WAIT and the
        // progress dialog is closed, which lets a later init or login start over.
        permissionHelper.requestPermission(activity, "getDevice", true, false,
                new PermissionHelper.PermissionGrantedCallback() {
                    @Override
                    public void onPermissionGranted(String key, String... permissions) {
                        initSDK(activity, loginTypeRequest, callback);
                    }
                }, new PermissionHelper.PermissionDeniedCallback() {
                    @Override
                    public boolean onPermissionDenied(String key, String... permissions) {
                        if (key.equals("getDevice")) {
                            Log.e("初始化获取权限失败");
                        }
                        if (initStatus == STATUS_PROGRESS) {
                            initStatus = STATUS_WAIT;
                        }
                        if (preLoginStatus == STATUS_PROGRESS) {
                            preLoginStatus = STATUS_WAIT;
                        }
                        mRequest.dismissProgress();
                        return false;
                    }
                }
                , "android.permission.READ_PHONE_STATE"
                , "android.permission.WRITE_EXTERNAL_STORAGE");
    }

    //真正初始化
    private void initSDK(final Activity activity, final boolean loginTypeRequest, final RequestCallback callback) {
        // initStatus reaches FINISH only here, once device ids arrive. The static isInitFinish
        // flag set here is what requestPermission checks before really asking for permissions.
        Utils.getDeviceParams(activity, new MiitHelper.AppIdsUpdater() {
            @Override
            public void OnIdsAvalid(String ids) {
                initStatus = STATUS_FINISH;
                YJSharePreferences.isInitFinish = true;
                mDeviceId = ids;
                // Base info is uploaded only when the "yj_is_upload" preference is true.
                if (YJSharePreferences.getBoolean(activity, "yj_is_upload")) {
                    mConnector.uploadBaseInfo(activity);
                }

                // code 1 means login is restricted
                checkAnnouncement(activity, 1, new AnnouncementManager.OnCallbackListener() {
                    @Override
                    public void callback(int returnCode) {
                        if (returnCode == 1) {
                            Log.w("登录限制");
                        } else {
                            // 发起登录账号类型请求
                            requestLoginState(loginTypeRequest, callback);
                        }
                    }
                });
            }
        });

    }

    /**
     * The announcement manager is a shared instance that is re-initialised on every check; the
     * listener may be null, as in onTokenResponse.
     */
    private void checkAnnouncement(Activity activity, int point, AnnouncementManager.OnCallbackListener onCallbackListener) {
        AnnouncementManager.getAnnouncementManager().init(activity, mConnector, onCallbackListener)
                .checkAnnouncement(point);
    }

    //请求登录状态
    final void requestLoginState(final boolean loginTypeRequest, final RequestCallback callback) {
        // The result counts as successful only when it is non-null, has ret 1 and has data. The h5
        // flag is passed to mRequest before the next step, so that step already sees the right
        // mode.
        mConnector.getFloatViewInfo(new DefaultCallback<BaseResultBean<FloatWinInfoData>>() {
            @Override
            public void onResult(String flag, BaseResultBean<FloatWinInfoData> result) {
                boolean h5 = false;
                if (result != null && result.ret == 1 && result.data != null) {
                    h5 = result.data.h5sdk;
                    floatWinInfo = result.data;
                } else {
                    floatWinInfo = null;
                }
                mRequest.useH5SDK(h5);
                // With loginTypeRequest, the caller's callback receives the login-channel-type
                // result. Without it, the callback gets the float-info result directly, as when
                // login runs with a known login type and then moves on to checkUpdate.
                if (loginTypeRequest) {
                    mConnector.getLoginChannelType(callback);
                } else {
                    callback.onRequestFinished(flag, result);
                }
            }
        });
    }

    //初始化游戏
    private void initGameInfo(Activity activity) {
        // Runs only with an app key, a non-zero game id, and channel id 67 or 1. Because
        // getChannelId turns a missing id (0) into 67, a build with no channel metadata still
        // passes this check.
        if (getAppKey() == null || getGameId() == 0 || (getChannelId() != 67 && getChannelId() != 1)) {
            return;
        }

        // Sent with empty strings and a null callback, so any result is not handled here.
        mConnector.getCustomerServiceContact(activity, "", "", "", "", null);

        //请求游戏信息
        mConnector.getGameInfo(new DefaultCallback<BaseResultBean<GameInfoData>>() {
            @Override
            public void onResult(String flag, BaseResultBean<GameInfoData> result) {
                if (result != null && result.ret == 1) {
                    gameData = result.data;
                }
            }
        });
    }

    /**
     * PluginEventHandler.start() may return null, so this returns null too. Callers below call it
     * once for the null check and again for the call, fetching the event afresh each time.
     */
    private IPluginEvent startEvent() {
        PluginEventHandler handler = PluginEventHandler.start();
        return handler != null ? handler.event() : null;
    }

    @Override
    public int getGameId() {
        // Bundle.getInt returns 0 for a missing key, so without the metadata this re-reads on
        // every call and keeps returning 0.
        if (gameId == 0) {
            gameId = getMetaData().getInt("YJSDK_GAME_ID");
        }
        return gameId;
    }

    @Override
    public String getAppKey() {
        // A null or empty value is not cached, so a missing key is re-read on every call.
        if (TextUtils.isEmpty(appKey)) {
            appKey = getMetaData().getString("YJSDK_APP_KEY");
        }
        return appKey;
    }

    @Override
    public String getGameVersion() {
        // The first call caches either the metadata value or the "1.0.0" fallback, so metadata is
        // read only once.
        if (TextUtils.isEmpty(gameVersion)) {
            String version = getMetaData().getString("YJSDK_GAME_VERSION");
            if (TextUtils.isEmpty(version)) {
                version = "1.0.0";
            }
            gameVersion = version;
        }
        return gameVersion;
    }

    @Override
    public String getChannelKey() {
        if (TextUtils.isEmpty(channelKey)) {
            channelKey = getMetaData().getString("YJSDK_CHANNEL_KEY");
        }
        return channelKey;
    }

    @Override
    public int getChannelId() {
        // Zero from metadata is replaced by 67 and cached, so later calls never read metadata
        // again.
        if (channelId == 0) {
            channelId = getMetaData().getInt("YJSDK_CHANNELID");
            channelId = channelId == 0 ? 67 : channelId;
        }
        return channelId;
    }

    @Override
    public String getAgentId() {
        return mAgentId;
    }

    @Override
    public String getSiteId() {
        return mSiteId;
    }

    @Override
    public String getDeviceId() {
        return mDeviceId;
    }

    //获取直接进入游戏的链接
    @Override
    public String getGameLoginUrl(String phoneType) {
        // Calls getUserInfo() three times without a null check, so user info must be set before
        // this is called.
        UrlBuilder builder = new UrlBuilder();
        String url = builder.getGameLoginUrl(getGameId(), phoneType, getDeviceId(), getUserInfo().getUid(), getUserInfo().getUname(), getUserInfo().getSessionid());
        return url;
    }


    //获取H5web登录地址
    @Override
    public String getH5WebUrl() {
        UrlBuilder builder = new UrlBuilder();
        String url = builder.getH5WebUrl(getGameId(), getDeviceId(), getAgentId(), getSiteId());
        return url;
    }

    //注册地址链接
    @Override
    public String getRegisterAgreementUrl() {
        // init's agreement dialog loads this URL.
        UrlBuilder builder = new UrlBuilder();
        String url = builder.getRegisterAgreementUrl(getGameId(), getGameVersion());
        return url;
    }

    @Override
    public String getRegisterAgreementUrl(String content) {
        UrlBuilder builder = new UrlBuilder();
        String url = builder.getUserAgreementUrl(getGameId(), getGameVersion(), content);
        return url;
    }

    @Override
    public int getLoginType() {
        return mRequest.getLoginType();
    }

    @Override
    public GameInfoData getGameData() {
        return gameData;
    }

    @Override
    public boolean hideWindow(boolean def) {
        // Falls back to the caller's default until the float-window info has loaded.
        return floatWinInfo != null ? floatWinInfo.hideWin : def;
    }

    @Override
    public FloatWinInfoData getFloatWinInfo() {
        return floatWinInfo;
    }

    @Override
    public Bundle getMetaData() {
        return sdkManager.getMetaData();
    }


    @Override
    public YJSDKParams getSDKConfig() {
        return sdkManager.getSDKConfig();
    }

    @Override
    public YJToken getToken() {
        return loginCredentials.getToken();
    }

    @Override
    public void setToken(YJToken yjToken) {
        this.loginCredentials.setToken(yjToken);
    }

    @Override
    public String getSessionId() {
        return loginCredentials.getSessionId();
    }

    @Override
    public void setSessionId(String sessionId) {
        this.loginCredentials.setSessionId(sessionId);
    }

    @Override
    public void setUserInfo(LoginResultBean userInfo) {
        this.loginCredentials.setLoginInfo(userInfo);
    }

    @Override
    public LoginResultBean getUserInfo() {
        return loginCredentials.getLoginInfo();
    }

    @Override
    public boolean userRealNameVerified() {
        return loginCredentials.isRealNameVerified();
    }

    @Override
    public AccountInfo getAccount() {
        return this.loginCredentials.getLastAccount();
    }


    @Override
    public String getRegTime() {
        // Returns "0" when there is no login info.
        return getUserInfo() == null ? String.valueOf(0) : getUserInfo().getReg_time();
    }

    @Override
    public void setAccount(String username, String password) {
        this.loginCredentials.setCurrentAccount(username, password);
    }


    @Override
    public void clear(boolean clearInfo) {
        // The uid is read first because loginCredentials.clear runs last and the logout event
        // needs it. isCheckVersion is not reset, so the version check is not repeated after a
        // logout.
        String uid = loginCredentials.getUid();
        preLoginStatus = STATUS_WAIT;
        isCreateOrder = false;
        mRequest.setCurrentPayParams(null);
        customData.clear();
        if (startEvent() != null) {
            startEvent().onLogoutFinished(true, uid);
        }
        YJState.get().reset();
        loginCredentials.clear(clearInfo);
    }


    @Override
    public void login(final Activity activity) {
        Log.i("login now and time, status=" + preLoginStatus);
        // A null id means init_sdk has not run, so login stops here.
        if (mAgentId == null || mSiteId == null) {
            Log.e("must be init");
            preLoginStatus = STATUS_WAIT;
            return;
        }
        // A second login while one is in progress only shows a toast.
        if (preLoginStatus == STATUS_PROGRESS) {
            ToastUtils.toastShow(activity, "正在登录中，请稍等");
            Log.d("logging");
            return;
        }
        preLoginStatus = STATUS_PROGRESS;

        // An existing session short-circuits the flow and reports the current token through
        // onLoginResult.
        if (isLogged()) {
            preLoginStatus = STATUS_FINISH;
            ToastUtils.toastShow(activity, "当前已登录");
            //触发login回调
            if (mCallBack != null) {
                mCallBack.onLoginResult(getToken());
            }
            return;
        }

        // The pre-login request is repeated when the login type is still unknown or the float info
        // is missing, for example after init was skipped or the float-info request failed.
        if (mRequest.isUnknownLoginType() || floatWinInfo == null) {
            if (!isThirdChannel()) {
                mRequest.showProgress(activity, "正在连接...");
            }

            // Captured before the asynchronous call so the callback knows whether it asked for the
            // login type, even after mRequest's state changes.
            final boolean loginTypeRequest = mRequest.isUnknownLoginType();
            requestInitSDKPermission(activity, loginTypeRequest, new RequestCallback() {
                @Override
                public void onRequestFinished(String flag, Object result) {
                    if (loginTypeRequest) {
                        // The login-type result is forwarded to mRequest under "getLoginType".
                        // Login moves on only if that made the type known; otherwise the status
                        // returns to WAIT so login can be retried.
                        mRequest.onRequestFinished("getLoginType", result);
                        if (!mRequest.isUnknownLoginType()) {
                            checkUpdate(activity);
                        } else {
                            preLoginStatus = STATUS_WAIT;
                        }
                    } else {
                        checkUpdate(activity);
                    }
                }
            });
        } else {
            checkUpdate(activity);
        }
    }

    @Override
    public void switchAccount(Activity activity) {
        if (startEvent() != null) {
            startEvent().switchAccount(activity);
        }
    }

    /**
     * The version check runs at most once per instance. Its callback marks login FINISH and the
     * check as done for any return code.
     */
    private void checkUpdate(final Activity activity) {
        if (isCheckVersion) {
            loginEvent(activity);
        } else {
            if (!isThirdChannel()) {
                mRequest.showProgress(activity, "正在连接...");
            }
            final YJVersionUpdateService updateService = YJVersionUpdateService.getInstance();
            updateService.init(activity, mConnector, new YJVersionUpdateService.OnCallbackListener() {
                @Override
                public void callback(int returnCode) {
                    preLoginStatus = STATUS_FINISH;
                    isCheckVersion = true;
                    Log.d("checkUpdate code=" + returnCode);
                    // Return code -204 closes the progress dialog and stops. Every other code
                    // continues to the plugin login.
                    if (returnCode != -204) {
                        loginEvent(activity);
                    } else {
                        mRequest.dismissProgress();
                    }
                }
            }).checkUpdate();
        }
    }

    /**
     * With no plugin event, nothing is started, yet the status is still set to FINISH.
     */
    private void loginEvent(Activity activity) {
        Log.d("start login");
        preLoginStatus = STATUS_FINISH;
        if (startEvent() != null) {
            startEvent().login(activity);
        }
    }

    @Override
    public void logout(Activity activity) {
        Log.i("sdk logout");
        if (startEvent() != null) {
            startEvent().logout(activity);
        }
    }

    @Override
    public void submitExtendData(Activity activity, YJUserExtraData userExtraData) {
        Log.d("submitExtendData:" + userExtraData);
        // userExtraData must be non-null, since its fields are read below without a check. It is
        // kept in YJState and passed to the plugin before being sent to the server.
        YJState.get().userExtraData = userExtraData;
        if (startEvent() != null) {
            startEvent().onPlayerStatusChange(activity, userExtraData);
        }
        // Without a token the uid sent is the literal "nologin".
        String uid = getToken() == null ? "nologin" : getToken().getUserID() + "";
        // Data type 2 marks the guide tip as shown for that role id.
        if (userExtraData.getDataType() == 2) {
            YJSharePreferences.updateShowGuideTip(activity, userExtraData.getRoleID(), true);
        }
        mConnector.submitData2Server(userExtraData.getDataType(), userExtraData.getServerID(), userExtraData.getServerName(),
                uid, userExtraData.getRoleID(), userExtraData.getRoleName(), userExtraData.getRoleLevel(), userExtraData.getMoneyNum());
    }

    @Override
    public void exit(Activity activity) {
        Log.d("exit");
        if (startEvent() != null) {
            startEvent().exit(activity);
        }
    }

    @Override
    public void pay(Activity activity, YJPayParams payParams) {
        // A pay attempt without a login reports -181 through onPayResult and stops.
        if (!isLogged()) {
            ToastUtils.toastShow(activity, "未登录");
            if (mCallBack != null) {
                mCallBack.onPayResult(-181);
            }
            return;
        }
        // Only one order runs at a time. A second call while one is pending returns silently,
        // without invoking any callback.
        if (isCreateOrder) {
            return;
        }
        isCreateOrder = true;
        if (!isThirdChannel()) {
            mRequest.showProgress(activity, "正在打开支付");
        }
        // The pay params are stored on mRequest before the pay-type request, with mRequest as its
        // callback; the outcome arrives in onPayTypeResponse.
        mRequest.setCurrentPayParams(payParams);
        mConnector.getPayType(getLoginType(), mRequest);
    }


    @Override
    public void showAd(Activity activity, int adType, AdOptions options, AdListener listener) {
        if (startEvent() != null) {
            startEvent().showAd(activity, adType, options, listener);
        }
    }

    @Override
    public <T> void addCustomData(String key, T value) {
        customData.putData(key, value);
    }

    @Override
    public <T> T getCustomData(String key, T def) {
        return customData.getData(key, def);
    }

    @Override
    public void setScreenOrientation(int orientation) {
        // Input 0 is stored as 1, 1 is stored as 0, and any other value as 4; for example,
        // setScreenOrientation(1) stores 0 in YJState.
        int uOrientation = 1;
        switch (orientation) {
            case 0:
                uOrientation = 1;
                break;
            case 1:
                uOrientation = 0;
                break;
            default:
                uOrientation = 4;
                break;
        }
        YJState.get().screenOrientation = uOrientation;
    }

    @Override
    public ILoginCredentials getLoginCredentials() {
        return loginCredentials;
    }

    @Override
    public boolean isLogged() {
        return loginCredentials.isLogged();
    }

    @Override
    public boolean isThirdChannel() {
        // True only when the channel key is non-empty and appears in this fixed list; a null or
        // empty key gives false.
        String[] thirdChannels = {"Tianyan"};
        String channelKey = getChannelKey();
        return !TextUtils.isEmpty(channelKey) && Arrays.asList(thirdChannels).contains(channelKey);
    }


    @Override
    public void dispatchEvent(int event, Bundle params) {
        if (startEvent() != null) {
            startEvent().dispatch(event, params);
        }
    }

    @Override
    public void onCreate(Activity activity) {
        // Each lifecycle hook below forwards first to mRequest's activity listener and then to the
        // plugin event, each only when present. onRestart, handleIntent and onBackPressed reach
        // only the activity listener.
        Log.w("onCreate");
        // A null activity does not replace the one mRequest already holds.
        if (activity != null) {
            mRequest.setActivity(activity);
        }

        if (mRequest.getActivityListener() != null) {
            mRequest.getActivityListener().onCreate(activity);
        }

        if (startEvent() != null) {
            startEvent().onActivityCreated(activity);
        }
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

        if (mRequest.getActivityListener() != null) {
            mRequest.getActivityListener().onActivityResult(activity, requestCode, resultCode, data);
        }

        if (startEvent() != null) {
            startEvent().onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    @Override
    public void onStart(Activity activity) {
        if (mRequest.getActivityListener() != null) {
            mRequest.getActivityListener().onStart(activity);
        }

        if (startEvent() != null) {
            startEvent().onActivityStarted(activity);
        }
    }

    @Override
    public void onPause(Activity activity) {
        if (mRequest.getActivityListener() != null) {
            mRequest.getActivityListener().onPause(activity);
        }

        if (startEvent() != null) {
            startEvent().onActivityPaused(activity);
        }
    }

    @Override
    public void onResume(Activity activity) {
        // The permission helper gets onResume before the listeners do.
        permissionHelper.onResume(activity);

        if (mRequest.getActivityListener() != null) {
            mRequest.getActivityListener().onResume(activity);
        }

        if (startEvent() != null) {
            startEvent().onActivityResumed(activity);
        }
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        if (mRequest.getActivityListener() != null) {
            mRequest.getActivityListener().onNewIntent(activity, intent);
        }

        if (startEvent() != null) {
            startEvent().onActivityNewIntent(activity, intent);
        }
    }

    @Override
    public void onStop(Activity activity) {
        if (mRequest.getActivityListener() != null) {
            mRequest.getActivityListener().onStop(activity);
        }

        if (startEvent() != null) {
            startEvent().onActivityStopped(activity);
        }
    }

    @Override
    public void onDestroy(Activity activity) {

        if (mRequest.getActivityListener() != null) {
            mRequest.getActivityListener().onDestroy(activity);
        }

        if (startEvent() != null) {
            startEvent().onActivityDestroyed(activity);
        }
    }

    @Override
    public void onRestart(Activity activity) {

        if (mRequest.getActivityListener() != null) {
            mRequest.getActivityListener().onRestart(activity);
        }
    }

    @Override
    public void handleIntent(Activity activity) {

        if (mRequest.getActivityListener() != null) {
            mRequest.getActivityListener().handleIntent(activity);
        }
    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {

        if (mRequest.getActivityListener() != null) {
            mRequest.getActivityListener().onConfigurationChanged(activity, newConfig);
        }

        if (startEvent() != null) {
            startEvent().onActivityConfigurationChanged(activity, newConfig);
        }
    }

    @Override
    public void onSaveInstanceState(Activity activity, Bundle outState) {

        if (mRequest.getActivityListener() != null) {
            mRequest.getActivityListener().onSaveInstanceState(activity, outState);
        }

        if (startEvent() != null) {
            startEvent().onActivitySaveInstanceState(activity, outState);
        }
    }

    @Override
    public void onBackPressed(Activity activity) {

        if (mRequest.getActivityListener() != null) {
            mRequest.getActivityListener().onBackPressed(activity);
        }
    }

    @Override
    public boolean hasPermission(String permissionName) {
        // Uses the application context that initData stored in YJState in the constructor.
        return permissionHelper.hasPermission(YJState.get().appContext, permissionName);
    }

    @Override
    public void requestPermission(Activity activity, String key, PermissionHelper.PermissionGrantedCallback callback, PermissionHelper.PermissionDeniedCallback deniedCallback, String... permissions) {
        // before init finishes, permissions are treated as granted
        if (!YJSharePreferences.isInitFinish) {
            callback.onPermissionGranted(key, permissions);
            return;
        }
        // Reached only after init has finished, so the isInitFinish argument passed here is always
        // true.
        permissionHelper.requestPermission(activity, key, true, YJSharePreferences.isInitFinish, callback, deniedCallback, permissions);
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // The permission helper processes the result first, then the plugin gets the same arrays.
        permissionHelper.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
        if (startEvent() != null) {
            startEvent().onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
        }
    }

    @Override
    public Object call(String methodId, Object... args) {
        // Returns null both when no plugin event exists and when the plugin itself returns null,
        // so callers cannot tell these cases apart.
        if (startEvent() != null) {
            return startEvent().invokeMethod(methodId, args);
        }
        return null;
    }

    @Override
    public Bundle getExtra() {
        return extra;
    }

    @Override
    public PluginEventHandler onGameActivated() {
        // Unlike startEvent, this calls init() on the handler from start() without a null check,
        // so a handler must already exist.
        mConnector.activateGame(sdkManager.getContext());
        PluginEventHandler handler = PluginEventHandler.start();
        handler.init();
        return handler;
    }

    @Override
    public void onLoginTypeResponse(int loginType) {
        // The loginType argument is not used; only the plugin's name and custom version are copied
        // into YJState.
        IPluginEvent event = startEvent();
        if (event != null) {
            YJState.get().pluginName = event.getPluginName();
            YJState.get().customVersion = event.getCustomVersion();
        }
    }

    @Override
    public void onTokenResponse(YJToken token) {
        // Announcement point 2 is checked for third-party channels only when the token reports
        // success, and for all other channels every time. The token must be non-null on the
        // third-party path.
        if (isThirdChannel()) {
            if (token.isSuc()) {
                checkAnnouncement(YJState.get().mainActivity, 2, null);
            }
        } else {
            checkAnnouncement(YJState.get().mainActivity, 2, null);
        }
    }

    @Override
    public void onPayTypeResponse(boolean success, YJPayParams params) {
        // On success the order is created with the plugin's pay open key, and isCreateOrder stays
        // true until onCreateOrderResponse. On failure the flag is cleared so pay can be called
        // again.
        if (success) {
            if (!isThirdChannel()) {
                mRequest.showProgress("发起订单");
            }
            // This local variable hides the extra field; the pay open key goes only to
            // createOrder.
            String extra = PluginEventHandler.start().getPayOpenKey();
            mConnector.createOrder(params, extra, mRequest);
        } else {
            isCreateOrder = false;
        }
    }

    @Override
    public void onCreateOrderResponse(String orderId) {
        // Clears the pending-order flag whatever orderId is, including null or empty.
        isCreateOrder = false;
    }
}
