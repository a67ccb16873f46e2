package com.selvora.game.sdk.net;

/**
 * 一次 HTTP 调用的结果：状态码与正文
 */
public class HttpCallResult {
    public int state;
    public String result;

    public HttpCallResult() {
    }
}
