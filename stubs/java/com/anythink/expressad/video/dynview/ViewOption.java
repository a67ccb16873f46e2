// Stand-in for the TopOn/AnyThink ad network SDK (com.anythink.expressad.video.dynview.ViewOption).
package com.anythink.expressad.video.dynview;

import android.content.Context;

import com.anythink.expressad.foundation.entity.Campaign;

import java.util.List;

public class ViewOption {
    private Context context;
    private String layoutName;

    public Context getContext() {
        return context;
    }

    public String getLayoutName() {
        return layoutName;
    }

    public static class Builder {
        private final ViewOption option = new ViewOption();

        public Builder setContext(Context context) {
            option.context = context;
            return this;
        }

        public Builder setLayoutName(String layoutName) {
            option.layoutName = layoutName;
            return this;
        }

        public Builder setAdType(int adType) {
            return this;
        }

        public Builder setHeight(float height) {
            return this;
        }

        public Builder setWidth(float width) {
            return this;
        }

        public Builder setCampaigns(List<Campaign> campaigns) {
            return this;
        }

        public Builder setOrientation(int orientation) {
            return this;
        }

        public ViewOption build() {
            return option;
        }
    }
}
