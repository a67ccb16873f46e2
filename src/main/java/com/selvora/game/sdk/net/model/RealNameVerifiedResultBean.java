/*
 * Response envelope whose data reports real-name verification status, the player's birthday as a
 * yyyymmdd integer, and a login time limit.
 */
package com.selvora.game.sdk.net.model;

import com.google.gson.annotations.SerializedName;

/**
 * 实名认证状态返回数据
 */
public class RealNameVerifiedResultBean extends BaseResultBean<RealNameVerifiedResultBean.VerifiedResult> {
	
	public class VerifiedResult {
		/** 是否实名认证 */
		@SerializedName("is_verified")
		public int isVerified;
		/** 生日 20010101 */
		public int brithday;
		/** 是否发起实名认证 */
		@SerializedName("check_verified_info")
		public int checkVerifiedInfo;
		
		@SerializedName("login_limit_time")
		public int loginLimitTime;
	}

}
