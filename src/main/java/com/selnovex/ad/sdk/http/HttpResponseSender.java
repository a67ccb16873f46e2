/*
 * Delivers a finished HTTP result to its callback by posting the call onto a Handler. By default
 * that Handler is bound to the main looper, so onResult runs on the UI thread rather than on the
 * worker that fetched the result.
 */
package com.selnovex.ad.sdk.http;

import android.os.Handler;
import android.os.Looper;

class HttpResponseSender {

    private static Handler mainLoopHandler;

    public static void onResponse(final int requestCode, final HttpResult result, final IHttpCallback callback) {
        onResponse(requestCode, result, callback, getMainLoopHandler());
    }

    /**
     * The callback must be non-null. It is invoked only later, when the handler's looper runs the
     * posted task.
     */
    public static void onResponse(final int requestCode, final HttpResult result, final IHttpCallback callback, Handler handler) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(requestCode, result);
            }
        });
    }

    private static Handler getMainLoopHandler() {
        // Created on first use and reused afterwards.
        if (mainLoopHandler == null) {
            mainLoopHandler = new Handler(Looper.getMainLooper());
        }
        return mainLoopHandler;
    }
}
