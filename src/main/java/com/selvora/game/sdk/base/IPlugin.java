/*
 * Base plugin contract with numeric plugin type codes and a query that takes a method name as a
 * string.
 */
package com.selvora.game.sdk.base;

public interface IPlugin {
    int PLUGIN_TYPE_USER = 1;
    int PLUGIN_TYPE_PAY = 2;
    int PLUGIN_TYPE_PUSH = 3;
    int PLUGIN_TYPE_SHARE = 4;
    int PLUGIN_TYPE_ANALYTICS = 5;
    int PLUGIN_TYPE_DOWNLOAD = 6;
    int PLUGIN_TYPE_AD = 7;


    boolean isSupportMethod(String method);
}
