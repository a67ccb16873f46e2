/*
 * Adapter for IUser plugins with type 1. On creation it passes the presenter to the owned plugin's
 * init if isPluginInited() holds. It supplies a new YJDefaultUser as the default plugin.
 */
package com.selvora.game.sdk.plugin;

import com.selvora.game.sdk.base.IPresenter;
import com.selvora.game.sdk.base.IUser;
import com.selvora.game.sdk.impl.YJDefaultUser;

class UserPluginAdapter extends AbsPluginAdapter<IUser> {
    @Override
    protected void onCreated(IPresenter presenter) {
        initPlugin(presenter);
    }

    @Override
    protected int getPluginType() {
        return 1;
    }

    @Override
    protected String getPluginName() {
        return IUser.class.getSimpleName();
    }

    private void initPlugin(IPresenter presenter) {
        if (isPluginInited()) {
            plugin.init(presenter);
        }
    }

    @Override
    public IUser getDefaultPlugin() {
        // A new instance is made on each call, so reference comparisons against an earlier default
        // never match.
        return new YJDefaultUser(presenter);
    }
}
