/*
 * Shows a full-screen dialog whose WebView loads a customer-service page. getContentView reads the
 * type argument set by putArguments, and loadType picks the URL from YJSharePreferences.
 * initWebView and setWebView then configure the WebView before the URL is loaded. Non-http links
 * go to Utils.jumpUri, a load error swaps the WebView for an error view, and page completion may
 * reveal the close button. The WebFileChooserClient built in setWebView is kept in a field, so
 * onActivityResult can forward picker results to it.
 */
package com.selvora.mobile.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.DownloadListener;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selvora.mobile.utils.Utils;
import com.selvora.mobile.utils.WebViewKeyBoard;
import com.selvora.mobile.utils.YJSharePreferences;
import com.selvora.mobile.web.wk.WebFileChooserClient;
import com.selvora.mobile.widget.YJInnerViewOperator;

public class YJOnlineServiceDialogFragment extends YJBaseFragment {
	private static final String ARGUMENT_LOAD_STATE = "YJOnlineServiceDialogFragment.state";
	private WebView mWebView;
	private Activity activity;
	ImageView closeBtn;
	private String onlineServiceUrl = "";
	private WebFileChooserClient   webFileChooserClient;
	private final int   RESULT_CODE_PICK_FROM_ALBUM_BELLOW_LOLLILOP = 1;
	private final int   RESULT_CODE_PICK_FROM_ALBUM_ABOVE_LOLLILOP = 2;
	/**
	 * loadType only recognises 0 and 2; any other value leaves onlineServiceUrl as the empty
	 * string.
	 */
	private int type=0;//0:在线客服 2:客服qq
	@Override
	protected int getThemeStyle() {

		return android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen;
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected View getContentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		// With no argument the type defaults to 0, the online-service URL.
		type=getArguments(ARGUMENT_LOAD_STATE,Integer.valueOf(0)).intValue();
		View view = inflater.inflate(
				loadLayout(getSDKTheme().onlineServiceLayout()), container);

		final ProgressBar progressBar = (ProgressBar) view
				.findViewById(loadId("gr_web_load_progress"));
		final View errorView = view.findViewById(loadId("gr_game_error_layout"));
		 closeBtn = (ImageView) view.findViewById(loadId("gr_online_close_btn"));
		mWebView = (WebView) view
				.findViewById(loadId("gr_webview_online_service"));
		// This must run before loadType and initWebView, because both read activity: loadType for
		// preferences, setWebView for WebFileChooserClient.
		activity=getActivity();
		loadType(mWebView,view);
		// 支持透明背景
		mWebView.setBackgroundColor(Color.TRANSPARENT);
		mWebView.requestFocus();
		initWebView(errorView, mWebView, progressBar, true);
		// Loading happens only after the clients are installed, so the first page already gets the
		// URL handling, error handling and progress handling.
		mWebView.loadUrl(onlineServiceUrl);
		closeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				YJOnlineServiceDialogFragment.this.dismiss();
			}
		});
		return view;
	}

	private void loadType(WebView mWebView,View view){
		if (type==0){
			onlineServiceUrl=YJSharePreferences.getString(activity,"yj_customer_url");
		}else if (type==2){
			onlineServiceUrl=YJSharePreferences.getString(activity,"yj_customer_qq");
		}

		WebViewKeyBoard.assistActivity(view);
	}

	/**
	 * This replaces the whole argument bundle. It has to happen before the view is created, since
	 * getContentView reads the type from it.
	 */
	public void putArguments(int type){
		Bundle bundle = new Bundle();
		bundle.putInt(ARGUMENT_LOAD_STATE, type);
		setArguments(bundle);
	}

	@SuppressLint("SetJavaScriptEnabled")
	public void initWebView(final View errorView, final WebView webView, final ProgressBar progressBar, boolean paramBoolean)
	{
		setWebView(webView, progressBar);
		// The error view starts hidden; only onReceivedError shows it again.
		errorView.setVisibility(View.GONE);

		if (webView != null) {

			//滚动条样式
			webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

			webView.setVisibility(View.VISIBLE);

			//下载监听
			webView.setDownloadListener(new DownloadListener()
			{
				@Override
				public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength)
				{
					// Downloads are not handled in the WebView but handed to whatever app answers
					// a VIEW intent for the URL.
					Uri localUri = Uri.parse(url);
					Intent localIntent = new Intent("android.intent.action.VIEW", localUri);
					webView.getContext().startActivity(localIntent);
				}
			});

			webView.setWebViewClient(new WebViewClient(){

				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url){
					// 非http链接交给外部应用处理
					if(!url.startsWith("http") && !url.startsWith("https")) {
						boolean jumpSucc = Utils.jumpUri(activity, url, null);
						if (jumpSucc) {
							YJOnlineServiceDialogFragment.this.dismiss();
						}
						return true;
					}else{
						return super.shouldOverrideUrlLoading(view,url);
					}
				}

				@Override
				public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error){
					// Any SSL error cancels the request, so the page does not load.
					handler.cancel();
				}

				@Override
				public void onReceivedError(WebView view, int errorCode, String description, String failingUrl){
					errorView.setVisibility(View.VISIBLE);
					webView.setVisibility(View.GONE);
					TextView textView = (TextView) errorView.findViewById(loadId("gr_error_desc"));
					textView.setText(description);
					// Tapping the error view calls close() rather than retrying.
					errorView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							YJOnlineServiceDialogFragment.this.close();
						}
					});
					super.onReceivedError(view, errorCode, description, failingUrl);
				}

				@Override
				public void onPageFinished(WebView view, String url){
					super.onPageFinished(view, url);
					try{
						//显示关闭按钮
						if (type==0||!Utils.isQQClientAvailable(activity)){
							closeBtn.setVisibility(View.VISIBLE);
						}
					}catch(Exception e){
						e.printStackTrace();
					}

				}
			});
		}
}

	private void setWebView(WebView webView, final ProgressBar progressBar) {

		webView.getSettings().setJavaScriptEnabled(true);

		//不使用缓存
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

		//禁止文件访问
		webView.getSettings().setAllowFileAccess(false);

		//获取焦点
		webView.getSettings().setNeedInitialFocus(true);
		//支持缩放
		webView.getSettings().setSupportZoom(true);
		//启用内置缩放控件
		webView.getSettings().setBuiltInZoomControls(true);
		//自适应屏幕
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setUseWideViewPort(true);

		// 关闭缩放按钮
		if (Build.VERSION.SDK_INT > 11) {
			webView.getSettings().setDisplayZoomControls(false);
		}
		// Remote debugging of WebView contents is turned on only for debuggable builds on KitKat
		// or later.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
				&& (webView.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
			WebView.setWebContentsDebuggingEnabled(true);
		}
		webFileChooserClient=new WebFileChooserClient(activity,webView){
			@Override
			public void onCloseWindow(WebView window){
				YJInnerViewOperator.getInstance().init(null);
				super.onCloseWindow(window );

			}

			//加载完成后隐藏进度条
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// Progress from 0 to 99 shows the bar and 100 hides it. For example, 42 shows it
				// and 100 hides it.
				if(newProgress >=0 && newProgress <100){
					progressBar.setVisibility(View.VISIBLE);
				}else {
					progressBar.setVisibility(View.GONE);
				}
				super.onProgressChanged(view, newProgress);
			}

			//支持消息框的调用
			@Override
			public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
				return super.onJsAlert(view, url, message, result);
			}

			//支持带选择的消息框对话
			@Override
			public boolean onJsConfirm(WebView view, String url, String message,
									   JsResult result) {
				return super.onJsConfirm(view, url, message, result);
			}
		};
		webView.setWebChromeClient(webFileChooserClient);

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// The client is null until getContentView has run setWebView, so results that arrive
		// earlier are ignored here.
		if(webFileChooserClient!=null){
			webFileChooserClient.onActivityResult(requestCode,resultCode,data);
		}
	}

	@Override
	public boolean allowAccess() {
		return true;
	}


}
