/*
 * Holds the app-wide identifiers and a two-level table of per-ad settings read from the bundled
 * configuration. It is filled once through Builder and then only read. AdConfigLoader fills a
 * Builder while parsing and calls addAdData for each completed ad entry. AdConfigurationProvider
 * then looks entries up by ad type number and then by platform number.
 */
package com.selnovex.ad.sdk;

import java.util.HashMap;
import java.util.Map;

/**
 * @describe 广告配置信息
 */
public final class AdConfig {
    private String appId;
    private String appKey;
    private String gdtAppId;
    /**
     * The outer key is the ad type number and the inner key is the platform number. It stays null
     * when no ad entry was ever added, so readers must check it before use.
     */
    private Map<Integer, Map<Integer, AdDataOptions>> adParams;

    /**
     * Parameter names accepted by AdConfigurationProvider.getAdDataValue; each one selects a
     * single AdDataOptions field.
     */
    public static final String KEY_PLACEMENT_ID = "placementId";
    public static final String KEY_SPLASH_APP_ID = "splashAppId";
    public static final String KEY_SPLASH_APP_KEY = "splashAppKey";
    public static final String KEY_SPLASH_UNIT_ID = "splashUnitId";
    public static final String KEY_SPLASH_SLOT_ID = "splashSlotId";
    public static final String KEY_SPLASH_ORIENTATION = "splashOrientation";
    public static final String KEY_SPLASH_PLACE_ID = "splashPlaceId";
    public static final String KEY_SPLASH_TEMPLATE = "splashTemplate";
    public static final String KEY_SPLASH_AD_SOURCE_ID = "splashAdSourceId";

    /**
     * Takes the builder's map reference rather than a copy, so entries added to the same builder
     * later also show up in this instance.
     */
    AdConfig(Builder builder) {
        this.appId = builder.appId;
        this.appKey = builder.appKey;
        this.gdtAppId = builder.gdtAppId;
        this.adParams = builder.adParams;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getGdtAppId() {
        return gdtAppId;
    }

    public Map<Integer, Map<Integer, AdDataOptions>> getAdParams() {
        return adParams;
    }

    public final static class Builder {
        private String appId;
        private String appKey;
        private String gdtAppId;
        private Map<Integer, Map<Integer, AdDataOptions>> adParams;

        public Builder setAppId(String appId) {
            this.appId = appId;

            return this;
        }

        public Builder setAppKey(String appKey) {
            this.appKey = appKey;

            return this;
        }

        public Builder setGdtAppId(String gdtAppId) {
            this.gdtAppId = gdtAppId;

            return this;
        }

        /**
         * Package-private, so only code in this package can add entries. The map is created on
         * first use and a null argument is ignored. A second entry with the same type and platform
         * replaces the first one.
         */
        Builder addAdData(AdDataOptions dataOptions) {
            if (dataOptions != null) {
                if (adParams == null) {
                    adParams = new HashMap<>();
                }

                if (!adParams.containsKey(dataOptions.getType())) {
                    adParams.put(dataOptions.getType(), new HashMap<Integer, AdDataOptions>());
                }

                Map<Integer, AdDataOptions> data = adParams.get(dataOptions.getType());
                data.put(dataOptions.getPlatform(), dataOptions);

                adParams.put(dataOptions.getType(), data);
            }

            return this;
        }

        public AdConfig build() {
            return new AdConfig(this);
        }
    }
}
