// Stand-in for the TopOn/AnyThink ad network SDK (com.anythink.nativead.unitgroup.api.CustomNativeAd): a self-rendered ad with text only.
package com.anythink.nativead.unitgroup.api;

import android.view.View;

public class CustomNativeAd {
    private ExtraInfo extraInfo;

    public static class ExtraInfo {
        private View closeView;

        public static class Builder {
            private final ExtraInfo info = new ExtraInfo();

            public Builder setCloseView(View closeView) {
                info.closeView = closeView;
                return this;
            }

            public ExtraInfo build() {
                return info;
            }
        }
    }

    public void setExtraInfo(ExtraInfo extraInfo) {
        this.extraInfo = extraInfo;
    }

    public boolean isNativeExpress() {
        return false;
    }

    public View getAdMediaView(Object... args) {
        return null;
    }

    public View getAdIconView() {
        return null;
    }

    public String getIconImageUrl() {
        return "";
    }

    public String getAdChoiceIconUrl() {
        return "";
    }

    public String getMainImageUrl() {
        return "";
    }

    public String getTitle() {
        return "Stand-in ad";
    }

    public String getDescriptionText() {
        return "A native ad of the stand-in network";
    }

    public String getCallToActionText() {
        return "Open";
    }

    public String getAdFrom() {
        return "";
    }
}
