package com.selnovex.ad.sdk.http;

import android.text.TextUtils;

import com.selnovex.ad.sdk.utils.Log;
import com.selnovex.ad.sdk.utils.Util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * 同步HTTP请求, 返回响应内容; 在HttpRequestTask的线程池中执行
 */
public class HttpHelper {

    private static final int TIMEOUT = 15000;
    private static String host;

    /**
     * 替换请求地址的协议和主机(meta-data DFADSDK_AD_HOST), 为空时使用代码中的地址
     */
    public static void setHost(String adHost) {
        host = adHost;
    }

    public static String post(String url, Map<String, Object> params) {
        return request(url, "POST", Util.getUrlParamsByMap(params));
    }

    public static String get(String url, Map<String, Object> params) {
        String query = Util.getUrlParamsByMap(params);
        return request(TextUtils.isEmpty(query) ? url : url + "?" + query, "GET", null);
    }

    private static String request(String url, String method, String body) {
        if (!TextUtils.isEmpty(host)) {
            url = url.replaceFirst("^https?://[^/]+", host);
        }
        Log.d("DFSDKHttp_DEBUG", String.format("%s %s %s", method, url, body == null ? "" : body));
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod(method);
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            if (body != null) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                OutputStream out = conn.getOutputStream();
                out.write(body.getBytes("UTF-8"));
                out.close();
            }
            InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while (in != null && (len = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, len);
            }
            String result = bytes.toString("UTF-8");
            Log.d("DFSDKHttp_DEBUG", "response: " + result);
            return result;
        } catch (Exception e) {
            Log.e("DFSDKHttp_DEBUG", "request failed: " + e.getMessage());
            return null;
        } finally {
            if (conn != null) conn.disconnect();
        }
    }
}
