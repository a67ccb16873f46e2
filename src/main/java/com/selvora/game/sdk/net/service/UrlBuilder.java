/*
 * Builds page URLs for the login-skip page, the H5 login page and the user agreement by attaching
 * query strings to the SDK_DOMAIN or H5_DOMAIN inherited from BaseService. It makes no network
 * calls and only assembles strings.
 */
package com.selvora.game.sdk.net.service;

import android.text.TextUtils;

import com.selvora.game.sdk.net.utils.MD5;
import com.selvora.mobile.utils.Utils;

import java.util.HashMap;
import java.util.Map;

public class UrlBuilder extends BaseService {


    /**
     * appId is sent twice, as "appid" and as "logotype"; gaorever becomes "gameversion".
     */
    public String getGameLoginUrl(int appId,String gaorever,String imei,String ygame_uid,String ygame_uname,String ygame_sessionid){
        Map<String, Object> params = new HashMap<>();
        params.put("uid", ygame_uid);
        params.put("uname", ygame_uname);
        params.put("appid", appId);
        params.put("sessionid", ygame_sessionid);
        params.put("gameversion", gaorever);
        params.put("logotype", appId);
        params.put("imei", imei);
        String url = SDK_DOMAIN + "/h5/login_skip.php?" + Utils.getUrlParamsByMap(params);
        return url;
    }

    /**
     *
     * @param appId
     * @param uid
     * @param agentId 渠道ID
     * @param siteId 站点ID
     * @return
     */
    public String getH5WebUrl(int appId, String uid, String agentId, String siteId) {
        Map<String, Object> params = new HashMap<>();
        params.put("appid", appId);
        params.put("uid", uid);
        params.put("agent_id", agentId);
        params.put("site_id", siteId);
        params.put("os", "android");

        // The os value is fixed to "android"; the other query entries come from the arguments.
        String url = String.format(H5_DOMAIN + "/login.html?%s", Utils.getUrlParamsByMap(params));
        return url;
    }

    /**
     * 获取注册协议
     *
     * @param appId
     * @param version
     * @return
     */
    public String getRegisterAgreementUrl(int appId,String version) {
        // Same as the user agreement URL with an empty ext, so nothing is appended after the sign.
        return getUserAgreementUrl(appId,version,"");
    }


    /**
     * 获取用户协议
     *
     * @param appId
     * @param version
     * @param ext
     * @return
     */
    public String getUserAgreementUrl(int appId,String version, String ext) {
        // An int joined with a String gives text, so appId 3 and version "1.0" hash "31.0".
        String sign = MD5.getMD5String(appId + version);
        String url = String.format(SDK_DOMAIN + "/user_protocol.php?gameid=%s&gameversion=%s&sign=%s", appId, version, sign);
        if (!TextUtils.isEmpty(ext)) {
            // ext is joined with "&" unless it already starts with one. For example, "a=1" adds
            // "&a=1", while "&a=1" is appended unchanged.
            url += (ext.startsWith("&") ? "" : "&") + ext;
        }
        return url;
    }

}
