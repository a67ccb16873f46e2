/*
 * Adds an order id, a payment URL and a referer URL to the untyped response envelope for web-view
 * recharge.
 */
package com.selvora.game.sdk.net.model;

/**
 * 添加WebView充值接口
 */
public class RechargeWebJavaBean extends BaseResultBean {
	/**
	 * These private fields have no annotation, so Gson maps the keys orderid, pay_url and
	 * referer_url by field name.
	 */
	private String orderid; // string 订单号
	private String pay_url; // string 支付链接
	private String referer_url; //string referer_url
	
	public String getReferer_url() {
		return referer_url;
	}

	public String getOrderid() {
		return orderid;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}

	public String getPay_url() {
		return pay_url;
	}

	public void setPay_url(String pay_url) {
		this.pay_url = pay_url;
	}

	/**
	 * Prints only ret and msg from the base class, and omits referer_url.
	 */
	@Override
	public String toString() {
		return "RechargeWebJavaBean [ret=" + ret + ", msg=" + msg
				+ ", orderid=" + orderid + ", pay_url=" + pay_url + "]";
	}

}
