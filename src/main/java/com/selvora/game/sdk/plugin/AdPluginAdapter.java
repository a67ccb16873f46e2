package com.selvora.game.sdk.plugin;

import com.selvora.game.sdk.base.IAd;

class AdPluginAdapter extends AbsPluginAdapter<IAd> {
    @Override
    protected int getPluginType() {
        return 7;
    }

    @Override
    protected String getPluginName() {
        return IAd.class.getSimpleName();
    }
}
