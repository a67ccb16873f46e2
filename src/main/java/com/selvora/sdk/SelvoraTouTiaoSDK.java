/*
 * Bridges the SDK's lifecycle, account and payment hooks to the AppLog analytics library and its
 * GameReportHelper events. onPostInit reads the configuration and starts AppLog, and login,
 * logout, resume and pause pass the user id and session state on to AppLog. Register, role
 * creation, login and level-up events come from submitExtraData and dispatchRegisterEvent, and
 * isUpRegister keeps submitExtraData from sending register once it has gone out. pay stores the
 * order in payParams, and either a -153 pay result or a paid state found on resume leads to
 * uploadPay, which asks the server whether to report the purchase.
 */
package com.selvora.sdk;

import android.app.Activity;
import android.text.TextUtils;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.GameReportHelper;
import com.bytedance.applog.ILogger;
import com.bytedance.applog.InitConfig;
import com.selvora.common.Log;
import com.selvora.game.sdk.SDKOrderParams;
import com.selvora.game.sdk.YJSDKParams;
import com.selvora.game.sdk.YJState;
import com.selvora.game.sdk.YJUserExtraData;
import com.selvora.game.sdk.net.RequestCallback;
import com.selvora.game.sdk.net.model.BaseResultBean;
import com.selvora.game.sdk.net.model.ReportLevelResultBean;
import com.selvora.mobile.utils.Utils;

import java.util.HashMap;
import java.util.Map;

public class SelvoraTouTiaoSDK extends YJSDK {

    private int ttInitLevel = 0;
    private int ttRegisterLevel = 0;

    private String ttAppName;
    private int ttAid;

    private boolean isInitTouTiao = false;
    private boolean isDelayed = true;
    /**
     * Set by any path that sends the register event; submitExtraData checks it, while
     * dispatchRegisterEvent reports without checking.
     */
    private boolean isUpRegister;
    private String levelLimitUrl;

    private boolean isDebugMode;
    private static final String TAG = "selvora";

    /**
     * Order of the payment in progress, set by pay and cleared by reset or by uploadPay for pay
     * types 10 and 11; onResume polls its order state while it is non-null.
     */
    private SDKOrderParams payParams;

    private static SelvoraTouTiaoSDK instance;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static SelvoraTouTiaoSDK getInstance() {
        if (instance == null) {
            instance = new SelvoraTouTiaoSDK();
        }
        return instance;
    }

    @Override
    protected boolean onPostInit(YJSDKParams sdkParams) {
        super.onPostInit(sdkParams);
        // The domain and the configured path are joined directly, with no separator added between
        // them.
        levelLimitUrl = YJState.get().getDomain() + sdkParams.getString("TOUTIAO_LEVEL_LIMIT_URL");
        isDelayed = sdkParams.getBoolean("TOUTIAO_DELAYED");
        ttInitLevel = sdkParams.getInt("TOUTIAO_INIT");
        ttRegisterLevel = sdkParams.getInt("TOUTIAO_REGISTER");
        ttAppName = sdkParams.getString("TOUTIAO_APPNAME");
        ttAid = sdkParams.getInt("TOUTIAO_AID");
        isDebugMode = sdkParams.getBoolean("DATAPLAYER_MODE");
        Log.i(TAG, "TOUTIAO_DELAYED : " + isDelayed);
        Log.i(TAG, "TOUTIAO_APPNAME : " + ttAppName);
        Log.i(TAG, "TOUTIAO_AID : " + ttAid);
        // Runs after the fields above are read because initDataAnay builds its config from ttAid;
        // the method returns true whatever the initialisation does.
        initDataAnay(YJState.get().getMainActivity());
        return true;
    }

