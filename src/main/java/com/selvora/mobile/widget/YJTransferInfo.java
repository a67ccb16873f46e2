/*
 * Holds values under string keys, tagged with an integer id set at construction. toString prints
 * the id and three payment entries, with the password masked. clone gives a copy with its own map.
 */
package com.selvora.mobile.widget;

import java.util.HashMap;

public class YJTransferInfo implements Cloneable{
	
	protected int mInfoId;
	protected HashMap<String,Object> mHashMap;
	
	public YJTransferInfo(int id) {
		this.mInfoId = id;

		mHashMap = new HashMap<String,Object>();
	}
	
	public int getInfoId(){
		return mInfoId;
	}
	
	public Object addElement(String key,Object value){
		mHashMap.remove(key);
		return mHashMap.put(key, value);
	}
	
	public Object getValueByKey(String key){
		return mHashMap.get(key);
	}
	
	public Object removeValueByKey(String key){
		return mHashMap.remove(key);
	}
	
	public void clearMap(){
		mHashMap.clear();
		mHashMap = null;
	}
	
	@Override
	public String toString() {
		String result = "";
		// With id 3, payCardId "A1", a password set and productCount 10, this yields
		// "mOrderType:3|cardId:A1|cardPass:******|coinCount:10". A missing entry prints as null.
		result =  "mOrderType:"+mInfoId
				+"|cardId:"+getValueByKey("payCardId")
				+"|cardPass:"+(getValueByKey("payCardPassword") == null ? null : "******")
				+"|coinCount:"+getValueByKey("productCount");
		return result;
	}

	@Override
	public YJTransferInfo clone() throws CloneNotSupportedException {
		YJTransferInfo info = (YJTransferInfo) super.clone();
		
		info.mInfoId = mInfoId;
		// HashMap.clone is shallow. The copy gets its own map, but the value objects are shared
		// with the original.
		info.mHashMap = (HashMap<String, Object>) mHashMap.clone();
		
		return info;
	}
}
