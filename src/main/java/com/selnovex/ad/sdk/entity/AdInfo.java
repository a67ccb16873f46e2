/*
 * Describes one ad as a flat, read-only record: type, placement and source identifiers, eCPM and
 * revenue figures, scenario reward data, channels and free-form extras. Values are collected on
 * the nested Builder and copied in by a single constructor, which AdDownloadInfo and AdStatusInfo
 * also call through super(builder) to inherit the same fields. Beyond plain getters, three methods
 * derive text. getTypeName maps typeId to a label, getAdFormat falls back to that label, and
 * printAdInfo falls back to toString when no custom output text was given.
 */
package com.selnovex.ad.sdk.entity;

import android.text.TextUtils;

import java.util.Map;

public class AdInfo {

    /**
     * 广告类型
     */
    private int typeId;

    /**
     * 广告展示日志唯一标识
     */
    private String showId;
    /**
     * 渠道ID
     */
    private String channel;

    /**
     * 子渠道ID
     */
    private String subChannel;

    /**
     * 档位ID
     */
    private int segmentId;

    /**
     * 广告产品标识
     */
    private String adProductName;

    /**
     * 广告位标识
     */
    private String placementId;

    /**
     * 数据AdSourceId
     */
    private String adsourceId;

    /**
     * 广告场景Id
     */
    private String scenarioId;


    /**
     * 第三方广告位Id
     */
    private String networkPlacementId;

    /**
     * AdSource优先级顺序
     */
    private int adsourceIndex;

    /**
     * 场景奖励数量
     */
    private int scenarioRewardNumber;

    /**
     * 自定义规则ID
     */
    private String customRule;

    /**
     * 场景奖励名称
     */
    private String scenarioRewardName;

    /**
     * adsource对应厂商
     */
    private int networkFirmId;

    /**
     * 广告eCPM
     */
    private double ecpm;

    /**
     * 广告eCPM的值（有固定值，精准值，下限值，默认值）
     */
    private String ecpmPrecision;

    /**
     * 是否开启了headerbidding（竞价聚合的广告源）
     */
    boolean isHeaderBiddingAdsource;

    /**
     * 是否是刷新的下个广告
     */
    boolean isRefresh;

    /**
     * 广告价格（该值为pub分成之后）
     */
    private Double publisherRevenue;

    /**
     * 广告eCPM级别（用于流量分组排序）
     */
    private int ecpmLevel;

    /**
     * 货币
     */
    private String currency;

    /**
     * 国家
     */
    private String country;

    /**
     * 广告融合类型，为空时取广告类型名称
     */
    private String adFormat;

    /**
     * 广告平台 Mediation:聚合平台 ADX:RTB平台 Direct:直玩
     */
    private String adNetworkType;

    /**
     * 自定义打印出来的内容
     */
    private String outputInfo;

    /**
     * 扩展信息
     */
    private Map<String, Object> extInfoMap;


    /**
     * The builder passed to the constructor is kept by reference as well as being copied field by
     * field.
     */
    private Builder builder;

    /**
     * Private, so every instance is created from a Builder, either through build() or through a
     * subclass constructor.
     */
    private AdInfo() {

    }

    /**
     * Copies every builder field. Strings and the Map are copied by reference, so extInfoMap is
     * the very map handed to setExtInfoMap. A null builder throws NullPointerException at the
     * first field read.
     */
    AdInfo(Builder builder) {
        this.builder = builder;
        this.adProductName = builder.adProductName;
        this.typeId = builder.typeId;
        this.isRefresh = builder.isRefresh;
        this.networkFirmId = builder.networkFirmId;
        this.networkPlacementId = builder.networkPlacementId;
        this.adsourceId = builder.adsourceId;
        this.adsourceIndex = builder.adsourceIndex;
        this.ecpm = builder.ecpm;
        this.ecpmPrecision = builder.ecpmPrecision;
        this.currency = builder.currency;
        this.isHeaderBiddingAdsource = builder.isHeaderBiddingAdsource;
        this.showId = builder.showId;
        this.publisherRevenue = builder.publisherRevenue;
        this.country = builder.country;
        this.placementId = builder.placementId;
        this.adFormat = builder.adFormat;
        this.adNetworkType = builder.adNetworkType;
        this.ecpmLevel = builder.ecpmLevel;
        this.segmentId = builder.segmentId;
        this.scenarioId = builder.scenarioId;
        this.scenarioRewardName = builder.scenarioRewardName;
        this.scenarioRewardNumber = builder.scenarioRewardNumber;
        this.subChannel = builder.subChannel;
        this.channel = builder.channel;
        this.customRule = builder.customRule;
        this.extInfoMap = builder.extInfoMap;
        this.outputInfo = builder.outputInfo;
    }

