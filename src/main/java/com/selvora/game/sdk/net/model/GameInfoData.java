/*
 * Holds game metadata from the server: naming, whether NPPA verification applies, an exchange
 * rate, and when to prompt the player to bind a phone.
 */
package com.selvora.game.sdk.net.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 游戏信息
 */
public class GameInfoData implements Serializable {
	private static final long serialVersionUID = 8878546916917439523L;

	/** 游戏缩写 */
	@SerializedName("game_byname")
	public String gameShort;
	
	/** 游戏名称 */
	@SerializedName("app_name")
	public String appName;
	
	/** 游戏标识 */
	@SerializedName("game_sign")
	public String gameSign;
	
	@SerializedName("show_bind")
	public ShowBindTip showBindTip;
	
	@SerializedName("nppa_verify")
	public boolean nppaVerify;
	/**
	 * Stays 0 when the key is absent.
	 */
	@SerializedName("exchange_rate")
	public int exchangeRate;
	/**
	 * Bind-phone prompt settings: a plain show flag, plus an hour-based show flag with its hour
	 * limit.
	 */
	public class ShowBindTip {
		@SerializedName("show_bind_phone")
		public boolean showBindPhone;
		@SerializedName("limit_bind_phone_hour")
		public int limitBindPhoneHour;
		@SerializedName("show_bind_phone_hour")
		public boolean showBindPhoneHour;
	}
}
