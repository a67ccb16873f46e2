/*
 * Maps the payment-state response: the overall result, the currency ratio, and which payment
 * channels are enabled or hidden.
 */
package com.selvora.game.sdk.net.model;

import com.google.gson.annotations.SerializedName;

public class PayStateResultBean {
	
	/** 结果：1成功，0失败 */
	public int result;
	/** 客户端gamename */
	@SerializedName("gamename")
	public String gameName;
	/** 兑换比例1:X */
	public int ratio = 100;
	/** 是否开通支付宝支付客户端:0关闭，1开通 */
	@SerializedName("isalipay")
	public int isAlipay;
	/**
	 * Null when payinfo is absent; each hide flag inside follows the 0/1 rule noted on hideAlipay.
	 */
	@SerializedName("payinfo")
	public PayInfo payInfo;
	/** 平台币1开0关 */
	@SerializedName("support_platform_pay")
	public int supportPlatform;
	/** 0,1,2,3 不隐藏，隐藏微信，隐藏支付宝，隐藏银联 */
	@SerializedName("alipay_way")
	public int alipayWay;
	/** 是否支持平台币,2表示不隐藏，1，支持，0不支持 */
	@SerializedName("platform_coin")
	public int platformCoin;
	
	public class PayInfo {
		/** 0 表示不隐藏，1表示隐藏 */
		@SerializedName("hide_alipay")
		public int hideAlipay;
		@SerializedName("hide_wx")
		public int hideWx;
		@SerializedName("hide_union_pay")
		public int hideUnionPay;
	}
	
	
}
