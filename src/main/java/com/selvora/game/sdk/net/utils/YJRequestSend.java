package com.selvora.game.sdk.net.utils;

import android.os.Handler;
import android.os.Looper;

import com.selvora.game.sdk.net.RequestCallback;

/**
 * 把请求结果在主线程交给回调
 */
public class YJRequestSend {

    private static Handler mainLoopHandler;

    public static <T> void doRequestFinished(final String flag, final T result, final RequestCallback callback) {
        getMainLoopHandler().post(new Runnable() {
            @Override
            public void run() {
                callback.onRequestFinished(flag, result);
            }
        });
    }

    private static synchronized Handler getMainLoopHandler() {
        if (mainLoopHandler == null) {
            mainLoopHandler = new Handler(Looper.getMainLooper());
        }
        return mainLoopHandler;
    }
}