    private void initDataAnay(Activity activity) {
        // The app id is ttAid as a decimal string and the second argument, the channel, is the
        // presenter's agent id.
        InitConfig config = new InitConfig(String.valueOf(ttAid),iPresenter.getAgentId());
        config.setUriConfig(0);
        // Library log output reaches the SDK log only when DATAPLAYER_MODE was true in the
        // parameters; otherwise it is dropped.
        config.setLogger(new ILogger() {
            @Override
            public void log(String msg, Throwable e) {
                if(isDebugMode) {
                    Log.d(TAG,msg,e);
                }
            }
        });
        config.setEnablePlay(true);
        //open auto start.
        config.setAutoStart(true);
        AppLog.init(activity, config);
        isInitTouTiao = true;
        Log.d( "initDataAnay initTT");
    }

    @Override
    void dispatchRegisterEvent(String account, int registerType) {
        super.dispatchRegisterEvent(account, registerType);
        // Reports register even if submitExtraData already did, then sets the flag so later
        // extra-data submissions skip their own register report.
        GameReportHelper.onEventRegister("register", true);
        Log.d(TAG, "result:  dispatchRegisterEvent  register");
        isUpRegister = true;
    }

    @Override
    public void submitExtraData(Activity activity, YJUserExtraData extraData) {
        super.submitExtraData(activity, extraData);
        try {
            Log.d( "toutiao submitExtraData");
            int roleLevel = extraData.getRoleLevel();
            Log.d(TAG, "roleLevel -- " + roleLevel);
            // Data types 2, 3 and 4 send role creation, enter_game login and level-up; any other
            // type adds nothing to the superclass handling.
            switch (extraData.getDataType()){
                case 2:
                    // A role creation counts as registration if no register event has gone out
                    // yet, so register is sent before the role event.
                    if(!isUpRegister) {
                        GameReportHelper.onEventRegister("register", true);
                        Log.d(TAG, "result:  submitExtraData  register");
                        isUpRegister = true;
                    }
                    GameReportHelper.onEventCreateGameRole(extraData.getRoleName());
                    break;
                case 3:
                    GameReportHelper.onEventLogin("enter_game", true);
                    Log.d(TAG, "result:  submitExtraData  enter_game");
                    break;
                case 4:
                    GameReportHelper.onEventUpdateLevel(extraData.getRoleLevel());
                    Log.d(TAG, "result:  submitExtraData onEventUpdateLevel");
                    // Level-ups below 5 also count as registration: a level-up report with
                    // roleLevel 3 and no earlier register sends register right after the level
                    // event, while level 5 or above never does here.
                    if (roleLevel < 5 && !isUpRegister) {
                        GameReportHelper.onEventRegister("register", true);
                        Log.d(TAG, "roleLevel >= " + ttRegisterLevel +" upload register");
                        Log.d(TAG, "result:  submitExtraData 5 upload register");
                        isUpRegister = true;
                    }

                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void reset() {
        super.reset();
        // Clears the stored order so a later onResume neither queries nor reports it.
        payParams = null;
    }

    @Override
    public void pay(Activity activity, SDKOrderParams params) {
        super.pay(activity, params);
        // Stored after the superclass starts the payment so payResultCallback and onResume can
        // read price, count and product later.
        payParams = params;
    }

    @Override
    protected void payResultCallback(int code, int payType) {
        super.payResultCallback(code, payType);
        if(payParams == null) {
            Log.w("pay param is null");
        } else {
            Log.d(TAG, "payResultCallback:code==" + code + ",money==" + payParams.getPrice()
                    + ",type==" + payType);
            // Only code -153 leads to reporting, so the flag passed to uploadPay is always true on
            // this path.
            if(code == -153) {
                uploadPay(code == -153 , payType);
            }
        }
    }

    private void uploadPay(boolean result, int payType) {
        if(payParams != null) {
            // Only pay types 10 and 11 are reported; for any other type payParams stays set and
            // onResume keeps polling it.
            if (payType == 10 || payType == 11) {
                // Copied into finals before the request so the callback still has them after
                // payParams is cleared below.
                final int money = payParams.getPrice();
                final int count = payParams.getBuyNum();
                final String productId = payParams.getProductId();
                final String productName = payParams.getProductName();
                try {
                    // The server is asked, with the user name and this payment's amount, whether
                    // and under which label to report the purchase.
                    iConnector.requestReportLevel(iPresenter.getUserInfo().getUname(), money, new RequestCallback() {
                        @Override
                        public void onRequestFinished(String tag, Object result) {
                            ReportLevelResultBean resultBean = (ReportLevelResultBean) result;
                            if (resultBean != null && resultBean.code == 0 && resultBean.data != null) {
                                boolean isUploadPayData = resultBean.data.isUploadPayData;
                                boolean isUploadPayDataWithMoney = resultBean.data.isUploadPayDataWithMoney;
                                int totalMoney = resultBean.data.totalPaid;
                                int limitMoney = resultBean.data.limitMoney;
                                // With isUploadPayData true and limitMoney 500: money 600 reports
                                // current_filter; money 300 with totalPaid 800 reports
                                // total_filter; money 300 with totalPaid 400 reports nothing. Type
                                // 11 is labelled alipay and type 10 wechat.
                                if (isUploadPayData) {
                                    if (money > limitMoney) {
                                        GameReportHelper.onEventPurchase("game_currency_current_filter",
                                                productName, productId, count,
                                                payType == 11 ? "alipay" : "wechat",
                                                "¥", true, money);
                                        Log.d(TAG, "result: TTUploadPayInfo game_currency_current_filter");
                                    } else if (totalMoney > limitMoney) {
                                        GameReportHelper.onEventPurchase("game_currency_total_filter",
                                                productName, productId, count,
                                                payType == 11 ? "alipay" : "wechat",
                                                "¥", true, money);
                                        Log.d(TAG, "result: TTUploadPayInfo game_currency_total_filter");
                                    }
                                }
                            }
                        }
                    });
                } catch (Exception e) {
                    // If issuing the request throws, for example when getUserInfo returns null,
                    // the purchase is reported under the exception label with the given result
                    // flag and no limit check.
                    GameReportHelper.onEventPurchase("game_currency_exception_filter",
                            productName, productId, count,
                            payType == 11 ? "alipay" : "wechat",
                            "¥", result, money);
                    Log.d(TAG, "result: TTUploadPayInfo game_currency_exception_filter");
                }
                // Cleared whether or not the request succeeded, so onResume stops polling this
                // order.
                payParams = null;
            }
        }
    }

    @Override
    protected void onLoginResult(boolean success) {
        super.onLoginResult(success);
        if(success) {
            // Ties later AppLog events to the logged-in user's uid; a failed login leaves any
            // earlier id in place.
            AppLog.setUserUniqueID(iPresenter.getUserInfo().getUid());
        }
    }

    @Override
    protected void logoutResultCallback() {
        super.logoutResultCallback();
        // Clears the id so events after logout carry no user.
        AppLog.setUserUniqueID(null);
    }

    @Override
    public void onResume(Activity activity) {
        super.onResume(activity);
        AppLog.onResume(activity);
        // While an order is still stored, its state is fetched from the server; a response with
        // ret 1 and state 1 reports it through uploadPay using lastPayType as the pay type.
        if(payParams != null) {
            iConnector.getOrderPayState(payParams.orderID, new RequestCallback() {
                @Override
                public void onRequestFinished(String tag, Object result) {
                    String jsonStr = (String) result;
                    // Empty or null responses are ignored, leaving payParams set for the next
                    // resume.
                    if (!TextUtils.isEmpty(jsonStr)) {
                        BaseResultBean bean = Utils.fromJson(jsonStr, BaseResultBean.class);
                        if (bean != null
                                && bean.ret == 1
                                && bean.state == 1) {
                            uploadPay(true, lastPayType);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onPause(Activity activity) {
        super.onPause(activity);
        // Paired with AppLog.onResume above so the library can track time in the foreground.
        AppLog.onPause(activity);
    }

    private void uploadCommonUserData() {
        Map<String, Object> header = new HashMap<>();
        header.put("level", 8);
        header.put("gender", "female");
        AppLog.setHeaderInfo((HashMap<String, Object>) header);
    }

}
