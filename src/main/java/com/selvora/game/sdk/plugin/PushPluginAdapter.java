/*
 * Adapter for IPush plugins: it reports plugin type 3 and uses the interface's simple name as its
 * plugin name.
 */
package com.selvora.game.sdk.plugin;

import com.selvora.game.sdk.base.IPush;

class PushPluginAdapter extends AbsPluginAdapter<IPush> {
    @Override
    protected int getPluginType() {
        return 3;

    }

    @Override
    protected String getPluginName() {
        return IPush.class.getSimpleName();
    }
}
