/*
 * Video listener base with empty playback callbacks, while the general ad callbacks keep the
 * logging defaults of BaseAdListener.
 */
package com.selnovex.ad.sdk.listener;

import com.selnovex.ad.sdk.entity.AdInfo;
import com.selnovex.ad.sdk.entity.ErrorInfo;

public abstract class BaseVideoAdListener extends BaseAdListener implements IVideoAdListener {

    @Override
    public void onVideoPlayStart(AdInfo adInfo) {
    }

    @Override
    public void onVideoPlayEnd(AdInfo adInfo) {
    }

    @Override
    public void onVideoPlayFailed(AdInfo adInfo, ErrorInfo errorInfo) {
    }
}
