/*
 * Sends game events and ad events to the advertising endpoint. Each method builds the common
 * signed parameters through BaseRequest.appendParams and adds its own field. It then posts the map
 * and parses the reply into an untyped HttpResult. The post returns its reply directly, so each
 * call blocks its caller for the whole request.
 */
package com.selnovex.ad.sdk.http.impl;

import android.content.Context;
import android.text.TextUtils;

import com.selnovex.ad.sdk.core.IAdSDK;
import com.selnovex.ad.sdk.http.HttpHelper;
import com.selnovex.ad.sdk.http.HttpResult;
import com.selnovex.ad.sdk.http.ParamConstants;
import com.selnovex.ad.sdk.utils.Util;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Map;

public class AdRequest extends BaseRequest {
    public AdRequest(Context context, IAdSDK adSDK) {
        super(context, adSDK);

    }

    public HttpResult gameEvent(int event,String behavior) {
        Map<String, Object> stringObjectMap = appendParams("user", event);
        // A null or empty behavior leaves the parameter out entirely.
        if (!TextUtils.isEmpty(behavior)){
            stringObjectMap.put(ParamConstants.PARAM_USER_BEHAVIOR, behavior);
        }
        String resultData =   HttpHelper.post(AD_URL, stringObjectMap);
        Type type = new TypeToken<HttpResult>() {
        }.getType();
        HttpResult result = (HttpResult) Util.fromJson(resultData, type);
        return result;

    }

    public HttpResult adEvent( int event,int adType) {
        Map<String, Object> stringObjectMap = appendParams("scenario", event);
        // The SDK ad type is translated first; for example, type 3 is sent as format 5.
        stringObjectMap.put(ParamConstants.PARAM_ADFORMAT, adTypeFormat(adType));
        String resultData =   HttpHelper.post(AD_URL, stringObjectMap);
        Type type = new TypeToken<HttpResult>() {
        }.getType();
        HttpResult result = (HttpResult) Util.fromJson(resultData, type);
        return result;

    }
}
