package com.selvora.mobile.widget;

/**
 * 回调标签与回调监听的组合
 */
public class YJCallback {
	public int mTag;
	public YJCallbackListener<?> mCallbackListener;

	public YJCallback(int tag, YJCallbackListener<?> listener) {
		mTag = tag;
		mCallbackListener = listener;
	}
}
