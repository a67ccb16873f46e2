/*
 * Holds the shared behaviour of the aggregation-layer SDK: getInstance lazily creates one object
 * that init wires to a presenter, a network connector, a default UI and an optional extension
 * component. It then routes UI actions, payments, login results and activity lifecycle events
 * through them. Every UI action reaches baseActionListener, which passes the code to
 * handBaseAction, handlePayAction and the extension in turn. Most handlers issue an iConnector
 * request whose callback notifies the originating action container or reports a pay result code.
 * Subclasses customise behaviour through the empty protected hooks, such as onPostInit,
 * onLoginResult, payResultCallback and onRealNameStateResult. init must run first, since almost
 * every path dereferences iPresenter, iConnector or mUi, and userStatusData is filled only after
 * onLogged fetches it.
 */
package com.selvora.game.sdk.base;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import com.selvora.common.CommonUtils;
import com.selvora.common.Log;
import com.selvora.common.StringUtils;
import com.selvora.game.sdk.SDKOrderParams;
import com.selvora.game.sdk.YJAPI;
import com.selvora.game.sdk.YJSDKParams;
import com.selvora.game.sdk.YJState;
import com.selvora.game.sdk.YJUserExtraData;
import com.selvora.game.sdk.impl.YJDefaultUI;
import com.selvora.game.sdk.net.DefaultCallback;
import com.selvora.game.sdk.net.RequestCallback;
import com.selvora.game.sdk.net.model.AlreadyReadResultBean;
import com.selvora.game.sdk.net.model.BaseResultBean;
import com.selvora.game.sdk.net.model.FloatWinInfoData;
import com.selvora.game.sdk.net.model.MessageInfo;
import com.selvora.game.sdk.net.model.RealNameVerifiedResultBean;
import com.selvora.game.sdk.net.model.RechargeWebJavaBean;
import com.selvora.game.sdk.net.model.UserStatusData;
import com.selvora.game.sdk.net.utils.DateTool;
import com.selvora.mobile.ActionContainerSet;
import com.selvora.mobile.YJAntiAddictionOperator;
import com.selvora.mobile.activity.YJWebReActivity;
import com.selvora.mobile.floatView.IMenu;
import com.selvora.mobile.fragment.YJExitDialogFragment;
import com.selvora.mobile.fragment.YJOnlineServiceDialogFragment;
import com.selvora.mobile.utils.PermissionHelper;
import com.selvora.mobile.utils.Utils;
import com.selvora.mobile.utils.YJSharePreferences;
import com.selvora.mobile.web.activity.H5Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * BaseSDK 聚合层SDK通用操作基础类
 *
 */
public class BaseSDK implements ISDK, IActivityListener, IMenu.OnMenuOpenListener {

    /**
     * Created on the first getInstance call and reused by every later call.
     */
    private static BaseSDK instance;

    protected BaseSDK() {
    }

    /**
     * Package-private accessor. The first call builds a plain BaseSDK, and every later call
     * returns that same object, even if a subclass instance exists elsewhere.
     */
    static BaseSDK getInstance() {
        if (instance == null) {
            instance = new BaseSDK();
        }
        return instance;
    }

    /**
     * Guards init so the wiring runs only once. The shown code never sets it back to false.
     */
    private boolean isInit = false;
    protected IPresenter iPresenter;
    protected YJAPI.SDKCallBack sdkCallBack;
    protected IConnector iConnector;
    protected IExtensionComponent sdkExtension;
    private IYJDefaultUI mUi;
    /**
     * Server-side user status, assigned only when onLogged's status request returns ret == 1. It
     * stays null until then, and getUnreadMessageCount and getUnreceivedGift fall back to 0 and
     * null while it is null.
     */
    private UserStatusData userStatusData;
    /**
     * Pay type of the most recent order-state query or platform payment, kept for subclasses to
     * read.
     */
    protected int lastPayType;
    /**
     * Set by switchAccount so the next logoutResultCallback reports code 10 instead of 0. That
     * callback consumes and clears it.
     */
    private boolean switchAccount = false;
    /**
     * Replaced by a new operator on each antiAddictionInterrupt call and null before the first
     * one. The lifecycle, tip and reset helpers therefore check it before use.
     */
    private YJAntiAddictionOperator antiAddictionOperator;

    /**
     * A repeat call only refreshes sdkCallBack from the new presenter; the new presenter and
     * connector are otherwise ignored. The first call builds the default UI and registers the base
     * listener under the key BaseActionListener. It then creates the action broadcast for the game
     * id and marks the SDK initialised. Next it runs onPostInit with the presenter's config. Last,
     * it attaches an optional subclass listener and the extension component, so both can use the
     * UI and listeners already in place.
     */
    @Override
    public final void init(IPresenter iPresenter, IConnector iConnector) {
        if (isInit) {
            Log.d("sdk was init");
            sdkCallBack = iPresenter.getSDKCallBack();
            return;
        }
        this.iPresenter = iPresenter;
        this.iConnector = iConnector;

        mUi = new YJDefaultUI(iPresenter);
        mUi.addActionListener("BaseActionListener", baseActionListener);
        // The broadcast is created against the main activity held by YJState, not an activity
        // passed in; onDestroy later unregisters its receiver.
        ActionBroadcast.create(getMainActivity(), this.iPresenter.getGameId());
        YJSDKParams sdkConfig = iPresenter.getSDKConfig();

        isInit = true;
        sdkCallBack = iPresenter.getSDKCallBack();

        onPostInit(sdkConfig);
        // A subclass can contribute a second listener. Its key is the subclass's simple name plus
        // a suffix, so it differs from the base listener's key.
        IActionListener actionListener = appendActionListener();
        if (actionListener != null) {
            getOwnerUI().addActionListener(getClass().getSimpleName() + "AppendActionListener", actionListener);
        }
        // The extension, when ExtensionComponentQueue yields one, gets the presenter, this SDK,
        // the shared listener set and the owner UI. When it is null, the payment, login and
        // lifecycle paths below fall back to the base behaviour.
        sdkExtension = ExtensionComponentQueue.init(getMainActivity().getApplicationContext());
        if (sdkExtension != null) {
            sdkExtension.init(iPresenter, this);
            sdkExtension.setActionListener(ActionListenerSet.get());
            sdkExtension.setSDKUI(getOwnerUI());
        }
    }

