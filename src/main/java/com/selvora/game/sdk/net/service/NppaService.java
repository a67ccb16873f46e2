/*
 * Sends anti-addiction requests for one user: an identity check with real name and ID card, a
 * status query and a session upload, each posted to USER_STATUS_URL. Each public method starts
 * from getSignParams for the action, game id, user name, seconds timestamp and MD5 sign. It then
 * adds its own fields, URL-encodes the map, posts it and parses the reply into
 * BaseResultBean<String>. No state is kept between calls.
 */
package com.selvora.game.sdk.net.service;

import com.google.gson.reflect.TypeToken;
import com.selvora.game.sdk.net.HttpCallResult;
import com.selvora.game.sdk.net.HttpUtility;
import com.selvora.game.sdk.net.model.BaseResultBean;
import com.selvora.game.sdk.net.utils.MD5;
import com.selvora.game.sdk.utils.YJHttpUtils;
import com.selvora.mobile.utils.Utils;

import java.util.HashMap;
import java.util.Map;

public class NppaService extends BaseService{

    /**国家新闻出版总局防沉迷实名认证接口
     *
     * @param gameId
     * @param userName
     * @param realName
     * @param idCard
     * @return
     */
    public BaseResultBean reqNppaVerify(int gameId, String userName, String realName, String idCard){

        Map<String, Object> params = getSignParams(gameId, userName, "nppa_verify");
        // The real name and ID card number go out as plain form fields beside the signed ones and
        // are not part of the sign.
        params.put("truename", realName);
        params.put("idcard", idCard);

        String parameter = YJHttpUtils.toUrlEncodedFormParams(params);

        HttpCallResult result = callHttpRequestAndResponse(USER_STATUS_URL, "utf8", parameter,
                HttpUtility.HttpMethod.POST);
        // The TypeToken keeps the data typed as String, though the method returns the raw
        // BaseResultBean type.
        BaseResultBean<String> obj = Utils.fromJson(result.result, new TypeToken<BaseResultBean<String>>() {
        }.getType());
        return obj;
    }

    /**国家新闻出版总局防沉迷状态查询
     *
     * @param gameId
     * @param userName
     * @return
     */
    public BaseResultBean reqNppaQuery(int gameId, String userName){

        Map<String, Object> params = getSignParams(gameId, userName, "nppa_query");

        String parameter = YJHttpUtils.toUrlEncodedFormParams(params);

        HttpCallResult result = callHttpRequestAndResponse(USER_STATUS_URL, "utf8", parameter,
                HttpUtility.HttpMethod.POST);
        BaseResultBean<String> obj = Utils.fromJson(result.result, new TypeToken<BaseResultBean<String>>() {
        }.getType());
        return obj;
    }

    /**国家新闻出版总局防沉迷上报接口
     *
     * @param gameId
     * @param userName
     * @param sessionId  当前游戏sessionId
     * @param uuid       当前登录用户身份标识
     * @param type       上报类型
     * @return
     */
    public BaseResultBean reqNppaSubmit(int gameId, String userName, String sessionId, String uuid, int type){

        Map<String, Object> params = getSignParams(gameId, userName, "nppa_upload");
        params.put("session_id", sessionId);
        params.put("uuid", uuid);
        // type is sent as a number; its allowed values are not checked here.
        params.put("type", type);

        String parameter = YJHttpUtils.toUrlEncodedFormParams(params);

        HttpCallResult result = callHttpRequestAndResponse(USER_STATUS_URL, "utf8", parameter,
                HttpUtility.HttpMethod.POST);
        BaseResultBean<String> obj = Utils.fromJson(result.result, new TypeToken<BaseResultBean<String>>() {
        }.getType());

        return obj;
    }

    private Map<String, Object> getSignParams(int gameId, String userName, String action){
        long time = System.currentTimeMillis() / 1000;
        // The signed text joins gameId, userName, the time in seconds and SDK_KEY with no
        // separators, so gameId 5, user "u" and time 100 hash "5u100" followed by SDK_KEY. A null
        // userName becomes the text "null" in the sign.
        String sign = MD5.getMD5String(gameId + userName + time + SDK_KEY);

        Map<String, Object> params = new HashMap<>();
        params.put("action", action);
        params.put("game_id", gameId);
        params.put("user_name", userName);
        params.put("time", time);
        params.put("sign", sign);
        return params;
    }

}
