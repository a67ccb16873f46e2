/*
 * Routes each finished network request by its flag to a handler that parses the response, updates
 * login or payment state and then notifies the OnResponseListener. The login type response has to
 * come first, because it obtains the plugin handler through onGameActivated and, from that
 * handler, the plugin UI and activity listener that the token and order handlers later use. A
 * payment runs through setCurrentPayParams, then the "pay" response that picks the route, then the
 * "order" response that fills in the order and starts the plugin's pay call. Results and error
 * codes also go to the YJAPI.SDKCallBack when one is set.
 */
package com.selvora.game.sdk;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.selvora.common.Log;
import com.selvora.common.ResLoader;
import com.selvora.common.StringUtils;
import com.selvora.game.sdk.base.IActivityListener;
import com.selvora.game.sdk.base.IPresenter;
import com.selvora.game.sdk.base.IUI;
import com.selvora.game.sdk.net.RequestCallback;
import com.selvora.game.sdk.net.model.BaseResultBean;
import com.selvora.game.sdk.net.model.LoginResultBean;
import com.selvora.game.sdk.net.model.OrderIdResultBean;
import com.selvora.game.sdk.net.model.PayStateResultBean;
import com.selvora.game.sdk.plugin.PluginEventHandler;
import com.selvora.mobile.utils.Utils;

class SDKRequestCallback implements RequestCallback {
    /**
     * Each method is called after internal state has been updated for that response;
     * onGameActivated is called during login type handling to supply the plugin handler.
     */
    public interface OnResponseListener {
        PluginEventHandler onGameActivated();

        void onLoginTypeResponse(int type);

        void onTokenResponse(YJToken token);

        void onPayTypeResponse(boolean shouldContinue, YJPayParams yjPayParams);

        void onCreateOrderResponse(String orderId);
    }

    /**
     * The payment in progress; the pay and order handlers write into it and require it to be set
     * beforehand.
     */
    private SDKOrderParams currentPayParams;
    private static final int PAY_TYPE_THIRD = 0;
    private static final int PAY_TYPE_DEFAULT = 1;
    /**
     * Means that no login type is known yet; a server answer of -1 also leaves it in place.
     */
    private final int TYPE_UNKNOWN = -1;
    private YJAPI.SDKCallBack mCallBack;
    private int loginType = TYPE_UNKNOWN;
    private PluginEventHandler pluginEventHandler;
    private IActivityListener mActivityListener;
    private IUI ui;
    private Activity mActivity;
    private IPresenter mPresenter;
    private boolean useH5SDK = false;
    private OnResponseListener onResponseListener;

    public SDKRequestCallback(@NonNull IPresenter presenter) {
        mPresenter = presenter;
    }

    public boolean isUnknownLoginType() {
        return loginType == TYPE_UNKNOWN;
    }

    public void setSDKCallback(YJAPI.SDKCallBack cb) {
        mCallBack = cb;
    }

    public void useH5SDK(boolean use) {
        useH5SDK = use;
    }

    public IActivityListener getActivityListener() {
        return mActivityListener;
    }

    /**
     * Wraps the caller's params in an SDKOrderParams so server order fields can be attached to
     * them; null resets the pending payment.
     */
    public void setCurrentPayParams(YJPayParams yp) {
        if (yp != null)
            currentPayParams = new SDKOrderParams(yp);
        else
            currentPayParams = null;
    }

    public int getLoginType() {
        return loginType;
    }

    public void setActivity(Activity activity) {
        mActivity = activity;
    }

    public void setOnResponseListener(OnResponseListener l) {
        onResponseListener = l;
    }

