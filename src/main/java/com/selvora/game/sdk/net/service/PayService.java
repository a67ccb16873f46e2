package com.selvora.game.sdk.net.service;

import com.google.gson.reflect.TypeToken;
import com.selvora.game.sdk.net.HttpCallResult;
import com.selvora.game.sdk.net.HttpUtility;
import com.selvora.game.sdk.net.model.BaseResultBean;
import com.selvora.game.sdk.net.model.RechargeWebJavaBean;
import com.selvora.game.sdk.net.model.SupportPaymentMethodData;
import com.selvora.game.sdk.net.utils.MD5;
import com.selvora.game.sdk.utils.YJHttpUtils;
import com.selvora.mobile.utils.Utils;

import java.util.HashMap;
import java.util.Map;

public class PayService extends BaseService {

    /**
     * 支付平台类型（同 getLoginPlatformFlag，do=pay）：1 为 SDK 支付，其它为第三方
     */
    public String getChargePlatformFlag(int appId, String channelId, String username, String agentId, String siteId,
                                        String channelKey, String gameVersion, String loginType, String imei) {
        long time = System.currentTimeMillis() / 1000;
        String sign = MD5.getMD5String(appId + String.valueOf(time) + channelId);

        Map<String, Object> params = getBaseParams(sign, time, "pay");
        params.put("appid", appId);
        params.put("platform", channelId);
        params.put("username", username);
        params.put("agent_id", agentId);
        params.put("site_id", siteId);
        params.put("channelkey", channelKey);
        params.put("gameVersion", gameVersion);
        params.put("login_type", loginType);
        params.put("imei", imei);

        HttpCallResult result = callHttpRequestAndResponse(BASE_PLATFORMSTATE, "utf8",
                YJHttpUtils.toUrlEncodedFormParams(params), HttpUtility.HttpMethod.POST);
        return result == null ? null : result.result;
    }

    /**
     * 下单
     *
     * @param extension OrderIdRequestBean 的 JSON
     */
    public String getThirdOrderId(int gameId, String appKey, String channelId, String extension, String gameVersion,
                                  int yearOfBirth, int realname) throws Exception {
        long time = System.currentTimeMillis() / 1000;
        Map<String, Object> params = new HashMap<>();
        params.put("appID", gameId);
        params.put("channelID", channelId);
        params.put("extension", extension);
        params.put("gameVersion", gameVersion);
        params.put("yearOfBirth", yearOfBirth);
        params.put("realname", realname);
        params.put("time", time);
        params.put("sign", MD5.getMD5String(appKey + time));

        HttpCallResult result = callHttpRequestAndResponse(GETORDER_URL, "utf8",
                YJHttpUtils.toUrlEncodedFormParams(params), HttpUtility.HttpMethod.POST);
        transformsException(result);
        return result.result;
    }

    public RechargeWebJavaBean UpmpUpload(String appId, String appKey, String serverId, String money, String uname,
                                          String agentId, String order, String siteId, String channelId) throws Exception {
        return upload("upmp", appId, appKey, serverId, money, uname, agentId, siteId, order, channelId);
    }

    public RechargeWebJavaBean alipayUpload(String appId, String appKey, String serverId, String money, String uname,
                                            String agentId, String siteId, String order, String channelId) throws Exception {
        return upload("alipay", appId, appKey, serverId, money, uname, agentId, siteId, order, channelId);
    }

    public RechargeWebJavaBean wechatUpload(String appId, String appKey, String serverId, String money, String uname,
                                            String agentId, String order, String siteId, String channelId) throws Exception {
        return upload("wechat", appId, appKey, serverId, money, uname, agentId, siteId, order, channelId);
    }

    private RechargeWebJavaBean upload(String payType, String appId, String appKey, String serverId, String money,
                                       String uname, String agentId, String siteId, String order, String channelId) throws Exception {
        long time = System.currentTimeMillis() / 1000;
        Map<String, Object> params = new HashMap<>();
        params.put("pay_type", payType);
        params.put("appid", appId);
        params.put("server_id", serverId);
        params.put("money", money);
        params.put("uname", uname);
        params.put("agent_id", agentId);
        params.put("site_id", siteId);
        params.put("orderid", order);
        params.put("channel_id", channelId);
        params.put("time", time);
        params.put("sign", MD5.getMD5String(appKey + time));

        HttpCallResult result = callHttpRequestAndResponse(BASE_PAY_URL, "utf8",
                YJHttpUtils.toUrlEncodedFormParams(params), HttpUtility.HttpMethod.POST);
        transformsException(result);
        return Utils.fromJson(result.result, RechargeWebJavaBean.class);
    }

    /**
     * 订单支付状态：原样返回（ret 1 且 state 1 为已支付）
     */
    public String getOrderPayState(String orderId, String appId) throws Exception {
        long time = System.currentTimeMillis() / 1000;
        Map<String, Object> params = new HashMap<>();
        params.put("orderid", orderId);
        params.put("appid", appId);
        params.put("time", time);
        params.put("sign", MD5.getMD5String(appId + orderId + time + SDK_KEY));

        HttpCallResult result = callHttpRequestAndResponse(BASE_PAY_CALLBACK_URL, "utf8",
                YJHttpUtils.toUrlEncodedFormParams(params), HttpUtility.HttpMethod.POST);
        transformsException(result);
        return result.result;
    }

    public BaseResultBean<String> expandPay(int gameId, String agentId, String siteId, String uname, String serverId,
                                            String money, String order, String ext, String roleId, String deviceId,
                                            int paymentType) throws Exception {
        Map<String, Object> params = getExpandParams(gameId, uname);
        params.put("agent_id", agentId);
        params.put("site_id", siteId);
        params.put("server_id", serverId);
        params.put("money", money);
        params.put("orderid", order);
        params.put("ext", ext);
        params.put("role_id", roleId);
        params.put("imei", deviceId);
        params.put("payment_type", paymentType);
        return postExpand(EXPAND_PAY_URL, params, new TypeToken<BaseResultBean<String>>() {
        });
    }

    public BaseResultBean<String> uploadPayData(int gameId, String uname, String order, String payType, int method) throws Exception {
        Map<String, Object> params = getExpandParams(gameId, uname);
        params.put("orderid", order);
        params.put("pay_type", payType);
        params.put("method", method);
        return postExpand(EXPAND_PAY_SUBMIT_URL, params, new TypeToken<BaseResultBean<String>>() {
        });
    }

    public BaseResultBean<SupportPaymentMethodData> supportPaymentMethod(int gameId, String uname, String agentId,
                                                                         String siteId, int method) throws Exception {
        Map<String, Object> params = getExpandParams(gameId, uname);
        params.put("agent_id", agentId);
        params.put("site_id", siteId);
        params.put("method", method);
        return postExpand(EXPAND_PAY_SUPPORT_URL, params, new TypeToken<BaseResultBean<SupportPaymentMethodData>>() {
        });
    }

    private Map<String, Object> getExpandParams(int gameId, String uname) {
        long time = System.currentTimeMillis() / 1000;
        Map<String, Object> params = new HashMap<>();
        params.put("game_id", gameId);
        params.put("user_name", uname);
        params.put("time", time);
        params.put("sign", MD5.getMD5String(gameId + uname + time + SDK_KEY));
        return params;
    }

    private <T> T postExpand(String url, Map<String, Object> params, TypeToken<T> type) throws Exception {
        HttpCallResult result = callHttpRequestAndResponse(url, "utf8",
                YJHttpUtils.toUrlEncodedFormParams(params), HttpUtility.HttpMethod.POST);
        transformsException(result);
        return Utils.fromJson(result.result, type.getType());
    }
}
