package com.selvora.game.sdk.net.model;

import com.google.gson.annotations.SerializedName;

/**
 * 下单返回的订单信息
 */
public class OrderIdResultBean {
	public String orderID;
	public String ext;
	/** 打折比例 */
	public String discount;
	@SerializedName("paid_amount")
	public String paidAmount;
	public String productid;
	public String notifyUrl;
}
