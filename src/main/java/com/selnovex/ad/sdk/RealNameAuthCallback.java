/*
 * Result codes, and the callback that receives one of them after real-name authentication.
 */
package com.selnovex.ad.sdk;

public interface RealNameAuthCallback {
    public final static int FAILED = 0;
    public final static int SUCCESS = 1;
    public final static int CANCEL = 2;
    public final static int UNOPENED = 3;

    void onAuthResult(int resultCode);
}
