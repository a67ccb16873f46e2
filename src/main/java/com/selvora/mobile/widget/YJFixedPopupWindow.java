package com.selvora.mobile.widget;

import android.widget.PopupWindow;

/**
 * 悬浮窗使用的 PopupWindow
 */
public class YJFixedPopupWindow extends PopupWindow {

	public YJFixedPopupWindow() {
		super();
	}
}
