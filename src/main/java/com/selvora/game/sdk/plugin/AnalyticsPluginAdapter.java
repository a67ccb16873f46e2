package com.selvora.game.sdk.plugin;

import com.selvora.game.sdk.base.IAnalytics;

class AnalyticsPluginAdapter extends AbsPluginAdapter<IAnalytics> {
    @Override
    protected int getPluginType() {
        return 5;
    }

    @Override
    protected String getPluginName() {
        return IAnalytics.class.getSimpleName();
    }
}