    /**
     * Hook that runs once, during the first init, after the UI and callback are set and before the
     * extension is created. init ignores its return value.
     */
    protected boolean onPostInit(YJSDKParams sdkParams) {
        return true;
    }

    /**
     * Every action code is offered to all three handlers in a fixed order: base actions, then pay
     * actions, then the extension. A code unknown to one switch is simply ignored by it and still
     * reaches the others.
     */
    private IActionListener baseActionListener = new IActionListener() {
        @Override
        public void handleAction(int whatAction, IActionContainer actionContainer, Bundle data) {
            handBaseAction(whatAction, actionContainer, data);
            handlePayAction(whatAction, actionContainer, data);
            if (sdkExtension != null) {
                sdkExtension.handleExtensionAction(whatAction, actionContainer, data);
            }
        }
    };

    /**
     * Subclasses may override this to supply their own UI. The default is the YJDefaultUI built in
     * init.
     */
    protected IUI getOwnerUI() {
        return mUi;
    }

    /**
     * Returns the owner UI. If an override returns null, it falls back to the default UI built in
     * init.
     */
    IUI getUI() {
        IUI iUI = getOwnerUI();
        if (getOwnerUI() == null) {
            iUI = mUi;
        }
        return iUI;
    }

    /**
     * Default contributes no extra listener; init skips registration when this returns null.
     */
    protected IActionListener appendActionListener() {
        return null;
    }

    /**
     * Asks the server for the logged-in user's real-name status and reports true only when ret ==
     * 1. Any other result, including null, reports false, and the server message is toasted when
     * there is one. The callback dismisses a progress dialog, but this method does not show one
     * itself.
     */
    protected final void checkRealNameState() {
        iConnector.getRealNameVerifiedState(iPresenter.getToken().getUsername(),
                new RequestCallback() {
                    @Override
                    public void onRequestFinished(String key, Object obj) {
                        getUI().dismissProgress();
                        RealNameVerifiedResultBean resultBean = (RealNameVerifiedResultBean) obj;
                        if (resultBean != null && resultBean.ret == 1) {
                            onRealNameStateResult(true, resultBean);
                        } else {
                            if (resultBean != null && resultBean.ret != 1 &&
                                    !TextUtils.isEmpty(resultBean.msg)) {
                                getOwnerUI().showToast(getMainActivity(), resultBean.msg);
                            }
                            onRealNameStateResult(false, resultBean);
                        }
                    }
                });
    }

    /**
     * Hook for checkRealNameState's outcome. model may be null when verified is false.
     */
    protected void onRealNameStateResult(boolean verified, RealNameVerifiedResultBean model) {

    }

    /**
     * Acts only for login type 2 and only when the given activity is an H5Activity, which then
     * loads the presenter's H5 URL. Every other combination does nothing in this class.
     */
    @Override
    public void login(Activity activity) {
        // login type 2: H5 login
        if (iPresenter.getLoginType() == 2) {
            if (activity instanceof H5Activity) {
                getUI().dismissProgress();
                Log.d("login H5SDK");
                String login_url = iPresenter.getH5WebUrl();
                Log.d(login_url);
                ((H5Activity) activity).loadUrl(login_url);
            }
        }
    }

    /**
     * Age is the current year from DateTool minus the parsed birth year; for example, a birth year
     * 18 below the current year gives 18. Each call builds a new operator, replacing any earlier
     * one, binds it to the main activity and forwards its result to onPostAntiAddictionInterrupt.
     */
    protected final void antiAddictionInterrupt(String username, String yearOfBirth, String resultJson) {
        int age = DateTool.getYear() - StringUtils.string2Num(yearOfBirth, 0);
        antiAddictionOperator = new YJAntiAddictionOperator(iPresenter, iConnector, getUI());
        antiAddictionOperator.setActivity(getMainActivity());
        antiAddictionOperator.setAntiAddictionCallback(new YJAntiAddictionOperator.AntiAddictionCallback() {
            @Override
            public void onAntiAddictionResult(boolean state, int antiAddictionDes, String data) {
                onPostAntiAddictionInterrupt(state, antiAddictionDes, data);
            }
        });
        antiAddictionOperator.start(username, age, resultJson);
    }

    /**
     * Hook receiving the anti-addiction operator's result state, description code and data string.
     */
    protected void onPostAntiAddictionInterrupt(boolean login, int antiAddictionDes, String resultJson) {

    }

