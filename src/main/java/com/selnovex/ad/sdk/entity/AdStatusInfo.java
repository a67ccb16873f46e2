/*
 * Pairs an ad's inherited AdInfo details with two load-state flags, isLoading and isReady, which
 * are fixed at construction.
 */
package com.selnovex.ad.sdk.entity;

public class AdStatusInfo extends AdInfo {

    private boolean isLoading;
    private boolean isReady;

    public AdStatusInfo(boolean isLoading, boolean isReady, Builder builder) {
        super(builder);
        this.isLoading = isLoading;
        this.isReady = isReady;
    }

    public AdStatusInfo(Builder builder) {
        // The builder-only form reports the ad as neither loading nor ready.
        this(false, false, builder);
    }

    /**
     * 是否正在加载中
     *
     * @return boolean
     */
    public boolean isLoading() {
        return isLoading;
    }

    /**
     * 是否可用
     *
     * @return boolean
     */
    public boolean isReady() {
        return isReady;
    }

}
