/*
 * Abstract callback taking a response code and typed data, plus a settable result string and a
 * one-way destroyed flag callers can poll.
 */
package com.selvora.mobile.widget;

public abstract class YJCallbackListener<T> {
	
	private String mResult;
	/**
	 * Starts false; destroy() only sets it true and nothing resets it.
	 */
	private boolean destroy = false; 
	
	public void setResult(String result) {
		mResult = result;
	}
	
	public String getResult(){
		return mResult;
	}
	
	/**
	 * 回调
	 */
	public abstract void callback(int responseCode, T data);
		
	public void destroy(){
		this.destroy = true;
	}
	
	public boolean isDestroy(){
		return this.destroy;
	}
}
