/*
 * Snapshot of the user's state from the server: gift states, unread messages, real-name
 * verification, phone binding and an NPPA identifier.
 */
package com.selvora.game.sdk.net.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserStatusData {

	/** 新手六重礼的礼包状态  0-7: 表现未领取状态；
    8-14：表现为未开启状态；
    15-18：表现在未领取状态；
    19-25：表现未领取状态；
    26：表现为具体领取礼包状态*/
	@SerializedName("unreceived_gift")
	public List<Integer> unreceivedGift;
	
	@SerializedName("unread_msg")
	public int unreadMsg;
	
	/** 是否已经进行实名认证 */
	@SerializedName("idcard")
	public boolean isRealNameVerify;
	
	@SerializedName("bind_phone")
	public boolean isBindPhone;

	/**
	 * Stays null when nppa_pi is absent from the response.
	 */
	@SerializedName("nppa_pi")
	public String nppaPi;
}
