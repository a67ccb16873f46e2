/*
 * Holds the settings for one ad request: placement, platform, target container and size, plus a
 * group of splash-prefixed values that are passed through unchanged. Instances are made only
 * through the nested Builder, whose setters return the builder for chaining. build() copies every
 * builder field into a new object that exposes getters only, so a built AdOptions does not change
 * when the builder is modified later.
 */
package com.selvora.game.sdk.plugin.ad;

import android.view.ViewGroup;

public final class AdOptions {
    private String placementId;  // 广告位id
    private int adPlatform = 0; // 广告平台
    private ViewGroup adViewGroup;
    private ViewGroup.LayoutParams layoutParams;
    private int adWidth;
    private int adHeight;

    /**
     * None of the splash values are validated or cross-checked here; an unset one is returned by
     * its getter as null, 0 or false.
     */
    private String splashAppId;
    private String splashAppKey;
    private String splashUnitId;
    private String splashSlotId;
    private int splashOrientation;
    private String splashPlaceId;
    private boolean splashTemplate;
    private String splashAdSourceId;

    /**
     * Collects values before construction; fields left unset keep Java defaults, so ints read 0,
     * strings and views null and splashTemplate false.
     */
    public static final class Builder {
        private int adPlatform = 0;
        private String placementId;
        private int adWidth;
        private int adHeight;

        private ViewGroup adViewGroup;
        private String splashAppId;
        private String splashAppKey;
        private String splashUnitId;
        private String splashSlotId;
        private String splashPlaceId;
        private boolean splashTemplate;
        private ViewGroup.LayoutParams layoutParams;
        private int splashOrientation;
        private String splashAdSourceId;


        public Builder() {}

        /**
         * Shortcut for new Builder().setPlacementId(placementId).
         */
        public Builder(String placementId) {
            this.placementId = placementId;
        }

        public Builder setPlacementId(String placementId) {
            this.placementId = placementId;
            return this;
        }

        /**
         * Stored as given with no range check, so any int, including the default 0, reaches
         * getAdPlatform.
         */
        public Builder setAdPlatform(int type) {
            this.adPlatform = type;
            return this;
        }

        /**
         * Width and height are kept as given, with no check for zero or negative values.
         */
        public Builder setAdWidth(int width) {
            this.adWidth = width;
            return this;
        }

        public Builder setAdHeight(int height) {
            this.adHeight = height;
            return this;
        }

        public Builder setAdViewGroup(ViewGroup group) {
            adViewGroup = group;
            return this;
        }

        public Builder setLayoutParams(ViewGroup.LayoutParams layoutParams) {
            this.layoutParams = layoutParams;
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

        public Builder setSplashTemplate(boolean template) {
            this.splashTemplate = template;
            return this;
        }

        public Builder setSplashAdSourceId(String splashAdSourceId) {
            this.splashAdSourceId = splashAdSourceId;
            return this;
        }

        public Builder setSplashOrientation(int orientation) {
            this.splashOrientation = orientation;
            return this;
        }

        /**
         * Each call makes a fresh AdOptions from the current values, so one builder can yield
         * several options objects, for example after changing only setAdWidth between calls.
         */
        public AdOptions build() {
            return new AdOptions(this);
        }
    }

    /**
     * Copies field by field; the ViewGroup and LayoutParams are shared references, so changes made
     * to those objects elsewhere show through the getters.
     */
    private AdOptions(Builder builder) {
        placementId = builder.placementId;
        adPlatform = builder.adPlatform;
        adViewGroup = builder.adViewGroup;
        layoutParams = builder.layoutParams;

        adWidth = builder.adWidth;
        adHeight = builder.adHeight;
        splashAppId = builder.splashAppId;
        splashAppKey = builder.splashAppKey;
        splashUnitId = builder.splashUnitId;
        splashSlotId = builder.splashSlotId;
        splashOrientation = builder.splashOrientation;
        splashPlaceId = builder.splashPlaceId;
        splashTemplate = builder.splashTemplate;
        splashAdSourceId = builder.splashAdSourceId;
    }

    public String getPlacementId() {
        return placementId;
    }

    public int getAdPlatform() {
        return adPlatform;
    }

    public int getAdWidth() {
        return adWidth;
    }

    public int getAdHeight() {
        return adHeight;
    }

    public ViewGroup getAdViewGroup() {
        return adViewGroup;
    }

    public ViewGroup.LayoutParams getLayoutParams() {
        return layoutParams;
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

    public boolean getSplashTemplate() {
        return splashTemplate;
    }

    public String getSplashAdSourceId() {
        return splashAdSourceId;
    }

    public int getSplashOrientation() {
        return splashOrientation;
    }
}
