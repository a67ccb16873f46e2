package com.selnovex.ad.sdk.listener;

import android.view.View;

import com.selnovex.ad.sdk.entity.AdInfo;

public interface IDownloadClickListener {
    /**
     * 广告下载点击回调
     *
     * @param view 点击的view
     * @param adInfo 当前广告数据
     */
    void onDownloadClick(View view, AdInfo adInfo);

}
