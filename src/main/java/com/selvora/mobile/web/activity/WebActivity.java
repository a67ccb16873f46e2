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
		// 只取一次：网页写入的角色参数要留到下次取用
		if (webExtras == null) {
			Bundle extras = getIntent().getExtras();
			webExtras = extras == null ? new Bundle() : extras;
		}
		return webExtras;
	}

	private Bundle webExtras;
}
