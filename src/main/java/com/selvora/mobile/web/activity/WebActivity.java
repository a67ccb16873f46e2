package com.selvora.mobile.web.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;

/**
 * 承载 WebView 的 Activity
 */
public abstract class WebActivity extends Activity {

	/**
	 * @return WebView 所在的布局
	 */
	public abstract ViewGroup getFrame();

	/**
	 * @return 传给网页的参数
	 */
	public Bundle getWebExtras() {
		return getIntent().getExtras();
	}
}
