/*
 * Common base for the request classes. At construction it reads the game key to use as the signing
 * key. appendParams builds the parameter map the ad calls share: action, device, type, game and
 * app ids, optional agent and site ids, a timestamp in seconds and an MD5 signature. getDevice and
 * getSign supply the device string and the signature it needs.
 */
package com.selnovex.ad.sdk.http.impl;

import android.content.Context;
import android.text.TextUtils;

import com.selnovex.ad.sdk.core.IAdSDK;
import com.selnovex.ad.sdk.http.ParamConstants;
import com.selnovex.ad.sdk.utils.MD5;
import com.selnovex.ad.sdk.utils.Util;

import java.util.HashMap;
import java.util.Map;

class BaseRequest {

    protected static final String AD_URL = "https://sdk.adplatform.example/api/advertising_realization/index.php";
    protected IAdSDK adSDK;
    protected Context context;
    protected String signKey;

    BaseRequest(Context context, IAdSDK adSDK) {
        this.context = context;
        this.adSDK = adSDK;
        // Read once here, so an existing request object does not see a later change to the game
        // key.
        this.signKey = this.adSDK.getGameKey();

    }

    protected Map<String, Object> appendParams(String action, int type) {
        Map<String, Object> objectMap = new HashMap<>();
        String device = getDevice();
        objectMap.put(ParamConstants.PARAM_ACTION, action);
        objectMap.put(ParamConstants.PARAM_DEVICE, device);
        objectMap.put(ParamConstants.PARAM_TYPE, type);
        objectMap.put(ParamConstants.PARAM_GAMEID, adSDK.getGameId());
        objectMap.put(ParamConstants.PARAM_APPID, adSDK.getAdConfiguration().getAppId());
        // Agent and site ids are sent only when non-empty, and they are not part of the signature.
        if (!TextUtils.isEmpty(adSDK.getAgentId())) {
            objectMap.put(ParamConstants.PARAM_AGENT_ID, adSDK.getAgentId());
        }
        if (!TextUtils.isEmpty(adSDK.getSiteId())) {
            objectMap.put(ParamConstants.PARAM_SITE_ID, adSDK.getSiteId());
        }

        // Whole seconds; for example, 12345678 ms becomes 12345.
        long currentTimeSec = System.currentTimeMillis() / 1000;
        objectMap.put(ParamConstants.PARAM_TIMESTAMP, currentTimeSec);
        // The same device string and timestamp that go into the map are reused for the signature,
        // so the signed values match the sent ones.
        String sign = getSign(currentTimeSec, device);
        objectMap.put(ParamConstants.PARAM_SIGN, sign);
        return objectMap;

    }

    protected String getSign(long timeStamp, String device) {
        // Concatenates game id, device, timestamp and key with no separators. For example, game 7,
        // device "a-b", time 12345 and key "k" hash the string "7a-b12345k".
        return MD5.getMD5(String.format("%s%s%s%s", adSDK.getGameId(), device, timeStamp, signKey));
    }

    private String getDevice() {
        if (adSDK == null) {
            return "";
        }
        String oaid = adSDK.getDeviceInfo().getDeviceId();

        // Joins the Android id and the device info's id with a hyphen, as in "a-b".
        String device = String.format("%s-%s", Util.getAndroidId(context), oaid);
        return device;
    }

    // Maps the SDK ad type to the server's ad format code
    protected  int adTypeFormat(int type){
        // Types outside 0 to 5 match no case and are sent as 0.
        int format = 0;
        switch (type){
            case 0:
                format = 1;
                break;
            case 1:
                format = 2;
                break;
            case 2:
                format = 3;
                break;
            case 3:
                format = 5;
                break;
            case 4:
                format = 4;
                break;
            case 5:
                format = 6;
                break;
        }
        return format;
    }

}
