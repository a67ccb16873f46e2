package com.selvora.game.sdk.base;

public interface IShare extends IPlugin {
    int PLUGIN_TYPE = 4;
}
