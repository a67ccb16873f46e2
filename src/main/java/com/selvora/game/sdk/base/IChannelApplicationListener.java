/*
 * Application listener that also supplies a channel string for a given context.
 */
package com.selvora.game.sdk.base;

import android.content.Context;

/**
 * 渠道类型接口
 */
public interface IChannelApplicationListener extends IApplicationListener {

    String getChannel(Context context);
}
