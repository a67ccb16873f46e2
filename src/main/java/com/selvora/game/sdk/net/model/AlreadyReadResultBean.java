package com.selvora.game.sdk.net.model;

/**
 * 消息已读返回
 */
public class AlreadyReadResultBean extends BaseResultBean {

	public int getRet() {
		return ret;
	}
}
