/*
 * Reads the XML configuration bundled in the app's assets and turns it into an AdConfig. load
 * walks the document with a pull parser: param elements set the app-wide identifiers, and each
 * item element opens a new AdDataOptions.Builder whose type and platform come from its attributes.
 * Child elements fill that builder, and the closing item tag commits it to the AdConfig.Builder.
 * Type and platform names are matched ignoring case and mapped to the small integers that AdConfig
 * uses as keys. Any parse failure discards everything read so far and yields null.
 */
package com.selnovex.ad.sdk;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Xml;

import com.selnovex.ad.sdk.utils.StringUtils;
import com.selnovex.ad.sdk.utils.Util;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * @describe 广告配置信息加载器
 */
final class AdConfigLoader {
    private static final String CONFIG_FILE_NAME = "dfadsdk_param_config.xml";

    /**
     * Element names recognized in the file. The child element names match the AdConfig KEY_
     * constants, so the same words are used in the XML and in lookups.
     */
    private static final String TAG_AD_PARAM = "param";
    private static final String TAG_AD_INFO = "item";
    private static final String TAG_AD_TYPE = "type";
    private static final String TAG_AD_PLATFORM = "platform";
    private static final String TAG_AD_INFO_PLACEMENT_ID = "placementId";
    private static final String TAG_AD_INFO_SPLASH_APP_ID = "splashAppId";
    private static final String TAG_AD_INFO_SPLASH_APP_KEY = "splashAppKey";
    private static final String TAG_AD_INFO_SPLASH_UNIT_ID = "splashUnitId";
    private static final String TAG_AD_INFO_SPLASH_SLOT_ID = "splashSlotId";
    private static final String TAG_AD_INFO_SPLASH_ORIENTATION = "splashOrientation";
    private static final String TAG_AD_INFO_SPLASH_PLACE_ID = "splashPlaceId";
    private static final String TAG_AD_INFO_SPLASH_TEMPLATE = "splashTemplate";
    private static final String TAG_AD_INFO_SPLASH_AD_SOURCE_ID = "splashAdSourceId";

    /**
     * Values of the name attribute on param elements that carry the app id, the app key and the
     * gdt app id.
     */
    private static final String KEY_APP_ID = "DFADSDK_APP_ID";
    private static final String KEY_APP_KEY = "DFADSDK_APP_KEY";
    private static final String KEY_GDT_APP_ID = "DFADSDK_GDT_APPID";

    /**
     * Accepted spellings of the item type attribute, compared ignoring case; getAdTypeValue gives
     * the number for each.
     */
    private static final String AD_REWARD_VIDEO = "rewardVideo";
    private static final String AD_INTERSTITIAL = "interstitial";
    private static final String AD_BANNER = "banner";
    private static final String AD_SPLASH = "splash";
    private static final String AD_NATIVE = "native";
    private static final String AD_FULL_VIDEO = "fullVideo";
    /**
     * Accepted spellings of the item platform attribute, compared ignoring case;
     * getAdPlatformValue gives the number for each.
     */
    private static final String PLATFORM_ADMOB = "Admob";
    private static final String PLATFORM_GDT = "GDT";
    private static final String PLATFORM_MINTEGRAL = "Mintegral";
    private static final String PLATFORM_TOUTIAO = "Toutiao";
    private static final String PLATFORM_SIGMOBI = "Sigmobi";
    private static final String PLATFORM_BAIDU = "Baidu";
    private static final String PLATFORM_KUAISHOU = "Kuaishou";

    /**
     * Created lazily on the first getInstance call and shared by all later callers.
     */
    private static AdConfigLoader instatnce;

    private AdConfigLoader() {

    }

    static AdConfigLoader getInstance() {
        if (instatnce == null) {
            instatnce = new AdConfigLoader();
        }
        return instatnce;
    }

