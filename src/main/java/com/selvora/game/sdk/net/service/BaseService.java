/*
 * Holds the endpoint addresses and shared request helpers that service subclasses use to call the
 * SDK, pay and reporting servers. All domains and the SDK key are read from YJState once, when the
 * class is loaded. Helpers build signed parameter maps and turn non-200 HTTP results into
 * exceptions. initPrivateKey fetches a key from the passport endpoint and stores it, with the
 * device id, in the shared RSAContext. encryptUDID reads both from there, so initPrivateKey must
 * succeed first.
 */
package com.selvora.game.sdk.net.service;

import android.text.TextUtils;

import com.selvora.game.sdk.YJState;
import com.selvora.game.sdk.net.HttpCallResult;
import com.selvora.game.sdk.net.HttpUtility;
import com.selvora.game.sdk.net.exception.NetworkException;
import com.selvora.game.sdk.net.exception.TimeoutException;
import com.selvora.game.sdk.net.model.PrivateKeyResult;
import com.selvora.game.sdk.net.utils.Base64;
import com.selvora.game.sdk.net.utils.MD5;
import com.selvora.game.sdk.utils.YJHttpUtils;
import com.selvora.mobile.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;

public class BaseService extends HttpUtility {
    private static final String DEFAULT_SDK_KEY = "YOUR_SDK_KEY";

    /**
     * These static fields are set once, when the class is loaded, so YJState must already hold its
     * domains by then; later changes to YJState are not seen here.
     */
    protected static final String SDK_DOMAIN = YJState.get().getDomain();

    protected static final String PAY_DOMAIN = YJState.get().getPayDomain();

    protected static final String MSDK_DOMAIN = YJState.get().getMsdkDomain();

    protected static final String H5_DOMAIN = YJState.get().getH5Domain();

    protected static final String BASE_URL = SDK_DOMAIN + "/member/passport.php";//登录注册默认链接

    //游戏首页
    protected static final String GAME_INDEX_URL = BaseService.SDK_DOMAIN + "/api/game/index.php";

    //获取更新
    protected static final String UPDATE_URL = SDK_DOMAIN + "/member/version_update.php";

    //支付
    protected static final String BASE_PAY_URL = PAY_DOMAIN + "/api/sdk/confirm";

    // 支付成功回调
    protected static final String BASE_PAY_CALLBACK_URL = SDK_DOMAIN
            + "/api/get_order_state.php";

    //隐藏悬浮链接
    protected static final String HIDE_FLOAT_URL = SDK_DOMAIN + "/api/get_hidewindow.php";

    // 手机号账号映射接口
    protected static final String BOUND_PHONE_ACCOUNT_URL = SDK_DOMAIN + "/api/new_sdk/identity_map.php";

    //数据上报
    protected static final String BASE_DATAUP_URL = MSDK_DOMAIN + "/getUserInfo.php";

    //实名认证 链接
    protected static final String REALNAME_STATE_URL = SDK_DOMAIN + "/api/checkVerified.php";

    //获取用户防沉迷状态
    protected static final String USER_STATUS_URL = SDK_DOMAIN + "/api/user/status.php";

    //平台状态
    protected static final String BASE_PLATFORMSTATE = SDK_DOMAIN + "/member/state.php";

    // 获取订单号
    protected static final String GETORDER_URL = PAY_DOMAIN + "/api/sdk/createOrder";

    //客服地址
    protected static final String KF_ADDRESS_URL = SDK_DOMAIN + "/api/kf.php";

    //token
    protected static final String TOKEN_URL = SDK_DOMAIN + "/member/token/";

    //自动登录
    protected static final String AUTO_LOGIN_URL = SDK_DOMAIN + "/member/token/autologin.php";

    //tongji
    protected static final String TJ_URL = MSDK_DOMAIN + "/tongji.php";

    //上传个人信息
    protected static final String REPORT_LEVEL_INFO_URL = SDK_DOMAIN + "/api/sbszkddm.php";

    //游戏信息上报
    protected static final String REPORT_PAY_INFO_URL = MSDK_DOMAIN + "/getreport_n.php";
    
    //获取整个游戏的公告
    protected static final String GET_ANNOUNCEMENT_URL =SDK_DOMAIN +"/api/new_sdk/elastic_frame.php";

    /**
     * 扩展支付
     */
    protected static final String EXPAND_PAY_URL = PAY_DOMAIN + "/api/expand/pay";

    //扩展支付调起游戏方接口
    protected static final String EXPAND_PAY_SUBMIT_URL = PAY_DOMAIN + "/api/expand/uploadPayData";

    //扩展支付支持的支付方式
    protected static final String EXPAND_PAY_SUPPORT_URL = PAY_DOMAIN + "/api/expand/supportPaymentMethod";

    /**
     * DEFAULT_SDK_KEY is passed to getSdkKey as its fallback argument.
     */
    protected static final String SDK_KEY = YJState.get().getSdkKey(DEFAULT_SDK_KEY);

