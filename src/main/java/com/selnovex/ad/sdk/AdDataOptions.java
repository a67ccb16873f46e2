/*
 * Immutable settings for one ad entry: its type and platform numbers plus a placement id and a
 * group of splash-specific ids and flags. Instances come only from Builder.build. AdConfigLoader
 * fills one builder per XML item, and AdConfig files the result under its type and then its
 * platform.
 */
package com.selnovex.ad.sdk;

import android.content.res.Configuration;

/**
 * @describe 广告数据设置信息
 */
public final class AdDataOptions {
    /**
     * Type and platform numbers as produced by AdConfigLoader: 0 to 5 for type, and 0 or 101 to
     * 107 for platform.
     */
    private int type;
    private int platform;
    private String placementId;// 广告位ID 用于加载广告的唯一ID
    private String splashAppId;// 用于初始化广告SDK的ID
    private String splashAppKey;// 用于初始化广告SDK的KEY
    private String splashUnitId;// 广告位ID 用于加载广告的唯一ID
    private String splashSlotId;// 广告位ID 用于加载广告的唯一ID
    private int splashOrientation;// 开屏广告拉取时横竖屏设置
    private String splashPlaceId;// 广告位ID 用于加载广告的唯一ID
    private boolean splashTemplate;//是否模板广告
    private String splashAdSourceId; // 广告ID

    /**
     * Private so that no instance can exist without going through Builder.
     */
    private AdDataOptions() {

    }

    /**
     * Copies every builder field, so later changes to the builder do not affect a built instance.
     */
    private AdDataOptions(Builder builder) {
        this.type = builder.type;
        this.platform = builder.platform;
        this.placementId = builder.placementId;
        this.splashAppId = builder.splashAppId;
        this.splashAppKey = builder.splashAppKey;
        this.splashUnitId = builder.splashUnitId;
        this.splashSlotId = builder.splashSlotId;
        this.splashOrientation = builder.splashOrientation;
        this.splashPlaceId = builder.splashPlaceId;
        this.splashTemplate = builder.splashTemplate;
        this.splashAdSourceId = builder.splashAdSourceId;
    }

    public int getType() {
        return type;
    }

    public int getPlatform() {
        return platform;
    }

    public String getPlacementId() {
        return placementId;
    }

    public String getSplashAppId() {
        return splashAppId;
    }

    public String getSplashAppKey() {
        return splashAppKey;
    }

    public String getSplashUnitId() {
        return splashUnitId;
    }

    public String getSplashSlotId() {
        return splashSlotId;
    }

    public String getSplashPlaceId() {
        return splashPlaceId;
    }

    public int getSplashOrientation() {
        return splashOrientation;
    }

    public String getSplashAdSourceId() {
        return splashAdSourceId;
    }

    public boolean getSplashTemplate() {
        return splashTemplate;
    }

    public final static class Builder {
        private int type;
        /**
         * 0 is the platform AdConfigurationProvider looks up when none is given. An entry built
         * without setPlatform is therefore found by the lookups that take only a type.
         */
        private int platform = 0;
        private String placementId;
        private String splashAppId;
        private String splashAppKey;
        private String splashUnitId;
        private String splashSlotId;
        /**
         * Defaults used when the file omits the matching element: portrait orientation and
         * template ads turned on.
         */
        private int splashOrientation = Configuration.ORIENTATION_PORTRAIT;
        private String splashPlaceId;
        private boolean splashTemplate = true;
        private String splashAdSourceId;


        /**
         * Private so that every builder gets a type; only the public constructor that takes the
         * type is usable.
         */
        private Builder() {

        }

        public Builder(int type) {
            this.type = type;
        }

        /**
         * Copies every content field from builder but keeps this builder's own type and platform,
         * and a null argument changes nothing. Example: a type-3 builder updated from a type-0
         * builder keeps type 3 but takes the other's placement id and splash values.
         */
        public Builder update(Builder builder) {
            if (builder != null) {
                this.placementId = builder.placementId;
                this.splashAppId = builder.splashAppId;
                this.splashAppKey = builder.splashAppKey;
                this.splashUnitId = builder.splashUnitId;
                this.splashSlotId = builder.splashSlotId;
                this.splashOrientation = builder.splashOrientation;
                this.splashPlaceId = builder.splashPlaceId;
                this.splashTemplate = builder.splashTemplate;
                this.splashAdSourceId = builder.splashAdSourceId;
            }

            return this;
        }

        public Builder setPlatform(int platform) {
            this.platform = platform;

            return this;
        }

        public Builder setPlacementId(String placementId) {
            this.placementId = placementId;

            return this;
        }

        public Builder setSplashAppId(String splashAppId) {
            this.splashAppId = splashAppId;

            return this;
        }

        public Builder setSplashAppKey(String splashAppKey) {
            this.splashAppKey = splashAppKey;

            return this;
        }

        public Builder setSplashUnitId(String splashUnitId) {
            this.splashUnitId = splashUnitId;

            return this;
        }

        public Builder setSplashPlaceId(String splashPlaceId) {
            this.splashPlaceId = splashPlaceId;

            return this;
        }

        public Builder setSplashSlotId(String splashSlotId) {
            this.splashSlotId = splashSlotId;

            return this;
        }

        public Builder setSplashTemplate(boolean splashTemplate) {
            this.splashTemplate = splashTemplate;

            return this;
        }

        public Builder setSplashAdSourceId(String splashAdSourceId) {
            this.splashAdSourceId = splashAdSourceId;

            return this;
        }

        public Builder setSplashOrientation(int splashOrientation) {
            this.splashOrientation = splashOrientation;

            return this;
        }

        public AdDataOptions build() {
            return new AdDataOptions(this);
        }
    }
}
