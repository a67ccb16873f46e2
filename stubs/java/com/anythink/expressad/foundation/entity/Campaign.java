// Stand-in for the TopOn/AnyThink ad network SDK (com.anythink.expressad.foundation.entity.Campaign): the template orientation only.
package com.anythink.expressad.foundation.entity;

public class Campaign {
    private TemplateSetting templateSetting;

    public static class TemplateSetting {
        private final int orientation;

        public TemplateSetting(int orientation) {
            this.orientation = orientation;
        }

        public int getOrientation() {
            return orientation;
        }
    }

    public void setTemplateSetting(TemplateSetting templateSetting) {
        this.templateSetting = templateSetting;
    }

    public TemplateSetting getTemplateSetting() {
        return templateSetting;
    }
}