    /**
     * The flag must be non-null. Any flag other than the four handled here only hides the progress
     * indicator.
     */
    @Override
    public void onRequestFinished(String flag, Object obj) {
        Log.d("onRequestFinished: flag==" + flag);
        dismissProgress();
        // 获取登录账号类型回调
        if (flag.equals("getLoginType")) {
            int loginType = onLoginTypeResponse(obj);
            if (onResponseListener != null) onResponseListener.onLoginTypeResponse(loginType);
        }
        // 登录令牌回调
        else if (flag.equals("token")) {
            YJToken token = onGetTokenResponse(obj);
            if (onResponseListener != null) onResponseListener.onTokenResponse(token);
        }
        // 支付类型回调
        else if (flag.equals("pay")) {
            boolean goon = onPayTypeResponse(obj);
            if (onResponseListener != null)
                onResponseListener.onPayTypeResponse(goon, currentPayParams);
        }
        // 获取订单编号回调
        else if (flag.equals("order")) {
            String orderId = onGetOrderResponse(obj);
            if (onResponseListener != null) onResponseListener.onCreateOrderResponse(orderId);
        }
    }

    /**
     * Empty data reports init failure -6. Otherwise the text is parsed as an integer, and
     * non-numeric text such as "abc" throws into the catch, which also reports -6. "1" loads the
     * default user plugin and "2" the H5 one. Any other valid value such as "5" becomes 0, while
     * "-1" stays unknown and sends no init result. Success 0 goes out only for non-third-party
     * channels.
     */
    private int onLoginTypeResponse(Object obj) {
        dismissProgress();
        String data = (String) obj;
        loginType = TYPE_UNKNOWN;
        Log.d("onLoginTypeResponse: " + data);
        if (TextUtils.isEmpty(data)) {
            if (mCallBack != null) {
                mCallBack.onInitResult(-6);
            }
        } else {
            try {
                loginType = Integer.valueOf(data);

                if (loginType != TYPE_UNKNOWN) {
                    // The listener must be set before this response, because the plugin handler it
                    // returns is used right below.
                    if (onResponseListener != null)
                        pluginEventHandler = onResponseListener.onGameActivated();
                    // H5 mode replaces any type the server sent except -1.
                    if (useH5SDK)
                        loginType = 2;

                    // 1: 默认用户插件, 2: H5 用户插件, 其余按 0 处理
                    if (loginType == 1) {
                        pluginEventHandler.reloadUserPlugin(false);
                    } else if (loginType == 2) {
                        pluginEventHandler.reloadUserPlugin(true);
                    } else {
                        loginType = 0;
                    }

                    // ui and the activity listener are assigned only here, and until then
                    // showProgress and dismissProgress do nothing.
                    ui = pluginEventHandler.getPluginUI();
                    mActivityListener = pluginEventHandler.getActivityListener();
                    if (mCallBack != null && !mPresenter.isThirdChannel()) {
                        mCallBack.onInitResult(0);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (mCallBack != null) {
                    mCallBack.onInitResult(-6);
                }
            }
        }

        return loginType;
    }

    /**
     * Success requires ret 1 and non-null data. The token is then marked successful and stored,
     * and the global logged flag is refreshed. Any other response clears login state hard, shows
     * the server message if there is one and returns an empty token. In both cases the plugin and
     * the SDK callback are told the outcome.
     */
    private YJToken onGetTokenResponse(Object obj) {
        YJToken yjToken;
        BaseResultBean<YJToken> data = (BaseResultBean<YJToken>) obj;
        if (data != null && data.ret == 1 && data.data != null) {
            yjToken = data.data;
            yjToken.setSuc(true);
            mPresenter.setToken(yjToken);
            YJState.get().isLogged = mPresenter.isLogged();

            // For third-party channels whose SDK user id differs from the username, a minimal
            // login result is built from the token's uid and name so the presenter holds user
            // info.
            if (mPresenter.isThirdChannel()) {
                if (!yjToken.getSdkUserID().equals(yjToken.getUsername())) {
                    LoginResultBean info = new LoginResultBean();
                    info.setUid(String.valueOf(yjToken.getUserID()));
                    info.setUname(yjToken.getUsername());
                    mPresenter.setUserInfo(info);
                }
            }
        } else {
            mPresenter.clear(true);
            yjToken = new YJToken();
            if (data != null && !TextUtils.isEmpty(data.msg)) {
                ui.showToast(getActivity(), data.msg);
            }
        }

        // The plugin hears about the login only once its own init has finished.
        if (pluginEventHandler.isInitOK()) {
            String userId = String.valueOf(yjToken.getUserID());
            pluginEventHandler.event().onLoginFinished(yjToken.isSuc(), userId, mPresenter.getUserInfo());
        }
        if (mCallBack != null) {
            mCallBack.onLoginResult(yjToken);
        }
        return yjToken;
    }

    /**
     * Empty data returns false without any callback. Numeric text picks the route: "1" is default,
     * and anything else, such as "0" or "3", is third-party. Other text is parsed as JSON; if that
     * gives null, -150 is reported and false returned, otherwise the ratio, hide flags and result
     * type are copied in and true is returned.
     */
    private boolean onPayTypeResponse(Object obj) {
        boolean shouldContinue = false;
        String data = (String) obj;

        if (!TextUtils.isEmpty(data)) {
            if (StringUtils.isNumeric(data)) {
                if (data.equals("1")) {
                    currentPayParams.type = PAY_TYPE_DEFAULT;
                } else {
                    currentPayParams.type = PAY_TYPE_THIRD;
                }
                shouldContinue = true;
            } else {
                PayStateResultBean result = Utils.fromJson(data, PayStateResultBean.class);
                if (result == null) {
                    if (mCallBack != null) {
                        mCallBack.onPayResult(-150);
                    }
                } else {
                    currentPayParams.ratio = result.ratio;
                    // Without payInfo, the hide flags keep their current values.
                    if (result.payInfo != null) {
                        currentPayParams.hideAlipay = result.payInfo.hideAlipay;
                        currentPayParams.hideWx = result.payInfo.hideWx;
                        currentPayParams.hideUpmp = result.payInfo.hideUnionPay;
                    }
                    currentPayParams.type = result.result;
                    shouldContinue = true;
                }
            }
        }
        return shouldContinue;
    }

    /**
     * When ret is 1 and data is present, the server's order fields are copied into
     * currentPayParams. If the plugin is initialised, payment then starts, with the default-route
     * flag true only when type is 1. Otherwise -150 is reported and null is returned.
     */
    private String onGetOrderResponse(Object obj) {
        String orderId = null;
        BaseResultBean<OrderIdResultBean> data = (BaseResultBean<OrderIdResultBean>) obj;
        if (data != null && data.ret == 1 && data.data != null) {
            OrderIdResultBean orderInfo = data.data;
            orderId = orderInfo.orderID;
            currentPayParams.orderID = orderInfo.orderID;
            currentPayParams.setExtension(orderInfo.ext);
            currentPayParams.discount = orderInfo.discount;
            currentPayParams.paidAmount = orderInfo.paidAmount;
            currentPayParams.setProductId(orderInfo.productid);
            currentPayParams.payNotifyUrl = orderInfo.notifyUrl;

            if (pluginEventHandler.isInitOK()) {
                Log.d("pay type===" + currentPayParams.type);
                pluginEventHandler.event().pay(getActivity(),
                        currentPayParams, currentPayParams.type == PAY_TYPE_DEFAULT);
            }
        } else {
            if (mCallBack != null) {
                mCallBack.onPayResult(-150);
            }

            if (data != null && data.ret == -1) { // 被限制支付
                ui.showDefaultDialog(getActivity(),
                        ResLoader.getString(getActivity(), "yj_pay_limit_title_text"),
                        ResLoader.getString(getActivity(), "yj_pay_limit_content_text"), null);
            }
        }
        return orderId;
    }

    public void showProgress(String msg) {
        showProgress(getActivity(), msg);
    }

    /**
     * Falls back to the main activity held by YJState when none was set.
     */
    private Activity getActivity() {
        return mActivity != null ? mActivity : YJState.get().getMainActivity();
    }

    /**
     * Stores the activity so later toasts, dialogs and pay calls use it.
     */
    public void showProgress(Activity act, String msg) {
        setActivity(act);

        if (ui != null) {
            ui.showProgress(act, msg);
        }
    }

    /**
     * Called at the start of every response so that the indicator is hidden whatever the outcome.
     */
    public void dismissProgress() {
        if (ui != null) {
            ui.dismissProgress();
        }
    }
}
