package com.selvora.mobile.web.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.selvora.common.ResLoader;
import com.selvora.mobile.utils.Utils;
import com.selvora.mobile.utils.WebViewKeyBoard;
import com.selvora.mobile.utils.YJSharePreferences;
import com.selvora.mobile.web.wk.WebFileChooserClient;
import com.selvora.theme.YJThemeFactory;

/**
 * 横屏时的在线客服页（竖屏时用 YJOnlineServiceDialogFragment）
 * extra "serviceType"：0 在线客服，2 客服QQ
 */
public class YJOnlineActivity extends Activity {
	private WebFileChooserClient webFileChooserClient;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		ResLoader res = ResLoader.get(this);
		setContentView(res.layout(YJThemeFactory.get().onlineServiceLayout()));
		int type = getIntent().getIntExtra("serviceType", 0);
		String url = type == 2 ? YJSharePreferences.getString(this, "yj_customer_qq")
				: YJSharePreferences.getString(this, "yj_customer_url");

		final ProgressBar progressBar = (ProgressBar) findViewById(res.id("gr_web_load_progress"));
		View errorView = findViewById(res.id("gr_game_error_layout"));
		errorView.setVisibility(View.GONE);
		ImageView closeBtn = (ImageView) findViewById(res.id("gr_online_close_btn"));
		closeBtn.setVisibility(View.VISIBLE);
		closeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		WebView webView = (WebView) findViewById(res.id("gr_webview_online_service"));
		webView.setBackgroundColor(Color.TRANSPARENT);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// 非http链接交给外部应用处理
				if (!url.startsWith("http")) {
					if (Utils.jumpUri(YJOnlineActivity.this, url, null)) {
						finish();
					}
					return true;
				}
				return super.shouldOverrideUrlLoading(view, url);
			}
		});
		webFileChooserClient = new WebFileChooserClient(this, webView) {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
				super.onProgressChanged(view, newProgress);
			}
		};
		webView.setWebChromeClient(webFileChooserClient);
		WebViewKeyBoard.assistActivity(this);
		webView.loadUrl(url);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		webFileChooserClient.onActivityResult(requestCode, resultCode, data);
	}
}
