package com.selvora.game.sdk.plugin;

import com.selvora.game.sdk.base.IPlugin;

class DownloadPluginAdapter extends AbsPluginAdapter<IPlugin> {
    @Override
    protected int getPluginType() {
        return 6;
    }

    @Override
    protected String getPluginName() {
        return "IDownload";
    }
}
