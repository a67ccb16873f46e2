// Stand-in for the TopOn/AnyThink ad network SDK (com.anythink.core.api.ATAdInfo): the placement and ad format of a stand-in ad.
package com.anythink.core.api;

import java.util.HashMap;
import java.util.Map;

public class ATAdInfo {
    private final String placementId;
    private final String adFormat;

    public ATAdInfo(String placementId, String adFormat) {
        this.placementId = placementId;
        this.adFormat = adFormat;
    }

    public int getNetworkFirmId() {
        return 0;
    }

    public String getNetworkPlacementId() {
        return placementId;
    }

    public String getAdsourceId() {
        return "";
    }

    public int getAdsourceIndex() {
        return 0;
    }

    public double getEcpm() {
        return 0;
    }

    public String getEcpmPrecision() {
        return "";
    }

    public String getCurrency() {
        return "CNY";
    }

    public int isHeaderBiddingAdsource() {
        return 0;
    }

    public String getShowId() {
        return "";
    }

    public Double getPublisherRevenue() {
        return 0d;
    }

    public String getCountry() {
        return "CN";
    }

    public String getTopOnPlacementId() {
        return placementId;
    }

    public String getTopOnAdFormat() {
        return adFormat;
    }

    public String getAdNetworkType() {
        return "Network";
    }

    public int getEcpmLevel() {
        return 0;
    }

    public int getSegmentId() {
        return 0;
    }

    public String getScenarioId() {
        return "";
    }

    public String getScenarioRewardName() {
        return "";
    }

    public int getScenarioRewardNumber() {
        return 0;
    }

    public String getSubChannel() {
        return "";
    }

    public String getChannel() {
        return "";
    }

    public String getCustomRule() {
        return "";
    }

    public Map<String, Object> getExtInfoMap() {
        return new HashMap<>();
    }

    @Override
    public String toString() {
        return "{\"topon_placement\":\"" + placementId + "\",\"adtype\":\"" + adFormat + "\"}";
    }
}
