package com.selvora.game.sdk.net.model;

import com.google.gson.annotations.SerializedName;

/**
 * 登录返回的用户信息
 */
public class LoginResultBean extends LoginBaseResultBean {
	private static final long serialVersionUID = 3598420390478416337L;

	private String uid;
	private String uname;
	/** 1/2 需要弹实名认证 */
	private int check_verified;
	@SerializedName("bind_phone")
	private int bindPhone;
	/** 出生年份，非 0 即已实名 */
	@SerializedName("year_of_birth")
	private String yearOfBirth;
	private String reg_time;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getUname() {
		return uname;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}

	public void setSessionid(String sessionid) {
		this.sessionid = sessionid;
	}

	public int getCheck_verified() {
		return check_verified;
	}

	public void setCheck_verified(int check_verified) {
		this.check_verified = check_verified;
	}

	public int getBindPhone() {
		return bindPhone;
	}

	public void setBindPhone(int bindPhone) {
		this.bindPhone = bindPhone;
	}

	public String getYearOfBirth() {
		return yearOfBirth;
	}

	public void setYearOfBirth(String yearOfBirth) {
		this.yearOfBirth = yearOfBirth;
	}

	public String getReg_time() {
		return reg_time;
	}
}
