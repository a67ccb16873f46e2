/*
 * Receives a finished request's result together with the code passed when the request was started.
 */
package com.selnovex.ad.sdk.http;

public interface IHttpCallback<T extends HttpResult> {

    void onResult(int requestCode, T result);
}
