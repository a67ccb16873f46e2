package com.selnovex.ad.sdk.http;

import android.text.TextUtils;

import com.selnovex.ad.sdk.utils.Util;
import com.selvora.game.sdk.net.HttpCallResult;
import com.selvora.game.sdk.net.HttpUtility;

import java.net.HttpURLConnection;
import java.util.Map;

/**
 * 同步HTTP请求(在HttpRequestTask的线程池中执行), 返回响应内容, 失败时为null; 由游戏SDK的 HttpUtility 发出
 */
public class HttpHelper {

    private static String host;

    /**
     * 替换请求地址的协议和主机(meta-data DFADSDK_AD_HOST), 为空时使用代码中的地址
     */
    public static void setHost(String adHost) {
        host = adHost;
    }

    public static String post(String url, Map<String, Object> params) {
        return request(url, params, HttpUtility.HttpMethod.POST);
    }

    public static String get(String url, Map<String, Object> params) {
        return request(url, params, HttpUtility.HttpMethod.GET);
    }

    private static String request(String url, Map<String, Object> params, HttpUtility.HttpMethod method) {
        if (!TextUtils.isEmpty(host)) {
            url = url.replaceFirst("^https?://[^/]+", host);
        }
        HttpCallResult result = new HttpUtility().callHttpRequestAndResponse(url, "UTF-8", Util.getUrlParamsByMap(params), method);
        return result.state == HttpURLConnection.HTTP_OK ? result.result : null;
    }
}