    /**
     * Shows the operator's time tip in the given activity. It does nothing before
     * antiAddictionInterrupt has created an operator.
     */
    protected void showTimeLimitTips(Activity activity) {
        if (antiAddictionOperator != null) {
            antiAddictionOperator.showTips(activity);
            antiAddictionOperator.isShowTimeTips();
        }
    }

    /**
     * False until antiAddictionInterrupt has created an operator; after that, it defers to the
     * operator.
     */
    protected boolean isShowTimeLimitTips() {
        return antiAddictionOperator != null ? antiAddictionOperator.isShowTimeTips() : false;
    }

    /**
     * Marks the switch so logoutResultCallback reports code 10, then logs out and back in through
     * switchUser.
     */
    @Override
    public void switchAccount(Activity activity) {
        switchAccount = true;
        switchUser(activity);
    }

    /**
     * Logout runs before login. In this class logout is empty and login acts only for H5 logins,
     * so the effect depends on overrides.
     */
    protected void switchUser(Activity activity) {
        logout(activity);
        login(activity);
    }

    @Override
    public void logout(Activity activity) {
    }

    /**
     * Puts the WeChat official-account name and exit image into the exit dialog's bundle, with
     * null values when no config exists. On confirm, it runs the subclass hook and clears
     * presenter state with false. It then either notifies the game's onExit and kills the process,
     * or, when no callback is set, exits through CommonUtils.
     */
    @Override
    public void exit(final Activity activity) {
        Bundle exitData = new Bundle();
        FloatWinInfoData.WxConfig wxConfig = getWxConfig();
        exitData.putString("wx_gzh_name", wxConfig == null ? null : wxConfig.wechatName);
        exitData.putString("wxgzh_quit_img", wxConfig == null ? null : wxConfig.quitImage);
        mUi.showExitDialog(activity, exitData, new YJExitDialogFragment.OnExitListener() {
            @Override
            public void exitSuccess(int type) {
                Log.d("exit YJSDK");
                exitResultCallback();
                iPresenter.clear(false);
                if (sdkCallBack != null) {
                    sdkCallBack.onExit();
                    // The process is killed right after onExit returns, so anything the game
                    // callback does asynchronously will not complete.
                    android.os.Process.killProcess(android.os.Process.myPid());
                } else {
                    CommonUtils.exitApp(activity);
                }
            }

        });
    }

    protected void exitResultCallback() {

    }

    /**
     * Null when the presenter has no float-window info or that info has no WeChat config;
     * otherwise the config itself.
     */
    protected final FloatWinInfoData.WxConfig getWxConfig() {
        return iPresenter.getFloatWinInfo() == null ? null :
                iPresenter.getFloatWinInfo().wxConfig == null ? null :
                        iPresenter.getFloatWinInfo().wxConfig;
    }

    @Override
    public void submitExtraData(Activity activity, YJUserExtraData extraData) {
        if (sdkExtension != null) {
            sdkExtension.submitUserData(activity, extraData);
        }
    }

    /**
     * Entry point for payments. With an extension, beforePay decides when to continue, and the pay
     * dialog appears only if it calls payAfter. Without an extension, the dialog is shown at once.
     */
    final void doPay(final Activity activity, final SDKOrderParams sdkOrderParams) {
        IExtensionComponent.OnExecuteCallback<Void> payAfter = new IExtensionComponent.OnExecuteCallback<Void>() {
            @Override
            public Void onCallback() {
                Log.w("now start pay");
                pay(activity, sdkOrderParams);
                return null;
            }
        };
        if (sdkExtension != null) {
            sdkExtension.beforePay(activity, sdkOrderParams, payAfter);
        } else {
            payAfter.onCallback();
        }
    }

