package com.selvora.game.sdk.utils;

import com.selvora.game.sdk.net.HttpCallResult;
import com.selvora.game.sdk.net.HttpUtility;
import com.selvora.mobile.utils.Utils;

import java.io.Closeable;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * HTTP 工具：打开连接、关流、表单参数，以及简单的 GET/POST（返回正文，失败为 null）
 */
public class YJHttpUtils {

    public static HttpURLConnection openHttpURLConnection(String url) throws IOException {
        return (HttpURLConnection) new URL(url).openConnection();
    }

    public static void closeStream(Closeable stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * k1=v1&k2=v2，值按 UTF-8 做 URL 编码，null 值为空串
     */
    public static String toUrlEncodedFormParams(Map<String, Object> params) {
        return Utils.getUrlParamsByMap(params);
    }

    public static String httpGet(String url, Map<String, Object> params) {
        return request(url, params, HttpUtility.HttpMethod.GET);
    }

    public static String httpPost(String url, Map<String, Object> params) {
        return request(url, params, HttpUtility.HttpMethod.POST);
    }

    private static String request(String url, Map<String, Object> params, HttpUtility.HttpMethod method) {
        HttpCallResult result = new HttpUtility().callHttpRequestAndResponse(url, "utf8",
                toUrlEncodedFormParams(params), method);
        return result.state == HttpURLConnection.HTTP_OK ? result.result : null;
    }
}
