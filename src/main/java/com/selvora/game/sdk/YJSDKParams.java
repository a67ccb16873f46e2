/*
 * Typed getters over the SDK properties asset that YJPluginFactory.getSDKConfig loads, each
 * returning its own default when a key is absent.
 */
package com.selvora.game.sdk;

import java.util.Map;

public class YJSDKParams extends YJSDKConfigInfo {
    protected static final String KEY_SDK_LOG_DEBUG = "YJSDK_LOG_DEBUG";
    protected static final String KEY_SDK_ALLOW_REGISTER = "YJSDK_ALLOW_REGISTER";
    protected static final String KEY_SDK_VERSION_CODE = "YJSDK_VERSION_CODE";
    protected static final String KEY_AUTH_URL = "YJ_AUTH_URL";
    protected static final String KEY_CLEAR_DATA_MIN_VERSION = "CLEAR_DATA_MIN_VERSION";

    public YJSDKParams() {

    }

    public YJSDKParams(Map<String, String> configs) {
        super(configs);
    }

    public String getSdkVersionCode() {
        // An absent key gives an empty string rather than null.
        return !contains(KEY_SDK_VERSION_CODE) ? "" : get(KEY_SDK_VERSION_CODE, "");
    }

    public String getAuthUrl() {
        return !contains(KEY_AUTH_URL) ? "" : get(KEY_AUTH_URL, "");
    }

    public boolean isLogDebug() {
        // Debug logging defaults to on: a missing key gives true, and otherwise the stored value
        // decides.
        return !contains(KEY_SDK_LOG_DEBUG) || getBoolean(KEY_SDK_LOG_DEBUG);
    }

    public boolean isAllowRegister() {
        // get is given true as its default, so registration is allowed unless the config says
        // otherwise.
        return get(KEY_SDK_ALLOW_REGISTER, true);
    }

    public String getClearDataMinVersion() {
        return getString(KEY_CLEAR_DATA_MIN_VERSION);
    }

}
