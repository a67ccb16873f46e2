package com.selvora.game.sdk.net.model;

/**
 * 版本更新信息：state 0 无更新，1 可选，2 取消即退出，3 强制
 */
public class YJNewAppVersionInfoBean extends BaseResultBean {

	private String game_name;
	private String url;
	private String game_version;
	private String message;

	public int getState() {
		return state;
	}

	public String getGame_name() {
		return game_name;
	}

	public String getUrl() {
		return url;
	}

	public String getGame_version() {
		return game_version;
	}

	public String getMessage() {
		return message;
	}
}
