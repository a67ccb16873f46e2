/*
 * Holds the settings used to start the ad SDK. A caller fills a Builder through chained setters,
 * and build copies every builder field into a new AdInitOptions. The package-private create then
 * constructs an AdSDKImpl, gives it the device info and debug flag, and initialises it with these
 * options. Getters expose the values afterwards, and the two maps are shared by reference with
 * whatever the caller passed in.
 */
package com.selnovex.ad.sdk;

import android.content.Context;

import com.selnovex.ad.sdk.core.IAdSDK;
import com.selnovex.ad.sdk.entity.DeviceInfo;

import java.util.Map;

/**
 * SDK初始化参数
 */
public final class AdInitOptions {

    private boolean isDebug;
    private Context context;
    private String adAppId;
    private String adAppKey;
    private String gdtAppId;
    private String channel;
    private String subChannel;
    private String userId;
    private String segmentId;
    /**
     * Both maps stay null when their builder setters were never called.
     */
    private Map<String, Object> extensionMap;
    private Map<String, Object> placementCustomMap;
    private String placementId;
    private DeviceInfo deviceInfo;
    private int gameId;

    private AdInitOptions() {

    }

    /**
     * Copies field by field, so later builder changes do not reach an already built instance,
     * though the two maps remain the same objects.
     */
    private AdInitOptions(Builder builder) {
        this.context = builder.context;
        this.isDebug = builder.isDebug;
        this.adAppId = builder.adAppId;
        this.adAppKey = builder.adAppKey;
        this.gdtAppId = builder.gdtAppId;
        this.channel = builder.channel;
        this.subChannel = builder.subChannel;
        this.userId = builder.userId;
        this.segmentId = builder.segmentId;
        this.placementId = builder.placementId;
        this.placementCustomMap = builder.placementCustomMap;
        this.deviceInfo = builder.deviceInfo;
        this.extensionMap = builder.extensionMap;
        this.gameId = builder.gameId;
    }

    public boolean isDebug() {
        return isDebug;
    }

    public String getAdAppId() {
        return adAppId;
    }

    public String getAdAppKey() {
        return adAppKey;
    }

    public String getGdtAppId() {
        return gdtAppId;
    }

    public String getChannel() {
        return channel;
    }

    public String getSubChannel() {
        return subChannel;
    }

    public String getUserId() {
        return userId;
    }

    public String getSegmentId() {
        return segmentId;
    }

    public String getPlacementId() {
        return placementId;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public Map<String, Object> getPlacementCustomData() {
        return placementCustomMap;
    }

    public Map<String, Object> getExtensionData() {
        return extensionMap;
    }

    public int getGameId() {
        return gameId;
    }

    /**
     * Device info and the debug flag are set before init, so they are in place when init receives
     * this options object; each call builds a new SDK instance.
     */
    IAdSDK create() {
        IAdSDK ad = new AdSDKImpl(context);
        ad.setDeviceInfo(deviceInfo);
        ad.setDebug(this.isDebug);
        ad.init(context,this);
        return ad;
    }

    /**
     * builder构造者模式构造对象
     */
    public static class Builder {
        /**
         * Debug mode stays on unless setDebug(false) is called, and gameId stays 0 unless
         * setGameId is used; AdHttpTask answers every request with ret -101 while the SDK's game
         * id is 0.
         */
        private boolean isDebug = true;
        private String adAppId;
        private String adAppKey;
        private String gdtAppId;
        private String channel;
        private String subChannel;
        private String userId;
        private String segmentId;
        private Map<String, Object> extensionMap;
        private Map<String, Object> placementCustomMap;
        private String placementId;
        private Context context;
        private DeviceInfo deviceInfo;
        private int gameId = 0;

        /**
         * Leaves context null; only the public constructor rejects a null context, and create
         * later passes this context to AdSDKImpl and init.
         */
        Builder() {

        }

        public Builder(Context context) {
            if (context == null) {
                throw new IllegalArgumentException("context can not be null");
            }
            this.context = context;
        }

        /**
         * 设置调试模式，默认为debug模式
         *
         * @param isDebug 调试模式
         */
        public Builder setDebug(boolean isDebug) {
            this.isDebug = isDebug;
            return this;
        }

        /**
         * 设置授权后台的应用编号
         *
         * @param appId 应用编号
         */
        public Builder setAdAppId(String appId) {
            this.adAppId = appId;
            return this;
        }

        /**
         * 授权后台的应用Key
         *
         * @param appKey 应用key
         */
        public Builder setAdAppKey(String appKey) {
            this.adAppKey = appKey;
            return this;
        }

        /**
         * 设置腾讯appId
         *
         * @param appId 腾讯应用id
         */
        public Builder setGdtAppId(String appId) {
            this.gdtAppId = appId;
            return this;
        }

        /**
         * 设置用户渠道
         *
         * @param channel 渠道
         */
        public Builder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        /**
         * 设置子渠道
         *
         * @param channel 子渠道
         */
        public Builder setSubChannel(String channel) {
            this.subChannel = channel;
            return this;
        }

        /**
         * 设置登录用户Id
         *
         * @param userId 用户id
         */
        public Builder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        /**
         * 设置约定的扩展字段
         *
         * @param extensionMap 扩展字段
         */
        public Builder setExtensionData(Map<String, Object> extensionMap) {
            this.extensionMap = extensionMap;
            return this;
        }

        /**
         * 设置广告位相关数据
         *
         * @param customMap 广告位自定义数据
         */
        public Builder setPlacementCustomData(String placementId, Map<String, Object> customMap) {
            // Id and custom data are set together, so calling this again replaces both, and a null
            // map is stored as is.
            this.placementId = placementId;
            this.placementCustomMap = customMap;
            return this;
        }

        /**
         * 分配的策略id
         *
         * @param segmentId 策略Id
         */
        public Builder setSegmentId(String segmentId) {
            this.segmentId = segmentId;
            return this;
        }

        /**
         * 设置设备信息
         *
         * @param deviceInfo 设备信息
         */
        public Builder setDeviceInfo(DeviceInfo deviceInfo) {
            this.deviceInfo = deviceInfo;
            return this;
        }

    /**
     * 设置平台游戏id
     * @param gameId 平台游戏id
     */
        public  Builder setGameId(int gameId) {
            this.gameId = gameId;
            return this;
        }

        /**
         * 构建初始化对象
         *
         * @return 参数
         */
        public AdInitOptions build() {
            // Nothing is validated here: unset strings stay null, and each call returns a new
            // instance sharing the builder's current maps.
            return new AdInitOptions(this);
        }
    }
}
