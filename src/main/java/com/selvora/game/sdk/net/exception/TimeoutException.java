package com.selvora.game.sdk.net.exception;

/**
 * 访问网络超时（HTTP 408）
 */
public class TimeoutException extends Exception {

    public TimeoutException() {
        super();
    }
}
