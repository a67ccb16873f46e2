/*
 * Makes the real-name verification calls. realNameAuthConfigStatus issues a GET with only the
 * action and game id, and reads the payload as RealNameStatusData. realNameAuth posts the name and
 * id card details with its own timestamp and signature. Neither call goes through appendParams, so
 * no device, app id or BaseRequest signature is sent. Both block until the reply is parsed.
 */
package com.selnovex.ad.sdk.http.impl;

import android.content.Context;

import com.selnovex.ad.sdk.core.IAdSDK;
import com.selnovex.ad.sdk.http.HttpHelper;
import com.selnovex.ad.sdk.http.HttpResult;
import com.selnovex.ad.sdk.http.ParamConstants;
import com.selnovex.ad.sdk.http.bean.RealNameStatusData;
import com.selnovex.ad.sdk.utils.MD5;
import com.selnovex.ad.sdk.utils.Util;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class UserRequest extends BaseRequest {
    protected static final String USER_URL = "https://sdk.adplatform.example/api/user/status.php";

    public UserRequest(Context context, IAdSDK adSDK) {
        super(context, adSDK);

    }


    public HttpResult<RealNameStatusData> realNameAuthConfigStatus() {
        Map<String, Object> objectMap = new HashMap<>();
        objectMap.put(ParamConstants.PARAM_ACTION, "nppaState");
        objectMap.put(ParamConstants.PARAM_GAMEID, adSDK.getGameId());
        String resultData = HttpHelper.get(AD_URL, objectMap);
        // The typed token lets the payload be read as RealNameStatusData instead of an untyped
        // value.
        Type type = new TypeToken<HttpResult<RealNameStatusData>>() {
        }.getType();
        HttpResult<RealNameStatusData> result = (HttpResult) Util.fromJson(resultData, type);
        return result;
    }

    public HttpResult realNameAuth(String userName, String fullName, String idCard) {
        Map<String, Object> objectMap = new HashMap<>();
        objectMap.put(ParamConstants.PARAM_ACTION, "nppaAdvertisingAuthCheck");
        // Scopes the user name by game; for example, game 7 and user "bob" give "7_bob".
        String userString = String.format("%s_%s",adSDK.getGameId(),userName);
        objectMap.put(ParamConstants.PARAM_GAMEID, adSDK.getGameId());
        objectMap.put(ParamConstants.PARAM_USER_ID, userString);
        objectMap.put(ParamConstants.PARAM_TRUE_NAME, fullName);
        objectMap.put(ParamConstants.PARAM_ID_CARD, idCard);

        long timeStamp = System.currentTimeMillis() / 1000;
        objectMap.put(ParamConstants.PARAM_TIMESTAMP, timeStamp);
        // Signs the user id, timestamp and key, leaving out the device and a separate game id. For
        // example, "7_bob", 12345 and "k" hash the string "7_bob12345k".
        String sign = MD5.getMD5(String.format("%s%s%s", userString, timeStamp, signKey));
        objectMap.put(ParamConstants.PARAM_SIGN, sign);

        String resultData = HttpHelper.post(USER_URL, objectMap);
        Type type = new TypeToken<HttpResult>() {
        }.getType();
        HttpResult result = (HttpResult) Util.fromJson(resultData, type);
        return result;

    }
}
