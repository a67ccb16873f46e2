// Stand-in for the TopOn/AnyThink ad network SDK (com.anythink.expressad.foundation.entity.Campaign): no template setting.
package com.anythink.expressad.foundation.entity;

public class Campaign {
    private TemplateSetting templateSetting;

    public static class TemplateSetting {
        private int orientation;

        public int getOrientation() {
            return orientation;
        }
    }

    public TemplateSetting getTemplateSetting() {
        return templateSetting;
    }
}
