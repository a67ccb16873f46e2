package com.selvora.game.sdk.plugin;

import com.selvora.common.Log;
import com.selvora.game.sdk.YJPluginFactory;
import com.selvora.game.sdk.base.IPlugin;
import com.selvora.game.sdk.base.IPresenter;

abstract class AbsPluginAdapter<T extends IPlugin> {
    protected T plugin;
    protected IPresenter presenter;

    @SuppressWarnings("unchecked")
    final void create(IPresenter presenter) {
        this.presenter = presenter;
        plugin = (T) YJPluginFactory.getInstance().initPlugin(getPluginType());
        onCreated(presenter);
    }

    protected void onCreated(IPresenter presenter) {
    }

    protected abstract int getPluginType();

    protected abstract String getPluginName();

    public T getDefaultPlugin() {
        return null;
    }

    T getOwnerPlugin() {
        return plugin;
    }

    boolean isPluginInited() {
        return isPluginInited(true);
    }

    boolean isPluginInited(boolean showLog) {
        if (plugin == null && showLog) {
            Log.w("The plugin " + getPluginName() + " is not inited");
        }
        return plugin != null;
    }

    boolean isSupport(String method) {
        return plugin != null && plugin.isSupportMethod(method);
    }

    void updatePlugin(T newPlugin) {
        plugin = newPlugin;
    }
}
