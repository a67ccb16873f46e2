package com.selvora.game.sdk.base;

public interface IPush extends IPlugin {
    int PLUGIN_TYPE = 3;

    void startPush();

    void addAlias(String alias);

    void removeAlias(String alias);
}
