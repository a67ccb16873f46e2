/*
 * Callback interface whose single method receives three strings: aid, mac and gaid.
 */
package com.selnovex.ad.sdk.utils;

public interface OnDeviceCompletedListener {
    public void onCompleted(String aid, String mac, String gaid);
}
