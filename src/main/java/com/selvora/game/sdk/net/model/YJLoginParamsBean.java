package com.selvora.game.sdk.net.model;

/**
 * 取 token 时的登录参数（Gson 转为 extension）
 */
public class YJLoginParamsBean {

	private String uname;
	private String sessionid;
	private String deviceId;
	private String agentId;
	private String siteId;
	private String channelId;

	public YJLoginParamsBean(String uname, String sessionid, String deviceId, String agentId, String siteId, String channelId) {
		this.uname = uname;
		this.sessionid = sessionid;
		this.deviceId = deviceId;
		this.agentId = agentId;
		this.siteId = siteId;
		this.channelId = channelId;
	}
}
