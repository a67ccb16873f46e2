package com.selvora.game.sdk.plugin;

import com.selvora.game.sdk.base.IActivityListener;
import com.selvora.game.sdk.base.IPay;
import com.selvora.game.sdk.base.IPresenter;
import com.selvora.game.sdk.base.IUI;

/**
 * 插件事件入口：持有唯一的 PluginEventImpl
 */
public final class PluginEventHandler {
    private static PluginEventHandler instance;
    private final PluginEventImpl event;
    private boolean initOK = false;

    private PluginEventHandler(IPresenter presenter) {
        event = new PluginEventImpl(presenter);
    }

    public static PluginEventHandler create(IPresenter presenter) {
        synchronized (PluginEventHandler.class) {
            instance = new PluginEventHandler(presenter);
        }
        return instance;
    }

    public static PluginEventHandler start() {
        return instance;
    }

    public IPluginEvent event() {
        return event;
    }

    public void init() {
        event.init();
        initOK = true;
    }

    public boolean isInitOK() {
        return initOK;
    }

    /**
     * @param h5 true: 默认用户插件(H5 登录)，false: 配置的用户插件
     */
    public void reloadUserPlugin(boolean h5) {
        event.reloadPlugin(1, h5);
    }

    public IUI getPluginUI() {
        return event.getPluginUI();
    }

    public IActivityListener getActivityListener() {
        return event.getActivityListener();
    }

    public String getPayOpenKey() {
        IPay pay = event.getPlugin(2);
        return pay != null ? pay.getOpenKey() : null;
    }
}
