/*
 * Generic response envelope holding a status code, a message and a typed payload.
 */
package com.selnovex.ad.sdk.http;

import java.io.Serializable;

public class HttpResult<T> implements Serializable {
    /**
     * Holds -1 until a parsed response sets it.
     */
    public int ret=-1;
    public String msg;
    public T data;
}
