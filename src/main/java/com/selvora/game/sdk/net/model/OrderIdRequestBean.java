/*
 * Carries the fields of an order-creation request. Serialized to JSON, openId, openKey and
 * extension use the keys openid, openkey and ext; every other field uses its own name.
 */
package com.selvora.game.sdk.net.model;

import com.google.gson.annotations.SerializedName;

public class OrderIdRequestBean {

	/**
	 * A no-argument constructor, for setting fields one by one or for Gson.
	 */
	public OrderIdRequestBean() {
	}

	/**
	 * Argument order differs from field order: extension comes before openKey, and roleId is last,
	 * so positional calls must follow this signature. roleLevel and money are Strings, while
	 * userID is an int.
	 */
	public OrderIdRequestBean(String openId, String uuid, int userID, String roleName, String roleLevel,
                              String serverID, String money, String extension, String openKey,String roleId) {
		this.openId = openId;
		this.uuid = uuid;
		this.userID = userID;
		this.roleName = roleName;
		this.roleLevel = roleLevel;
		this.serverID = serverID;
		this.money = money;
		this.extension = extension;
		this.openKey = openKey;
		this.roleId = roleId;
	}


	@SerializedName("openid")
	public String openId;
    public String uuid;
    public int userID;
    public String roleName;
    public String roleLevel;
    public String serverID;
    public String money;
    @SerializedName("openkey")
    public String openKey;
    @SerializedName("ext")
    public String extension;
    public String roleId;
}
