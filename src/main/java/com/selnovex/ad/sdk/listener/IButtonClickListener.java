/*
 * Adds a close-button click, carrying the clicked view and its ad, to the download click callbacks
 * it inherits.
 */
package com.selnovex.ad.sdk.listener;

import android.view.View;

import com.selnovex.ad.sdk.entity.AdInfo;

public interface IButtonClickListener extends IDownloadClickListener {

    void onCloseClick(View v, AdInfo adInfo);
}
