/*
 * Builds the SDK's ad objects in two steps. createAdProduct maps an integer ad type through
 * EAdProduct to a class name and instantiates that class by reflection through its Context
 * constructor. createAd then takes such a product with the SDK and request options, checks
 * support, resolves the placement id, asks the product for an AdAdapter and wraps it in the ad
 * class chosen by the type, linking adapter and ad both ways.
 */
package com.selnovex.ad.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.selnovex.ad.sdk.core.AdAdapter;
import com.selnovex.ad.sdk.core.IAdProduct;
import com.selnovex.ad.sdk.core.IAdSDK;
import com.selnovex.ad.sdk.model.BannerAd;
import com.selnovex.ad.sdk.model.BaseAd;
import com.selnovex.ad.sdk.model.FullVideoAd;
import com.selnovex.ad.sdk.model.IAd;
import com.selnovex.ad.sdk.model.InterstitialAd;
import com.selnovex.ad.sdk.model.NativeAd;
import com.selnovex.ad.sdk.model.RewardedVideoAd;
import com.selnovex.ad.sdk.model.SplashAd;
import com.selnovex.ad.sdk.utils.Log;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Set;

final class AdFactory {

    /**
     * Every failure path returns null instead of throwing: an unknown type, an empty class name,
     * or any of the five caught reflection exceptions, so callers must check the result.
     */
    static IAdProduct createAdProduct(Context context, int adType) {
        EAdProduct product = EAdProduct.valuesOf(adType);
        if (product == null) {
            Log.e("illegal value:" + adType);
            return null;
        }
        String className = product.getClassName();
        if (TextUtils.isEmpty(className)) {
            return null;
        }

        try {
            // getConstructor only finds public constructors, so the product class needs a public
            // constructor taking exactly one Context; without it NoSuchMethodException is caught
            // and null is returned.
            Class<?> cArgs = Class.forName(className);
            Class<?>[] types = new Class[]{Context.class};
            Constructor<?> constructor = cArgs.getConstructor(types);
            Object[] args = new Object[]{context};
            return (IAdProduct) constructor.newInstance(args);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns null when the type is unsupported, a required placement id is empty, the product
     * gives no adapter, or the type is outside 0 to 5; the result is cast unchecked to the
     * caller's T.
     */
    static <T extends IAd> T createAd(IAdSDK adSDK, IAdProduct adProduct, Context context, AdDataOptions options) {
        int supportTypeId = options.getType();
        Set<Integer> supportAdTypeSet = adProduct.getSupportAdTypes();
        BaseAd ad = null;
        if (!supportAdTypeSet.contains(supportTypeId)) {
            Log.e(String.format("Your current ad typeId %s is not supported", supportTypeId));
        } else {
            String placementId = options.getPlacementId();
            // A configured value keyed by type, platform and "placementId" overrides the id from
            // the options, which is passed in as the fallback.
            if (adSDK.getAdConfiguration() != null) {
                placementId = adSDK.getAdConfiguration().getAdDataValue(options.getType(), options.getPlatform(), "placementId", placementId);
            }

            if (adProduct.requiredPlacementId() && TextUtils.isEmpty(placementId)) {
                Log.e("The placementId is null or empty");
            } else {
                AdAdapter generator = adProduct.createAdGenerator(context, placementId, adSDK, options);
                if (generator == null) {
                    Log.e("create AdAdapter error, type is " + options.getType());
                } else {
                    generator.setSupportAdPlatforms(adProduct.getSupportAdPlatforms());
                    // Example: type 2 builds a BannerAd and type 5 a FullVideoAd; a type such as 6
                    // that passed the support check matches no case and leaves ad null.
                    switch (options.getType()) {
                        case 0: {
                            Log.d("DFAD_DEBUG", "create RewardedVideoAd");
                            ad = new RewardedVideoAd(context, generator, adSDK);
                        }
                        break;
                        case 1: {
                            Log.d("DFAD_DEBUG", "create InterstitialAd");
                            ad = new InterstitialAd(context, generator, adSDK);
                        }
                        break;
                        case 2: {
                            Log.d("DFAD_DEBUG", "create BannerAd");
                            ad = new BannerAd(context, generator, adSDK);
                            break;
                        }
                        case 3: {
                            Log.d("DFAD_DEBUG", "create SplashAd");
                            ad = new SplashAd(context, generator, adSDK);
                            break;
                        }
                        case 4: {
                            Log.d("DFAD_DEBUG", "create NativeAd");
                            ad = new NativeAd(context, generator, adSDK);
                            break;
                        }
                        case 5: {
                            Log.d("DFAD_DEBUG", "create FullVideoAd");
                            ad = new FullVideoAd(context, generator, adSDK);
                            break;
                        }
                    }
                    // The adapter only gets a back reference once an ad wrapping it exists.
                    if (ad != null) {
                        generator.setAd(ad);
                    }
                }
            }
        }
        return (T) ad;
    }
}