    /**
     * The raw numeric type code, which getTypeName and getAdFormat interpret.
     */
    public int getTypeId() {
        return typeId;
    }

    /**
     * Maps typeId 0 to 5 onto fixed lowercase labels, and any other value, including negatives,
     * returns "unknown". For example, typeId 3 gives "splash" and typeId 9 gives "unknown".
     */
    public String getTypeName() {
        switch (typeId) {
            case 0://激励视频
                return "rewarded_video";
            case 1://插屏
                return "interstitial";
            case 2://Banner
                return "banner";
            case 3://开屏
                return "splash";
            case 4://原生
                return "native";
            case 5://全屏视频
                return "full_video";
            default://未知
                return "unknown";
        }
    }

    public String getAdProductName() {
        return adProductName;
    }

    public boolean isRefresh() {
        // Reads a package-visible field, so code in this package can change it after construction,
        // unlike the private fields.
        return isRefresh;
    }

    public int getNetworkFirmId() {
        return networkFirmId;
    }

    public String getNetworkPlacementId() {
        return networkPlacementId;
    }

    public String getAdsourceId() {
        return adsourceId;
    }

    public int getAdsourceIndex() {
        return adsourceIndex;
    }

    /**
     * A primitive double, so an unset value reads as 0.0 and cannot be told apart from a real
     * zero. Compare getPublisherRevenue, which can be null.
     */
    public double getEcpm() {
        return ecpm;
    }

    public String getEcpmPrecision() {
        return ecpmPrecision;
    }

    public String getCurrency() {
        return currency;
    }

    /**
     * Like isRefresh, this reads a package-visible field rather than a private one.
     */
    public boolean isHeaderBiddingAdsource() {
        return isHeaderBiddingAdsource;
    }

    public String getShowId() {
        return showId;
    }


    /**
     * 广告价格
     *
     * @return 广告价格
     */
    public Double getPublisherRevenue() {
        // A boxed Double that is null when the builder never set it, so unboxing it into a double
        // without a check throws NullPointerException.
        return publisherRevenue;
    }

    public String getCountry() {
        return country;
    }

    public String getPlacementId() {
        return placementId;
    }

    public String getAdFormat() {
        // TextUtils.isEmpty treats both null and "" as empty, and either one falls back to
        // getTypeName. For example, adFormat null with typeId 2 returns "banner", while a
        // non-empty adFormat is returned as is regardless of typeId.
        return TextUtils.isEmpty(adFormat) ? getTypeName() : adFormat;
    }

    public String getAdNetworkType() {
        return adNetworkType;
    }

    public int getEcpmLevel() {
        return ecpmLevel;
    }

    public int getSegmentId() {
        return segmentId;
    }

    public String getScenarioId() {
        return scenarioId;
    }

    public String getScenarioRewardName() {
        return scenarioRewardName;
    }

    public int getScenarioRewardNumber() {
        return scenarioRewardNumber;
    }

    public String getSubChannel() {
        return subChannel;
    }

    public String getChannel() {
        return channel;
    }

    public String getCustomRule() {
        return customRule;
    }

    public Map<String, Object> getExtInfoMap() {
        // Returns the stored map itself, shared with the builder it came from, or null if
        // setExtInfoMap was never called.
        return extInfoMap;
    }

    public String printAdInfo() {
        // Text from setOutputInfo wins when non-empty; null or "" falls back to toString().
        return TextUtils.isEmpty(outputInfo) ? toString() : outputInfo;
    }

    @Override
    public String toString() {
        // Prints the raw fields, so adFormat can show null here rather than the type-name fallback
        // that getAdFormat gives. typeId and isRefresh are not included.
        return "AdInfo{" +
                "adProductName='" + adProductName + '\'' +
                ", networkFirmId=" + networkFirmId +
                ", adsourceId='" + adsourceId + '\'' +
                ", adsourceIndex=" + adsourceIndex +
                ", ecpm=" + ecpm +
                ", isHeaderBiddingAdsource=" + isHeaderBiddingAdsource +
                ", showId='" + showId + '\'' +
                ", publisherRevenue=" + publisherRevenue +
                ", currency='" + currency + '\'' +
                ", country='" + country + '\'' +
                ", placementId='" + placementId + '\'' +
                ", adFormat='" + adFormat + '\'' +
                ", ecpmPrecision='" + ecpmPrecision + '\'' +
                ", adNetworkType='" + adNetworkType + '\'' +
                ", networkPlacementId='" + networkPlacementId + '\'' +
                ", ecpmLevel=" + ecpmLevel +
                ", segmentId=" + segmentId +
                ", scenarioId='" + scenarioId + '\'' +
                ", scenarioRewardName='" + scenarioRewardName + '\'' +
                ", scenarioRewardNumber=" + scenarioRewardNumber +
                ", subChannel='" + subChannel + '\'' +
                ", channel='" + channel + '\'' +
                ", customRule='" + customRule + '\'' +
                ", extInfoMap=" + extInfoMap +
                ", outputInfo='" + outputInfo + '\'' +
                '}';
    }