    /**
     * Posted with runOnUiThread so the dialog is shown on the UI thread whatever thread calls pay.
     * The payment type, description and icon come from the extension or from the defaults below.
     */
    @Override
    public void pay(final Activity activity, final SDKOrderParams sdkOrderParams) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mUi.showPayDialog(activity, sdkOrderParams, getPaymentType(), getPaymentDesc(), getPaymentIcon());
            }
        });
    }


    /**
     * 0 without an extension. requestOrderState compares this value with 102 to decide whether to
     * upload a completed order.
     */
    protected int getPaymentType() {
        return sdkExtension != null ? sdkExtension.getPaymentType() : 0;
    }

    /**
     * Empty string without an extension, as is getPaymentIcon.
     */
    protected String getPaymentDesc() {
        return sdkExtension != null ? sdkExtension.getPaymentDesc() : "";
    }

    protected String getPaymentIcon() {
        return sdkExtension != null ? sdkExtension.getPaymentIcon() : "";
    }

    /**
     * Hides the float view, closes every open action container and clears the anti-addiction
     * operator and the extension. It does not touch userStatusData or the presenter.
     */
    @Override
    public void reset() {
        getUI().hideFloatView();
        ActionContainerSet.get().closeAll();
        if (antiAddictionOperator != null) {
            antiAddictionOperator.clear();
        }
        if (sdkExtension != null) {
            sdkExtension.clear();
        }
    }

    /**
     * Forwarded on both pause and resume; does nothing before an operator exists.
     */
    private void updateOnlineTime() {
        if (antiAddictionOperator != null) {
            antiAddictionOperator.updateTime();
        }
    }

    /**
     * Clears presenter state with true, whereas exit passes false.
     */
    protected final void clearAll() {
        iPresenter.clear(true);
    }

    /**
     * Falls back to the main activity when the container is null or its activity is null,
     * finishing or destroyed. Dialogs and toasts then attach to the main activity instead of a
     * dying one.
     */
    protected final Activity getContainerActivity(IActionContainer container) {
        if (container == null || container.getActivity() == null || container.getActivity().isFinishing() ||
                container.getActivity().isDestroyed()) {
            return getMainActivity();
        }
        return container.getActivity();
    }

    /**
     * Sends the response through the ActionBroadcast singleton created in init.
     */
    protected final void sendActionResponse(int action, Object dataChanged, Bundle data, boolean success) {
        ActionBroadcast.getInstance().onActionResponse(action, dataChanged, data, success);
    }


    /**
     * Handles the non-payment action codes. Codes not listed here are ignored, since the same code
     * also goes to handlePayAction and the extension.
     */
    protected void handBaseAction(int whatAction, IActionContainer actionContainer, Bundle data) {
        switch (whatAction) {
//            消息
            case 204:
                requestMessageInfo(whatAction, actionContainer, data);
                break;
            case 205:
                updateMsgReadState(whatAction, actionContainer, data);
                break;

//            礼包
            case 206:
                requestGiftInfo(whatAction, actionContainer, data);
                break;
            case 207:
                getGiftCode(whatAction, actionContainer, data);
                break;
            case 215:
                requestCustomerService(whatAction, actionContainer, data);
                break;
//            微信公众号
            case 304:
                // Shows the WeChat account dialog with the account name and QR code from the
                // float-window WeChat config.
                getOwnerUI().showWxGzhDialog(getContainerActivity(actionContainer), getWxConfig().wechatName, getWxConfig().qrcode);
                break;

            //权限控制
            case 111:
                requestPermission(whatAction, actionContainer, data);
                break;
            //首页
            case 116:
                getOwnerUI().showHomeDialog(getContainerActivity(actionContainer));
                break;
            //邮件中心
            case 117:
                getOwnerUI().showMailDialog(getContainerActivity(actionContainer));
                break;
            //礼包列表
            case 118:
                getOwnerUI().showGiftDialog(getContainerActivity(actionContainer));
                break;
            //客服中心
            case 119:
                getOwnerUI().showCustomerServiceDialog(getContainerActivity(actionContainer));
                break;
            //在线客服
            case 120: {
                // The call id comes from the action bundle and is 0 when the key is absent.
                int callId = data.getInt("ActionCode.Argument.code", 0);
                getOwnerUI().gotoOnlineCustomerService(getContainerActivity(actionContainer), callId);
            }
            break;
            //缓存更新
            case 601:
                dealUpdateCache(whatAction, actionContainer, data);
                break;


        }
    }

    /**
     * Fetches the message list and recounts unread messages from it. It then hands the raw result
     * to the container, even when that result is null.
     */
    protected void requestMessageInfo(final int whatAction, final IActionContainer actionContainer, Bundle data) {
        iConnector.getMessageInfo(new RequestCallback() {
            @Override
            public void onRequestFinished(String key, Object obj) {
                BaseResultBean<List<MessageInfo>> resultBean = (BaseResultBean<List<MessageInfo>>) obj;
                updateMSGTipNum(resultBean);
                if (actionContainer != null) {
                    actionContainer.notifyDataChanged(whatAction, resultBean);
                }
            }
        });
    }

    /**
     * After a confirmed read (ret == 1 with cached status), the unread count drops by one but
     * never below zero: 3 becomes 2, and 0 stays 0. The container receives the raw result whether
     * or not the update took place.
     */
    private void updateMsgReadState(final int whatAction, final IActionContainer actionContainer, Bundle data) {
        String msgId = data.getString("ActionCode.Argument.msgId");
        iConnector.updateMsgReadState(msgId, new RequestCallback() {
            @Override
            public void onRequestFinished(String key, Object obj) {
                AlreadyReadResultBean resultBean = (AlreadyReadResultBean) obj;
                if (resultBean != null && resultBean.ret == 1 && userStatusData != null) {
                    int msgNum = getUnreadMessageCount();
                    userStatusData.unreadMsg = msgNum == 0 ? 0 : msgNum - 1;
                    onMsgReadStateChanged();
                }
                if (actionContainer != null) {
                    actionContainer.notifyDataChanged(whatAction, obj);
                }
            }
        });
    }

    /**
     * Hook called after the cached unread count changes, both here and in updateMSGTipNum.
     */
    protected void onMsgReadStateChanged() {

    }

    /**
     * Relays the raw gift-list result to the container without parsing it.
     */
    private void requestGiftInfo(final int whatAction, final IActionContainer actionContainer, Bundle data) {
        iConnector.getGiftInfo(new RequestCallback() {
            @Override
            public void onRequestFinished(String key, Object obj) {
                if (actionContainer != null) {
                    actionContainer.notifyDataChanged(whatAction, obj);
                }
            }
        });
    }

    /**
     * Sends the giftCode value from the bundle and relays the raw server result to the container.
     */
    private void getGiftCode(final int whatAction, final IActionContainer actionContainer, Bundle data) {
        String giftCode = data.getString("ActionCode.Argument.giftCode");
        iConnector.getGiftCode(giftCode, new RequestCallback() {
            @Override
            public void onRequestFinished(String key, Object obj) {
                if (actionContainer != null) {
                    actionContainer.notifyDataChanged(whatAction, obj);
                }
            }
        });
    }

    /**
     * Role name, role id and server id come from the last submitted extra data, or stay empty when
     * there is none. A progress dialog is shown before the request and dismissed in the callback.
     */
    private void requestCustomerService(final int whatAction, final IActionContainer actionContainer, Bundle data) {
        String roleName = "";
        String roleId = "";
        String serverId = "";
        if (YJState.get().getUserExtraData() != null) {
            roleName = YJState.get().getUserExtraData().getRoleName();
            roleId = YJState.get().getUserExtraData().getRoleID();
            serverId = YJState.get().getUserExtraData().getServerID();
        }
        getUI().showProgress(getContainerActivity(actionContainer), "正在获取...");
        iConnector.getCustomerServiceContact(getContainerActivity(actionContainer), iPresenter.getToken().getUsername(),
                roleId, roleName, serverId, new RequestCallback() {
                    @Override
                    public void onRequestFinished(String key, Object obj) {
                        getUI().dismissProgress();
                        if (actionContainer != null) {
                            actionContainer.notifyDataChanged(whatAction, obj);
                        }
                    }
                });
    }

    /**
     * Returns silently when the permission name or the container is missing, so the container gets
     * no answer. An already granted permission, or a later grant, reports the permission key. A
     * denial reports an empty string, so the container tells the outcomes apart by comparing
     * against the key.
     */
    private void requestPermission(final int whatAction, final IActionContainer actionContainer, Bundle data) {
        final String permissionKey = data.getString("ActionCode.Argument.permissionKey");
        String permissionName = data.getString("ActionCode.Argument.permissionName");
        if (permissionName == null || actionContainer == null) {
            return;
        }
        if (iPresenter.hasPermission(permissionName)) {
            actionContainer.notifyDataChanged(whatAction, permissionKey);
        } else {
            iPresenter.requestPermission(getContainerActivity(actionContainer), permissionKey,
                    new PermissionHelper.PermissionGrantedCallback() {
                        @Override
                        public void onPermissionGranted(String requestFlag, String... permissions) {
                            actionContainer.notifyDataChanged(whatAction, permissionKey);
                        }
                    },
                    new PermissionHelper.PermissionDeniedCallback() {
                        @Override
                        public boolean onPermissionDenied(String requestFlag, String... permissions) {
                            actionContainer.notifyDataChanged(whatAction, "");
                            return true;
                        }
                    }, permissionName
            );

        }
    }

    /**
     * Only the lastGift cache type is handled. It stores the float-window's last gift id against
     * the current user name in shared preferences; other cache names are ignored.
     */
    protected void dealUpdateCache(int whatAction, IActionContainer actionContainer, Bundle data) {
        String cacheType = data.getString("ActionCode.Argument.cacheName");

        if (cacheType.equals("lastGift")) {
            YJSharePreferences.setLastGiftId(getContainerActivity(actionContainer),
                    iPresenter.getUserInfo().getUname(), iPresenter.getFloatWinInfo().lastGiftId);
        }
    }

    /**
     * Payment action codes: 300, 301 and 302 upload an order and open the returned pay page. 303
     * queries an order's state, and 401 runs a platform payment.
     */
    private final void handlePayAction(int whatAction, IActionContainer actionContainer, Bundle data) {
        switch (whatAction) {
            // 300: weixin, 301: alipay, 302: upmp
            case 302:
            case 300:
            case 301: {
                final String service_id = data.getString("ActionCode.Argument.serverId");
                final String sum = data.getString("ActionCode.Argument.payCount");
                final String order_id = data.getString("ActionCode.Argument.order");
                // Pay type reported with failures: 301 gives 11, 300 gives 10, and 302 falls
                // through to 0.
                int payType = whatAction == 301 ? 11 :
                        whatAction == 300 ? 10 : 0;
                RequestCallback payCallback = new RequestCallback() {
                    @Override
                    public void onRequestFinished(String key, Object obj) {
                        RechargeWebJavaBean rechargeWebJavaBean = (RechargeWebJavaBean) obj;
                        // The pay page opens only when the result has ret == 1, a message, an
                        // order id and a non-empty pay URL. Any missing piece takes the failure
                        // branch.
                        if (rechargeWebJavaBean != null && rechargeWebJavaBean.msg != null && rechargeWebJavaBean.getOrderid() != null &&
                                !TextUtils.isEmpty(rechargeWebJavaBean.getPay_url()) && rechargeWebJavaBean.ret == 1) {
                            Intent intent = new Intent(getContainerActivity(actionContainer), YJWebReActivity.class);
                            intent.putExtra("order_id", order_id);
                            intent.putExtra("pay_url", rechargeWebJavaBean.getPay_url());
                            if (!TextUtils.isEmpty(rechargeWebJavaBean.getReferer_url())) {
                                intent.putExtra("referer", rechargeWebJavaBean.getReferer_url());
                            }
                            // The callback key tells which upload ran, and the bg extra passes the
                            // matching channel to the web page. An unknown key leaves bg unset.
                            if (key.equals("uploadsAlipayInfo")) {
                                intent.putExtra("bg", "alipay");
                            } else if (key.equals("uploadsWechatInfo")) {
                                intent.putExtra("bg", "weixin");
                            } else if (key.equals("uploadsUpmpOrderInfo")) {
                                intent.putExtra("bg", "upmp");
                            }
                            getContainerActivity(actionContainer).startActivity(intent);
                            // The container is closed on both branches, so the pay dialog goes
                            // away whether the page opened or not.
                            actionContainer.close();
                        } else {
                            getOwnerUI().showToast(getContainerActivity(actionContainer), "提交数据失败，请重新下单");
                            actionContainer.close();
                            Log.i(key + " params null , return");
                            if (rechargeWebJavaBean != null && !TextUtils.isEmpty(rechargeWebJavaBean.msg)) {
                                getOwnerUI().showToast(getContainerActivity(actionContainer), "" + rechargeWebJavaBean.msg);
                            }
                            // Failure is reported as -150 with the channel's pay type, which
                            // reaches both the game callback and payResultCallback.
                            notifyPayResultCallback(-150, payType);
                        }
                    }
                };
                requestPayInfo(whatAction, service_id, sum, order_id, payCallback);
                break;
            }
            case 303: {
                requestOrderState(whatAction, actionContainer, data);
                break;
            }
            case 401:
                requestPlatformPay(whatAction, actionContainer, data);
            default:
                break;
        }
    }

    /**
     * The connector call is chosen by the action code. Any other code sends nothing, so the
     * callback never runs.
     */
    private void requestPayInfo(int whatAction, String service_id, String sum, String order_id,
                                RequestCallback payCallback) {
        String username = iPresenter.getToken().getUsername();
        switch (whatAction) {
            case 300:
                iConnector.uploadsWechatPayInfo(service_id, sum, username, order_id, payCallback);
                break;
            case 301:
                iConnector.uploadsAlipayInfo(service_id, sum, username, order_id, payCallback);
                break;
            case 302:
                iConnector.uploadsUpmpOrderInfo(service_id, sum, username, order_id, payCallback);
                break;

        }
    }

    /**
     * Maps the payType string to a code (weixin 10, alipay 11, anything else 0) and stores it in
     * lastPayType before querying. The reply is a JSON string. The container and the broadcast
     * both receive it raw. Then an empty string reports -150; ret == 1 with state == 1 reports
     * -153; ret == 1 with another state reports -152 with a toast; anything else reports -150.
     */
    private void requestOrderState(final int whatAction, final IActionContainer actionContainer, final Bundle data) {
        final String order_id = data.getString("ActionCode.Argument.order");
        String payType = data.getString("ActionCode.Argument.payType");
        int code = payType.equals("weixin") ? 10 :
                payType.equals("alipay") ? 11 :
                        0;
        lastPayType = code;
        final int typeCode = code;
        iConnector.getOrderPayState(order_id, new RequestCallback() {
            @Override
            public void onRequestFinished(String key, Object obj) {
                String data1 = (String) obj;
                if (actionContainer != null) {
                    actionContainer.notifyDataChanged(whatAction, obj);
                }
                // The broadcast is sent with success false before the payload is parsed. The
                // parsed outcome travels through notifyPayResultCallback instead.
                sendActionResponse(whatAction, obj, data, false);
                BaseResultBean resultBean;
                if (TextUtils.isEmpty(data1)) {
                    notifyPayResultCallback(-150, typeCode);
                } else {
                    resultBean = Utils.fromJson(data1, BaseResultBean.class);
                    if (resultBean != null && resultBean.ret == 1) {
                        Log.d("pay state == " + resultBean.state);
                        if (resultBean.state == 1) {
                            Log.d("pay completed");
                            // The completed order is uploaded back with the raw payType string
                            // only when the extension's payment type is 102.
                            if (getPaymentType() == 102) {
                                uploadPayResultData(order_id, payType, 102);
                            }
                            notifyPayResultCallback(-153, typeCode);
                        } else {
                            notifyPayResultCallback(-152, typeCode);
                            getOwnerUI().showToast(getContainerActivity(actionContainer), resultBean.msg);
                        }
                    } else {
                        notifyPayResultCallback(-150, typeCode);
                        if (resultBean != null) {
                            getOwnerUI().showToast(getContainerActivity(actionContainer), resultBean.msg);
                        }
                    }
                    // Paid only for ret == 1 and state == 1. An empty reply skips this dispatch
                    // entirely, so the extension hears nothing in that case.
                    boolean pay = (resultBean != null && resultBean.ret == 1 && resultBean.state == 1);
                    dispatchPayResultData(actionContainer, typeCode, pay, resultBean);
                }
            }
        });
    }

    /**
     * Reads the order fields from the bundle, including a callback URL stored under the roleId key
     * and an area type under ext. It records payType in lastPayType and sends everything through
     * expandPayment with error tips suppressed.
     */
    private void requestPlatformPay(final int action, final IActionContainer actionContainer, Bundle data) {
        String serverId = data.getString("ActionCode.Argument.serverId");
        String payCount = data.getString("ActionCode.Argument.payCount");
        String orderId = data.getString("ActionCode.Argument.order");
        String payAreaType = data.getString("ActionCode.Argument.ext");
        String callbackUrl = data.getString("ActionCode.Argument.roleId");
        final int payType = data.getInt("ActionCode.Argument.payType");
        lastPayType = payType;
        iConnector.expandPayment(payType, serverId, payCount, orderId, payAreaType, callbackUrl,
                new DefaultCallback<BaseResultBean<String>>() {

                    @Override
                    public boolean isShowErrorTip() {
                        return false;
                    }

                    @Override
                    public void onResult(String flag, BaseResultBean<String> result) {
                        // Success needs ret == 1. Pay type 101 also needs data to parse to 1: data
                        // "1" counts as paid, while "0" or null does not. Only success closes the
                        // container and reports -153. A null result or ret != 1 reports -150, and
                        // ret == 1 with a failed 101 check reports no code.
                        boolean paySucceed = false;
                        if (result != null) {
                            if (result.ret == 1) {
                                paySucceed = true;
                                // pay type 101 also needs data == 1 to count as paid
                                if (payType == 101) {
                                    if (result.data != null && Integer.parseInt(result.data) == 1) {
                                        paySucceed = true;
                                    } else
                                        paySucceed = false;
                                }
                                if (paySucceed) {
                                    notifyPayResultCallback(-153, payType);
                                    if (actionContainer != null) {
                                        actionContainer.close();
                                    }
                                }
                            } else {
                                notifyPayResultCallback(-150, payType);
                            }
                        } else {
                            notifyPayResultCallback(-150, payType);
                        }
                        // The extension sees every outcome. Its return value decides whether the
                        // server message is toasted here.
                        boolean dispatch = dispatchPayResultData(actionContainer, payType, paySucceed, result);

                        // Precedence makes this (!dispatch && result != null) || paySucceed, so a
                        // success is toasted even when the extension handled it. paySucceed is
                        // only true with a non-null result.
                        if (!dispatch && result != null || paySucceed) {
                            getOwnerUI().showToast(getContainerActivity(actionContainer), result.msg);
                        }

                    }
                });
    }

    /**
     * The upload's response is ignored by its callback.
     */
    protected void uploadPayResultData(String order, String payType, int code) {
        iConnector.uploadPayData(order, payType, code, new RequestCallback() {
            @Override
            public void onRequestFinished(String key, Object obj) {
            }
        });
    }

    /**
     * Reports code 10 once after switchAccount and 0 otherwise. Clearing the flag means a later
     * plain logout reports 0.
     */
    protected void logoutResultCallback() {
        int code = 0;
        if (switchAccount) {
            code = 10;
            switchAccount = false;
        }
        if (sdkCallBack != null) {
            sdkCallBack.onLogoutResult(code);
        }
    }

    /**
     * Counts messages whose read flag is 0 and stores that as the unread total; for example, flags
     * 0, 1, 0 give 2. A null result or list leaves the count unchanged and skips the hook.
     */
    private void updateMSGTipNum(BaseResultBean<List<MessageInfo>> resultBean) {
        if (resultBean == null || resultBean.data == null) {
            return;
        }
        List<MessageInfo> objects = new ArrayList<>();
        for (MessageInfo data : resultBean.data) {
            if (data.getRead() == 0) {
                objects.add(data);
            }
        }
        if (userStatusData != null) {
            userStatusData.unreadMsg = objects.size();
        }
        onMsgReadStateChanged();
    }

    /**
     * Hook that receives every pay result code along with the pay type it belongs to.
     */
    protected void payResultCallback(int code, int payType) {
    }

    /**
     * The game callback runs first, then the subclass hook, so both see every pay result code.
     */
    protected final void notifyPayResultCallback(int code, int payType) {
        if (sdkCallBack != null) {
            sdkCallBack.onPayResult(code);
        }
        payResultCallback(code, payType);
    }

    /**
     * False without an extension. requestPlatformPay then toasts the server message itself.
     */
    protected boolean dispatchPayResultData(IActionContainer actionContainer, int payType, boolean paySucceed, BaseResultBean resultBean) {
        return sdkExtension != null ? sdkExtension.onPayResult(actionContainer, payType, paySucceed, resultBean) : false;
    }

    /**
     * Runs after a login attempt. If the subclass asks for user status, or the game data enables
     * nppaVerify, the status is fetched first with a progress dialog and error tips off. The login
     * result is dispatched only afterwards. A verified user with no nppaPi also triggers a
     * real-name query, which is not awaited.
     */
    final void onLogged(final boolean loginSucceed) {
        final IExtensionComponent.OnExecuteCallback<Void> onLoginResult = new IExtensionComponent.OnExecuteCallback<Void>() {
            @Override
            public Void onCallback() {
                Log.w("onLoginResult");
                onLoginResult(loginSucceed);
                return null;
            }
        };
        if (isReqUserStatus() || (iPresenter.getGameData() != null && iPresenter.getGameData().nppaVerify)) {
            getOwnerUI().showProgress(getMainActivity(), "正在请求");
            iConnector.getUserStatus(new DefaultCallback<BaseResultBean<UserStatusData>>() {
                @Override
                public boolean isShowErrorTip() {
                    return false;
                }

                @Override
                public void onResult(String flag, BaseResultBean<UserStatusData> result) {
                    getOwnerUI().dismissProgress();
                    if (result != null && result.ret == 1) {
                        userStatusData = result.data;
                        if (iPresenter.getGameData() != null && iPresenter.getGameData().nppaVerify
                                && userStatusData.isRealNameVerify
                                && TextUtils.isEmpty(userStatusData.nppaPi)) {
                            queryNppaRealName();
                        }
                    }
                    // Dispatched for any status response, successful or not, so the login result
                    // still reaches onLoginResult.
                    dispatchLoginFinished(loginSucceed, onLoginResult);
                }
            });
        } else {
            dispatchLoginFinished(loginSucceed, onLoginResult);
        }
    }

    /**
     * When the query fails or returns ret != 1, the cached real-name flag is cleared and the
     * stored birth year is emptied. A success changes nothing.
     */
    private void queryNppaRealName() {
        iConnector.nppaRealNameQuery(new RequestCallback() {
            @Override
            public void onRequestFinished(String key, Object obj) {
                BaseResultBean result = (BaseResultBean) obj;
                if (result == null || result.ret != 1) {
                    Log.d("reset realname");
                    if (userStatusData != null) {
                        userStatusData.isRealNameVerify = false;
                    }
                    iPresenter.getUserInfo().setYearOfBirth("");
                }
            }
        });
    }

    /**
     * With an extension, the extension is handed the callback and decides when to continue.
     * Otherwise the callback runs directly, and onLoginResult is called directly only when no
     * callback was given.
     */
    private void dispatchLoginFinished(boolean loginSucceed, IExtensionComponent.OnExecuteCallback<Void> callbackAfterDispatch) {
        if (sdkExtension != null) {
            sdkExtension.onLoginFinished(loginSucceed, callbackAfterDispatch);
        } else if (callbackAfterDispatch != null) {
            callbackAfterDispatch.onCallback();
        } else {
            onLoginResult(loginSucceed);
        }
    }

    /**
     * Default false, so only the nppaVerify game setting triggers the status request unless a
     * subclass overrides this.
     */
    protected boolean isReqUserStatus() {
        return false;
    }

    protected void onLoginResult(boolean loginSucceed) {
    }

    /**
     * 0 while no user status is cached.
     */
    protected final int getUnreadMessageCount() {
        return userStatusData == null ? 0 : userStatusData.unreadMsg;
    }

    /**
     * Returns null, not an empty list, when no user status is cached.
     */
    protected final List<Integer> getUnreceivedGift() {
        return userStatusData == null ? null : userStatusData.unreceivedGift;
    }

    /**
     * Read from YJState on every call rather than cached, so it follows any change of main
     * activity.
     */
    protected final Activity getMainActivity() {
        return YJState.get().getMainActivity();
    }


    /**
     * Passes state code 10017 to the float view here and on resume, and 10002 on pause, then
     * forwards the event to the extension.
     */
    @Override
    public void onCreate(Activity activity) {
        getUI().changeFloatViewState(false, 10017);
        if (sdkExtension != null) {
            sdkExtension.onActivityCreated(activity);
        }
    }

    @Override
    public void onStart(Activity activity) {
        if (sdkExtension != null) {
            sdkExtension.onActivityStarted(activity);
        }
    }

    @Override
    public void onPause(Activity activity) {
        getUI().changeFloatViewState(false, 10002);
        updateOnlineTime();
    }

    @Override
    public void onResume(Activity activity) {
        getUI().changeFloatViewState(false, 10017);
        updateOnlineTime();
        if (antiAddictionOperator != null) {
            antiAddictionOperator.resume(activity);
        }
        if (sdkExtension != null) {
            sdkExtension.onActivityResumed(activity);
        }
    }

    @Override
    public void onNewIntent(Activity activity, Intent newIntent) {
        if (sdkExtension != null) {
            sdkExtension.onActivityNewIntent(activity, newIntent);
        }
    }

    @Override
    public void onStop(Activity activity) {
        if (sdkExtension != null) {
            sdkExtension.onActivityStopped(activity);
        }
    }

    /**
     * Unregisters the broadcast receiver created in init on each activity destroy, before
     * notifying the extension.
     */
    @Override
    public void onDestroy(Activity activity) {
        ActionBroadcast.getInstance().unregisterReceiver();
        if (sdkExtension != null) {
            sdkExtension.onActivityDestroyed(activity);
        }
    }

    @Override
    public void onRestart(Activity activity) {
    }

    @Override
    public void onBackPressed(Activity activity) {
    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
    }

    /**
     * Only the online-service dialog gets activity results. It is looked up by class name among
     * the open action containers and skipped when absent.
     */
    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        YJOnlineServiceDialogFragment yjOnlineServiceDialogFragment =
                (YJOnlineServiceDialogFragment)
                        ActionContainerSet.get().take(YJOnlineServiceDialogFragment.class.getName());
        if (yjOnlineServiceDialogFragment != null) {
            yjOnlineServiceDialogFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onSaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void handleIntent(Activity activity) {

    }

    /**
     * Forwarded only when the extension, its menu view and that view's listener all exist.
     */
    @Override
    public void onMenuOpen(IMenu menu) {
        if (sdkExtension != null
                && sdkExtension.getFloatWinMenuView() != null
                && sdkExtension.getFloatWinMenuView().getFloatViewMenuOpenListener() != null) {
            sdkExtension.getFloatWinMenuView().getFloatViewMenuOpenListener().onMenuOpen(menu);
        }
    }

    /**
     * Starts from the presenter's extra bundle and adds the float-window info. The extension's
     * menu view may return a different bundle, which then replaces it.
     */
    protected Bundle getFloatViewExtra() {
        Bundle extra = iPresenter.getExtra();
        extra.putSerializable("floatWinInfo", iPresenter.getFloatWinInfo());
        if (sdkExtension != null && sdkExtension.getFloatWinMenuView() != null) {
            extra = sdkExtension.getFloatWinMenuView().putFloatViewExtra(extra);
        }
        return extra;
    }

}
