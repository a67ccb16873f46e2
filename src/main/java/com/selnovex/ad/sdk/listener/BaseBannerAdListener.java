/*
 * Banner listener base whose auto-refresh callbacks do nothing, while the other callbacks keep the
 * logging defaults of BaseAdListener.
 */
package com.selnovex.ad.sdk.listener;

import com.selnovex.ad.sdk.entity.AdInfo;
import com.selnovex.ad.sdk.entity.ErrorInfo;

public abstract class BaseBannerAdListener extends BaseAdListener implements IRefreshAdListener {


    @Override
    public void onAutoRefreshed(AdInfo adInfo) {

    }

    @Override
    public void onAutoRefreshFail(ErrorInfo errorInfo) {

    }
}
