/*
 * Holds the device identifiers androidId, imei and oaid, set through the nested Builder, and picks
 * one of them as the device ID.
 */
package com.selnovex.ad.sdk.entity;

import android.text.TextUtils;

public class DeviceInfo {

    /**
     * These fields are public, so callers can overwrite them after build and getDeviceId will read
     * the new values.
     */
    public String androidId;
    public String imei;
    public String oaid;

    private DeviceInfo(Builder builder) {
        this.imei = builder.imei;
        this.androidId = builder.androidId;
        this.oaid= builder.oaid;
    }

    public String getAndroidId() {
        return androidId;
    }

    public String getImei() {
        return imei;
    }

    public String getOaid() {
        return oaid;
    }

    public String getDeviceId() {
        // Prefers imei, then oaid, then androidId, skipping null or empty values. For example,
        // imei "" and oaid null with androidId set returns androidId, and all three empty returns
        // "" rather than null.
        return !TextUtils.isEmpty(imei) ? imei : (!TextUtils.isEmpty(oaid) ? oaid : (!TextUtils.isEmpty(androidId) ? androidId : ""));
    }

    public static class Builder {

        private String androidId;
        private String imei;
        private String oaid;

        public Builder() {

        }

        public Builder setAndroidId(String androidId) {
            this.androidId = androidId;
            return this;
        }

        public Builder setImei(String imei) {
            this.imei = imei;
            return this;
        }

        public Builder setOaid(String oaid) {
            this.oaid = oaid;
            return this;
        }

        public DeviceInfo build() {
            return new DeviceInfo(this);
        }
    }

}
