/*
 * Defines a unit of HTTP work that HttpRequestTask runs, calling getResult on a pool thread.
 */
package com.selnovex.ad.sdk.http;

public interface IHttpRequest<T extends HttpResult> {
    String DEBUG_TAG = "DFSDKHttp_DEBUG";
    /**
     * These request codes tell a callback which call it is answering; they are passed through
     * unchanged.
     */
    int REQUEST_CODE_ENTER_GAME = 10100;
    int REQUEST_CODE_UPLOAD_AD = 10101;
    int REQUEST_CODE_REAL_NAME_STATUS = 20101;
    int REQUEST_CODE_REAL_NAME_AUTH = 20102;

    T getResult() throws Exception;
}
