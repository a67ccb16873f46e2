/*
 * Reports an ad app download from start through progress, pause, failure and finish to install.
 * Each call passes the current AdDownloadInfo.
 */
package com.selnovex.ad.sdk.listener;

import com.selnovex.ad.sdk.entity.AdDownloadInfo;

/**
 * 广告下载监听
 */
public interface IDownloadListener {
    /**
     * 下载进度改变回调
     *
     * @param downloadInfo 下载进度信息
     */
    void onProgressUpdate(AdDownloadInfo downloadInfo);

    void onDownloadStart(AdDownloadInfo downloadInfo);
    void onDownloadFinish(AdDownloadInfo downloadInfo);
    void onDownloadPause(AdDownloadInfo downloadInfo);
    void onDownloadFail(AdDownloadInfo downloadInfo);
    void onInstalled(AdDownloadInfo downloadInfo);
}
