/*
 * Carries download progress for an ad next to the ad details inherited from AdInfo. Only getters
 * are exposed, so the byte counts and names stay fixed once the object is built.
 */
package com.selnovex.ad.sdk.entity;

public class AdDownloadInfo extends AdInfo {

    private long totalBytes;
    private long currBytes;
    private String appName;
    private String fileName;

    /**
     * The ad details come from an AdInfo.Builder passed to super. Note that fileName comes before
     * appName in the arguments, the reverse of the field order, and neither byte count is
     * range-checked.
     */
    public AdDownloadInfo(long totalBytes, long currBytes, String fileName, String appName, Builder builder) {
        super(builder);
        this.totalBytes = totalBytes;
        this.currBytes = currBytes;
        this.appName = appName;
        this.fileName = fileName;
    }

    /**
     * 总字节数
     *
     * @return long
     */
    public long getDownloadTotalBytes() {
        return totalBytes;
    }

    /**
     * 当前字节数
     *
     * @return long
     */
    public long getDownloadCurrBytes() {
        return currBytes;
    }

    /**
     * 下载文件名称 一般是apk文件
     *
     * @return String
     */
    public String getDownloadFileName() {
        return fileName;
    }

    /**
     * 下载app应用名称(可能为null)
     *
     * @return String
     */
    public String getDownloadAppName() {
        return appName;
    }
}