    /**
     * Returns null when the asset content is null or the XML cannot be parsed. Otherwise it
     * returns a config even when the file has no param or item elements, and in that case every
     * identifier and the ad table are null.
     */
    public AdConfig load(Context context) throws FileNotFoundException {
        AdConfig.Builder builder = new AdConfig.Builder();
        // Builder for the item currently open. It is null between items and inside items whose
        // type is unrecognized, which makes every child branch below skip its value.
        AdDataOptions.Builder adDataOptionsBuilder = null;
        // 获取xml实体
        String content = Util.getAssetConfigs(context, CONFIG_FILE_NAME);
        if (content != null) {
            // 此对象 为我们解析xml 的解析对象
            XmlPullParser parser = Xml.newPullParser();

            try {
                // 设置解析的内容
                parser.setInput(new StringReader(content));
                // 得到当前的事件类型
                int eventType = parser.getEventType();
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    // getName is only meaningful for START_TAG and END_TAG events, and those are
                    // the only events inspected.
                    String tagName = parser.getName();
                    switch (eventType) {
                        case XmlPullParser.START_TAG:
                            // name and value are read on every start tag but only used for param
                            // elements.
                            String key = parser.getAttributeValue(null, "name");
                            String value = parser.getAttributeValue(null, "value");

                            if (TAG_AD_PARAM.equals(tagName)) {
                                // A param whose name is none of the three keys is ignored, and a
                                // later param with the same name overwrites an earlier one.
                                if (key.equals(KEY_APP_ID)) {
                                    builder.setAppId(value);
                                } else if (key.equals(KEY_APP_KEY)) {
                                    builder.setAppKey(value);
                                } else if (key.equals(KEY_GDT_APP_ID)) {
                                    builder.setGdtAppId(value);
                                }
                            } else if (TAG_AD_INFO.equals(tagName)) {
                                String adType = parser.getAttributeValue(null, "type");
                                String adPlatfrom = parser.getAttributeValue(null, "platform");

                                // Example: type="Splash" with no platform attribute gives a
                                // builder for type 3 and platform 0, while type="video" gives
                                // null, so that item's children are dropped.
                                adDataOptionsBuilder = buildAdInfo(adType, adPlatfrom);
                            } else if (TAG_AD_INFO_PLACEMENT_ID.equals(tagName)) {
                                if (adDataOptionsBuilder != null) {
                                    // nextText returns the element's text and leaves the parser on
                                    // its end tag, so the parser.next at the bottom of the loop
                                    // moves past the child.
                                    adDataOptionsBuilder.setPlacementId(parser.nextText());
                                }
                            } else {
                                if (TAG_AD_INFO_SPLASH_APP_ID.equals(tagName)) {
                                    if (adDataOptionsBuilder != null) {
                                        adDataOptionsBuilder.setSplashAppId(parser.nextText());
                                    }
                                } else if (TAG_AD_INFO_SPLASH_APP_KEY.equals(tagName)) {
                                    if (adDataOptionsBuilder != null) {
                                        adDataOptionsBuilder.setSplashAppKey(parser.nextText());
                                    }
                                } else if (TAG_AD_INFO_SPLASH_UNIT_ID.equals(tagName)) {
                                    if (adDataOptionsBuilder != null) {
                                        adDataOptionsBuilder.setSplashUnitId(parser.nextText());
                                    }
                                } else if (TAG_AD_INFO_SPLASH_SLOT_ID.equals(tagName)) {
                                    if (adDataOptionsBuilder != null) {
                                        adDataOptionsBuilder.setSplashSlotId(parser.nextText());
                                    }
                                } else if (TAG_AD_INFO_SPLASH_ORIENTATION.equals(tagName)) {
                                    if (adDataOptionsBuilder != null) {
                                        // Portrait orientation is passed as the fallback for text
                                        // that is not a number.
                                        int nowOrientation = StringUtils.string2Num(parser.nextText(), Configuration.ORIENTATION_PORTRAIT).intValue();

                                        adDataOptionsBuilder.setSplashOrientation(nowOrientation);
                                    }
                                } else if (TAG_AD_INFO_SPLASH_PLACE_ID.equals(tagName)) {
                                    if (adDataOptionsBuilder != null) {
                                        adDataOptionsBuilder.setSplashPlaceId(parser.nextText());
                                    }
                                } else if (TAG_AD_INFO_SPLASH_TEMPLATE.equals(tagName)) {
                                    if (adDataOptionsBuilder != null) {
                                        // Boolean.valueOf yields true only for "true" in any
                                        // letter case. Any other text, including an empty element,
                                        // turns templates off even though the builder default is
                                        // true.
                                        adDataOptionsBuilder.setSplashTemplate(Boolean.valueOf(parser.nextText()));
                                    }
                                } else if (TAG_AD_INFO_SPLASH_AD_SOURCE_ID.equals(tagName)) {
                                    if (adDataOptionsBuilder != null) {
                                        adDataOptionsBuilder.setSplashAdSourceId(parser.nextText());
                                    }
                                }
                            }

                            break;
                        // Only the closing item tag is acted on. It commits the open entry, so
                        // child elements that appear after it no longer reach a builder.
                        case XmlPullParser.END_TAG:
                            if (TAG_AD_INFO.equals(tagName)) {
                                if (adDataOptionsBuilder != null) {
                                    builder.addAdData(adDataOptionsBuilder.build());

                                    // Reset so that child tags outside any item are ignored.
                                    adDataOptionsBuilder = null;
                                }
                            }

                            break;
                        default:
                    }

                    eventType = parser.next();
                }

                return builder.build();
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    /**
     * Returns null for an unknown or missing type. An unknown platform still yields a builder,
     * with platform 0.
     */
    private AdDataOptions.Builder buildAdInfo(String type, String platform) {
        int typeInt = getAdTypeValue(type);

        if (typeInt > -1) {
            return new AdDataOptions.Builder(typeInt).setPlatform(getAdPlatformValue(platform));
        } else {
            return null;
        }
    }

    /**
     * Maps the type name to 0 for rewardVideo, 1 for interstitial, 2 for banner, 3 for splash, 4
     * for native and 5 for fullVideo. An empty or unknown name gives -1.
     */
    private int getAdTypeValue(String adType) {
        int result = -1;
        if (!TextUtils.isEmpty(adType)) {
            if (adType.toLowerCase().equals(AD_REWARD_VIDEO.toLowerCase())) {
                result = 0;
            } else if (adType.toLowerCase().equals(AD_INTERSTITIAL.toLowerCase())) {
                result = 1;
            } else if (adType.toLowerCase().equals(AD_BANNER.toLowerCase())) {
                result = 2;
            } else if (adType.toLowerCase().equals(AD_SPLASH.toLowerCase())) {
                result = 3;
            } else if (adType.toLowerCase().equals(AD_NATIVE.toLowerCase())) {
                result = 4;
            } else if (adType.toLowerCase().equals(AD_FULL_VIDEO.toLowerCase())) {
                result = 5;
            }
        }
        return result;
    }

    /**
     * Maps the platform name to 101 through 107 in the order of the PLATFORM_ constants. An empty
     * or unknown name gives 0, which is the platform AdConfigurationProvider looks up when callers
     * give none.
     */
    private int getAdPlatformValue(String adPlatform) {
        int result = 0;
        if (!TextUtils.isEmpty(adPlatform)) {
            if (adPlatform.toLowerCase().equals(PLATFORM_ADMOB.toLowerCase())) {
                result = 101;
            } else if (adPlatform.toLowerCase().equals(PLATFORM_GDT.toLowerCase())) {
                result = 102;
            } else if (adPlatform.toLowerCase().equals(PLATFORM_MINTEGRAL.toLowerCase())) {
                result = 103;
            } else if (adPlatform.toLowerCase().equals(PLATFORM_TOUTIAO.toLowerCase())) {
                result = 104;
            } else if (adPlatform.toLowerCase().equals(PLATFORM_SIGMOBI.toLowerCase())) {
                result = 105;
            } else if (adPlatform.toLowerCase().equals(PLATFORM_BAIDU.toLowerCase())) {
                result = 106;
            } else if (adPlatform.toLowerCase().equals(PLATFORM_KUAISHOU.toLowerCase())) {
                result = 107;
            }
        }
        return result;
    }
}
