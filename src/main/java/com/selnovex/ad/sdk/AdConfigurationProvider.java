/*
 * Serves ad settings to the rest of the SDK, preferring values from the bundled XML over those
 * passed in at init. The constructor loads the AdConfig once, and setInitOptions supplies
 * fallbacks for the app id and key. getAdData finds an entry in the AdConfig table by type and
 * then platform. getAdDataValue then picks one field of that entry by its AdConfig KEY_ name.
 */
package com.selnovex.ad.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.selnovex.ad.sdk.utils.Log;

import java.io.FileNotFoundException;

/**
 * @describe 广告参数设置提供者
 */
public final class AdConfigurationProvider {
    private Context context;
    private AdConfig adConfig;
    private AdInitOptions initOptions;

    private AdConfigurationProvider() {
    }

    /**
     * If loading throws, adConfig stays null and every getter returns its fallback.
     */
    AdConfigurationProvider(Context context) {
        this.context = context;

        try {
            adConfig = AdConfigLoader.getInstance().load(context);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    public void setInitOptions(AdInitOptions initOptions) {
        this.initOptions = initOptions;
    }

    /**
     * Example: if the config has app id "a", the result is "a". If the config has none and the
     * init options give "b", the result is "b". If neither has a value and initOptions is null,
     * the result is "".
     */
    public String getAppId() {
        return getAppId(initOptions == null ? "" : initOptions.getAdAppId());
    }

    public String getAppId(String defValue) {
        if (adConfig != null && !TextUtils.isEmpty(adConfig.getAppId())) {
            Log.d("read config appid");
            return adConfig.getAppId();
        }

        return defValue;
    }

    public String getAppKey() {
        return getAppKey(initOptions == null ? "" : initOptions.getAdAppKey());
    }

    public String getAppKey(String defValue) {
        if (adConfig != null && !TextUtils.isEmpty(adConfig.getAppKey())) {
            Log.d("read config appkey");
            return adConfig.getAppKey();
        }

        return defValue;
    }

    /**
     * Unlike the app id and key, no init option is consulted here; the caller supplies the
     * fallback.
     */
    public String getGDTAppId(String defValue) {
        if (adConfig != null && !TextUtils.isEmpty(adConfig.getGdtAppId())) {

            return adConfig.getGdtAppId();
        }

        return defValue;
    }

    /**
     * Platform 0 matches entries whose platform attribute was missing or unrecognized in the file.
     */
    public AdDataOptions getAdData(int type) {
        return getAdData(type, 0);
    }

    /**
     * Returns null and logs a warning when the type, or the platform within that type, has no
     * entry.
     */
    public AdDataOptions getAdData(int type, int platform) {
        AdDataOptions dataOptions = null;
        if (adConfig != null && adConfig.getAdParams() != null && adConfig.getAdParams().containsKey(type)) {
            if (adConfig.getAdParams().get(type).containsKey(platform)) {
                dataOptions = adConfig.getAdParams().get(type).get(platform);
            } else {
                Log.w(String.format("The specified platform %s property was not set", platform));
            }
        } else {
            Log.w(String.format("The specified type %s property was not set", type));
        }

        return dataOptions;
    }

    public String getAdDataValue(int type, String param, String defValue) {
        return getAdDataValue(type, 0, param, defValue);
    }

    /**
     * defValue is returned only when no entry exists. Once an entry is found the result starts as
     * "", so an unknown param name yields "" and an unset string field yields null; both cases are
     * logged. Orientation and template always give non-empty text: the number, or "true"/"false".
     */
    public String getAdDataValue(int type, int platform, String param, String defValue) {
        String value = defValue;
        AdDataOptions dataOptions = getAdData(type, platform);
        if (dataOptions != null) {
            value = "";
            if (AdConfig.KEY_PLACEMENT_ID.equals(param)) {
                value = dataOptions.getPlacementId();
            } else if (AdConfig.KEY_SPLASH_APP_ID.equals(param)) {
                value = dataOptions.getSplashAppId();
            } else if (AdConfig.KEY_SPLASH_APP_KEY.equals(param)) {
                value = dataOptions.getSplashAppKey();
            } else if (AdConfig.KEY_SPLASH_UNIT_ID.equals(param)) {
                value = dataOptions.getSplashUnitId();
            } else if (AdConfig.KEY_SPLASH_SLOT_ID.equals(param)) {
                value = dataOptions.getSplashSlotId();
            } else if (AdConfig.KEY_SPLASH_ORIENTATION.equals(param)) {
                value = String.valueOf(dataOptions.getSplashOrientation());
            } else if (AdConfig.KEY_SPLASH_PLACE_ID.equals(param)) {
                value = dataOptions.getSplashPlaceId();
            } else if (AdConfig.KEY_SPLASH_TEMPLATE.equals(param)) {
                value = String.valueOf(dataOptions.getSplashTemplate());
            } else if (AdConfig.KEY_SPLASH_AD_SOURCE_ID.equals(param)) {
                value = dataOptions.getSplashAdSourceId();
            }

            if (TextUtils.isEmpty(value)) {
                Log.w(String.format("Unable to read value because the %s is not set", param));
            }
        }

        return value;
    }
}