    /**
     * Every setter returns this for chaining. Fields left unset keep the Java defaults (0, false,
     * null), and nothing is validated, so ranges and required values are the caller's
     * responsibility.
     */
    public static class Builder {
        private int typeId;
        private String adProductName;
        private String adsourceId;
        private int adsourceIndex;
        private boolean isRefresh;
        private String networkPlacementId;
        private int networkFirmId;
        private double ecpm;
        private String ecpmPrecision;
        boolean isHeaderBiddingAdsource;
        private String showId;
        private Double publisherRevenue;
        private String currency;
        private String country;
        private String placementId;
        private String adFormat;
        private String adNetworkType;
        private int ecpmLevel;
        private int segmentId;
        private String scenarioId;
        private String scenarioRewardName;
        private int scenarioRewardNumber;
        private String subChannel;
        private String channel;
        private String customRule;
        private Map<String, Object> extInfoMap;
        private String outputInfo;

        public Builder() {

        }

        public Builder setTypeId(int typeId) {
            this.typeId = typeId;
            return this;
        }

        public Builder setAdProductName(String adProductName) {
            this.adProductName = adProductName;
            return this;
        }

        public Builder setNetworkFirmId(int networkFirmId) {
            this.networkFirmId = networkFirmId;
            return this;
        }

        public Builder setRefresh(boolean isRefresh) {
            this.isRefresh = isRefresh;
            return this;
        }

        public Builder setAdsourceId(String adsourceId) {
            this.adsourceId = adsourceId;
            return this;
        }

        public Builder setAdsourceIndex(int adsourceIndex) {
            this.adsourceIndex = adsourceIndex;
            return this;
        }

        public Builder setEcpm(double ecpm) {
            this.ecpm = ecpm;
            return this;
        }

        public Builder setHeaderBiddingAdsource(boolean headerBiddingAdsource) {
            isHeaderBiddingAdsource = headerBiddingAdsource;
            return this;
        }

        public Builder setShowId(String showId) {
            this.showId = showId;
            return this;
        }

        /**
         * Passing null, or never calling this, leaves getPublisherRevenue returning null.
         */
        public Builder setPublisherRevenue(Double publisherRevenue) {
            this.publisherRevenue = publisherRevenue;
            return this;
        }

        public Builder setCurrency(String currency) {
            this.currency = currency;
            return this;
        }

        public Builder setCountry(String country) {
            this.country = country;
            return this;
        }

        public Builder setPlacementId(String placementId) {
            this.placementId = placementId;
            return this;
        }

        public Builder setAdFormat(String adFormat) {
            this.adFormat = adFormat;
            return this;
        }

        public Builder setEcpmPrecision(String ecpmPrecision) {
            this.ecpmPrecision = ecpmPrecision;
            return this;
        }

        public Builder setAdNetworkType(String adNetworkType) {
            this.adNetworkType = adNetworkType;
            return this;
        }

        public Builder setNetworkPlacementId(String networkPlacementId) {
            this.networkPlacementId = networkPlacementId;
            return this;
        }

        public Builder setEcpmLevel(int ecpmLevel) {
            this.ecpmLevel = ecpmLevel;
            return this;
        }

        public Builder setSegmentId(int segmentId) {
            this.segmentId = segmentId;
            return this;
        }

        public Builder setScenarioId(String scenarioId) {
            this.scenarioId = scenarioId;
            return this;
        }

        public Builder setScenarioRewardName(String scenarioRewardName) {
            this.scenarioRewardName = scenarioRewardName;
            return this;
        }

        public Builder setScenarioRewardNumber(int scenarioRewardNumber) {
            this.scenarioRewardNumber = scenarioRewardNumber;
            return this;
        }

        public Builder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public Builder setSubChannel(String subChannel) {
            this.subChannel = subChannel;
            return this;
        }

        public Builder setCustomRule(String customRule) {
            this.customRule = customRule;
            return this;
        }

        /**
         * The map is stored by reference. Changing it after build() changes what built objects
         * return, and every AdInfo built from this builder shares the same map.
         */
        public Builder setExtInfoMap(Map<String, Object> extInfoMap) {
            this.extInfoMap = extInfoMap;
            return this;
        }

        public Builder setOutputInfo(String outputInfo) {
            this.outputInfo = outputInfo;
            return this;
        }

        /**
         * Returns a plain AdInfo; to get the download or status subtypes, pass this builder to
         * their constructors instead. Each call copies the current values, so the builder can be
         * adjusted and built again.
         */
        public AdInfo build() {
            return new AdInfo(this);
        }
    }

}
