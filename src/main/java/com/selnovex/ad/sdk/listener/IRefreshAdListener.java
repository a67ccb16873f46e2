/*
 * Adds success and failure reports for automatic ad refreshes to the general ad callbacks.
 */
package com.selnovex.ad.sdk.listener;

import com.selnovex.ad.sdk.entity.AdInfo;
import com.selnovex.ad.sdk.entity.ErrorInfo;

public interface IRefreshAdListener extends IAdListener {
    void onAutoRefreshed(AdInfo adInfo);

    void onAutoRefreshFail(ErrorInfo errorInfo);

}
