package com.selvora.game.sdk.net.model;

/**
 * 领取礼包返回的礼包码
 */
public class GiftCodeResultBean extends BaseResultBean {

	private String code;

	public String getCode() {
		return code;
	}
}