    protected void transformsException(HttpCallResult objResult)
            throws Exception {
        // Only status 200 passes. A 408 becomes a TimeoutException, and any other code, such as
        // 500, becomes a NetworkException carrying the code and the response body.
        if (objResult.state != 200) {

            if (objResult.state == 408) {
                throw new TimeoutException();
            }
            throw new NetworkException("服务器异常:" + objResult.state + "|result:" + objResult.result);
        }
    }

    /**
     * @param gameId game_id
     * @param appKey appkey
     */
    public void initPrivateKey(int gameId, String appKey, String deviceId) throws Exception {
        // The key is fetched again whenever either value is missing, even if only UDID is null.
        // Once both are set, a different deviceId passed later is ignored. UDID is assigned only
        // after the key is created, so a failed fetch leaves it unchanged.
        if (RSAContext.shareContext().UDID == null || RSAContext.shareContext().privateKey == null) {
            String privateKey = getPrivateKey(gameId, appKey);
            RSAContext.shareContext().createPrivateKey(privateKey);
            RSAContext.shareContext().UDID = deviceId;
        }
    }

    /**
     * Needs initPrivateKey to have run, because both the key and a non-empty UDID are read from
     * the shared RSAContext.
     */
    protected String encryptUDID() throws Exception {
        if (RSAContext.shareContext().privateKey == null)
            throw new IllegalArgumentException("私钥不能为空");
        if (TextUtils.isEmpty(RSAContext.shareContext().UDID))
            throw new IllegalArgumentException("UDID不能为空");
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, RSAContext.shareContext().privateKey);
        // getBytes uses the platform default charset. The encrypted bytes are returned as Base64
        // text.
        byte[] enBytes = cipher.doFinal(RSAContext.shareContext().UDID.getBytes());
        String encryptedUdid = Base64.encode(enBytes);
        return encryptedUdid;
    }

    protected Map<String, Object> getBaseParams(String sign, long time, String doStr) {
        return getBaseParams(sign, time, doStr, null);
    }

    /**
     * channelkey is added only when the value is neither null nor empty, so callers can pass null
     * to leave it out.
     */
    protected Map<String, Object> getBaseParams(String sign, long time, String doStr, String channelKey) {
        Map<String, Object> params = new HashMap<>();
        params.put("sign", sign);
        params.put("time", time);
        params.put("do", doStr);
        if (!TextUtils.isEmpty(channelKey))
            params.put("channelkey", channelKey);

        return params;
    }

    protected Map<String, Object> getBaseParamsWithOS(String sign, long time, String doStr, String channelKey) {
        // Builds on the base map and then adds os=android, so every key from getBaseParams is
        // kept.
        Map<String, Object> params = getBaseParams(sign, time, doStr, channelKey);
        params.put("os", "android");
        return params;
    }

    protected Map<String, Object> getBaseParamsWithOS(String sign, long time, String doStr) {
        return getBaseParamsWithOS(sign, time, doStr, null);
    }

    protected Map<String, Object> getGameIndexParams(String appKey, String action) {
        Map<String, Object> params = new HashMap<String, Object>();
        if (!TextUtils.isEmpty(action)) {
            params.put("action", action);
        }
        // The time here is in seconds, while getPrivateKey uses milliseconds. At 1700000000123 ms
        // this sends time=1700000000 and signs MD5 of appKey followed by "1700000000".
        long time = System.currentTimeMillis() / 1000;
        String sign = MD5.getMD5String(appKey + time);
        params.put("time", time);
        params.put("sign", sign);
        return params;
    }


    /**
     * 获取私钥
     *
     * @return 私钥
     * @throws NetworkException
     */
    protected String getPrivateKey(int game_id, String appKey) throws Exception {
        // Milliseconds are used here, and the same value goes into both the signature and the time
        // parameter, so they must come from this one reading.
        long time = System.currentTimeMillis();
        String sign = MD5.getMD5String(appKey + time);
        Map<String, Object> params = getBaseParamsWithOS(sign, time, "getprivkey");
        params.put("appid", game_id);
        // The request body carries sign, time, do=getprivkey, os=android and appid, form-encoded
        // and sent by POST to BASE_URL.
        String parameter = YJHttpUtils.toUrlEncodedFormParams(params);
        HttpCallResult result = callHttpRequestAndResponse(BASE_URL, "utf8", parameter, HttpMethod.POST);
        // A non-200 status throws before any parsing, so fromJson only ever sees a 200 response
        // body.
        transformsException(result);
        PrivateKeyResult privateKeyResult = Utils.fromJson(result.result, PrivateKeyResult.class);
        // Only the pri_k2 field of the parsed reply is returned, and initPrivateKey passes it to
        // RSAContext.createPrivateKey.
        return privateKeyResult.getPri_k2();
    }

}
