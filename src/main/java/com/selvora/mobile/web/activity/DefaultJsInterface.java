/*
 * Exposes methods to page JavaScript through @JavascriptInterface, and each one forwards to the
 * Activity and WebView given to the constructor. The calls can close the activity, open URIs or
 * web activities through Utils, navigate or run script in the WebView, and show toasts. Every call
 * that touches the WebView first checks that it is not null. showSDKWeb and showNoCloseSDKWeb take
 * the host from the YJState H5 domain and then go through showSDKWebWithHost, which attaches the
 * bundle from getCurrentExtras.
 */
package com.selvora.mobile.web.activity;

import android.app.Activity;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.selvora.common.ToastUtils;
import com.selvora.game.sdk.YJState;
import com.selvora.mobile.utils.Utils;

public class DefaultJsInterface implements SchemeWebViewJsInterface {

	private Activity activity;
	private WebView webView;

	public DefaultJsInterface(Activity act, WebView wb) {
		this.activity = act;
		this.webView = wb;
	}

	@JavascriptInterface
	@Override
	public void close() {
		activity.finish();
	}

	@JavascriptInterface
	@Override
	public void gotoUri(String uriStr) {
		Utils.jumpUri(activity,uriStr,null);
	}
	@JavascriptInterface
	@Override
	public void gotoUriForResult(String uriStr,int requestCode) {
		Utils.jumpUriForResult(activity,uriStr,null,requestCode);
	}

	@JavascriptInterface
	@Override
	public void load(final String uri) {
		if(webView != null){
			 webView.loadUrl(uri);
		}
	}

	@JavascriptInterface
	@Override
	public void back() {

		if(webView != null && webView.canGoBack()){
			webView.goBack();
		}
	}

	@JavascriptInterface
	@Override
	public void loadJs(final String jsStr) {
		if(webView != null){
			// Runs the script by loading it as a javascript: URL, so the page gets no result back,
			// unlike evaluateJs.
			webView.loadUrl("javascript:"+jsStr);
		}
	}

	/**
	 * Not a JavaScript entry point. On API 19 and above the callback receives the script's result.
	 * Below 19 nothing runs and the callback is never called.
	 */
	protected void evaluateJs(final String jsStr,ValueCallback valueCallback){//api>=19.javascript调用对应的实现方法

		if(Build.VERSION.SDK_INT >= 19){
			if(webView != null){
				webView.evaluateJavascript(String.format("javascript:%s",jsStr),valueCallback);
			}
		}
	}

	@JavascriptInterface
	@Override
	public void showTips(final String tips) {
		ToastUtils.toastShow(activity, tips);
	}

	@JavascriptInterface
	@Override
	public void open(String url) {
		Utils.openWebActivity(activity,url,null,null);
	}

	@JavascriptInterface
	@Override
	public void showSDKWeb(String url) {
		openH5WebActivity(url,true);
	}

	@JavascriptInterface
	@Override
	public void showNoCloseSDKWeb(String url) {
		openH5WebActivity(url,false);
	}

	private void openH5WebActivity(String url,boolean needCloseBtn){
		Uri uri = Uri.parse(YJState.get().getH5Domain());
		String host = uri.getHost();
		showSDKWebWithHost(url, host, needCloseBtn);
	}
	@JavascriptInterface
	@Override
	public void showSDKWebWithHost(String url, String host, boolean needCloseBtn) {
		Utils.openWebActivity(activity,url,host,needCloseBtn,getCurrentExtras());
	}

	/**
	 * Default returns null, so showSDKWebWithHost passes no extras. Subclasses override this to
	 * send page data to the opened activity.
	 */
	protected Bundle getCurrentExtras() {
		return null;
	}

}
