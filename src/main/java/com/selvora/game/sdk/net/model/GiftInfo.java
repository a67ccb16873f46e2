package com.selvora.game.sdk.net.model;

import com.google.gson.annotations.SerializedName;

/**
 * 礼包信息
 */
public class GiftInfo {

	private String hd;
	private String name;
	/** 剩余数量，"0" 为领完 */
	private String num;
	private String e_date;
	private String content;
	private String usage;
	private String img;
	private String game_id;
	private String code;
	/** 1 已领取 */
	private int had;
	@SerializedName("need_bind")
	private boolean needBind;

	public String getHd() {
		return hd;
	}

	public String getName() {
		return name;
	}

	public String getNum() {
		return num;
	}

	public String getE_date() {
		return e_date;
	}

	public String getContent() {
		return content;
	}

	public String getUsage() {
		return usage;
	}

	public String getImg() {
		return img;
	}

	public String getGame_id() {
		return game_id;
	}

	public String getCode() {
		return code;
	}

	public int getHad() {
		return had;
	}

	public boolean isNeedBind() {
		return needBind;
	}
}
