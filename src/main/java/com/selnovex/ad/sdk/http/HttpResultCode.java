/*
 * Holds the status value 200, which marks a successful result.
 */
package com.selnovex.ad.sdk.http;

public interface HttpResultCode {

    int SUCCESS_CODE = 200;
}
