/*
 * Adapter for IShare plugins: it reports plugin type 4 and uses the interface's simple name as its
 * plugin name.
 */
package com.selvora.game.sdk.plugin;

import com.selvora.game.sdk.base.IShare;

class SharePluginAdapter extends AbsPluginAdapter<IShare> {
    @Override
    protected int getPluginType() {
        return 4;
    }

    @Override
    protected String getPluginName() {
        return IShare.class.getSimpleName();
    }
}
