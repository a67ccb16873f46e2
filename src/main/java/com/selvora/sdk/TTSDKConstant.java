/*
 * Key names for configuration values. Each constant equals its own name, except the two level
 * keys, whose values drop the _LEVEL suffix.
 */
package com.selvora.sdk;

public interface TTSDKConstant {
	String TOUTIAO_DELAYED = "TOUTIAO_DELAYED";


	/**
	 * 此游戏的主键
	 */
	String TOUTIAO_AID = "TOUTIAO_AID";
	/**
	 * 游戏名
	 */
	String TOUTIAO_APPNAME = "TOUTIAO_APPNAME";

	String DATAPLAYER_MODE = "DATAPLAYER_MODE";

	/**
	 * 游戏角色等级限制链接地址
	 */
	String TOUTIAO_LEVEL_LIMIT_URL = "TOUTIAO_LEVEL_LIMIT_URL";

	/**
	 * 初始化等级
	 */
	String TOUTIAO_INIT_LEVEL = "TOUTIAO_INIT";

	/**
	 * 注册等级
	 */
	String TOUTIAO_REGISTER_LEVEL = "TOUTIAO_REGISTER";
}
