/*
 * Result bean holding two key strings, pri_k and pri_k2, with accessors for the ret field it
 * inherits from BaseResultBean.
 */
package com.selvora.game.sdk.net.model;

/**
 * 数据存储 密钥返回
 */
public class PrivateKeyResult extends BaseResultBean {
	
	
	private String pri_k;
	private String pri_k2;
	
	public int getRet() {
		return ret;
	}
	public void setRet(int ret) {
		this.ret = ret;
	}
	public String getPri_k() {
		return pri_k;
	}
	public void setPri_k(String pri_k) {
		this.pri_k = pri_k;
	}
	public String getPri_k2() {
		return pri_k2;
	}
	public void setPri_k2(String pri_k2) {
		this.pri_k2 = pri_k2;
	}
	
	
}
