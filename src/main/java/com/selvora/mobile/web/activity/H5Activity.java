/*
 * Hosts the game page in a WebView and ties it to the YJAPI SDK. onCreate installs a URL handler,
 * a page-done handler, the JS interface and a screen receiver, then calls onCreated, which by
 * default runs initSDK. Each lifecycle callback is forwarded to YJAPI after the super call. SDK
 * callbacks drive the page: a successful login stores the token in userInfo, shows the WebView and
 * loads the game URL, while a logout clears userInfo, reloads the background page and asks for
 * login again. Back presses go to the SDK exit flow, and onExit ends the process.
 */
package com.selvora.mobile.web.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.selvora.common.CommonUtils;
import com.selvora.common.Log;
import com.selvora.game.sdk.InitConfig;
import com.selvora.game.sdk.YJAPI;
import com.selvora.game.sdk.YJToken;
import com.selvora.mobile.utils.Utils;
import com.selvora.mobile.web.handler.OpenUrlHandler;
import com.selvora.mobile.web.handler.PageDoneHandler;
import com.selvora.mobile.web.wk.view.WebViewJsInterface;

public class H5Activity extends H5BaseActivity
		implements YJAPI.SDKCallBack, ActivityCompat.OnRequestPermissionsResultCallback {

	/**
	 * Local asset page shown while no game page is loaded. It is loaded at creation in the default
	 * layout and again on each accepted logout.
	 */
	private static final String BACKGROUND_HTML = "file:///android_asset/background.html";
	/**
	 * Stays true until the first page finishes loading, so the background view is hidden only
	 * once.
	 */
	private boolean first = true;
	private YJToken userInfo;

	@Override
	@SuppressLint("NewApi")
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Makes the hardware volume keys adjust the music stream while this activity is in front.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		if (isDefaultFrameLayout()) {
			getWebview().load(BACKGROUND_HTML);
		}
		getWebview().setOpenUrlHandler(new OpenUrlHandler() {

			@Override
			public boolean handle(String url) throws Exception {
				if (!TextUtils.isEmpty(url)) {
					// URLs with the alipay or weixin prefixes are handed to Utils.jumpUri and
					// reported as handled. Every other URL, including a null or empty one, returns
					// false.
					if (url.startsWith("alipay") || url.startsWith("weixin")) {
						Utils.jumpUri(H5Activity.this, url, null);
						return true;
					}
				}
				return false;
			}

		});
		getWebview().setPageDoneHandler(new PageDoneHandler() {

			@Override
			public void handle(String url) throws Exception {
				// Later page loads leave the background view as it is.
				if (first) {
					getBackground().setVisibility(View.GONE);
					first = false;
				}
			}

		});
		getWebview().addJavascriptInterface(new WebViewJsInterfaceImp(this, getWebview()));
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Intent.ACTION_SCREEN_ON);
		intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
		intentFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
		// Registered here and unregistered in onDestroy, so the two calls must stay paired.
		registerReceiver(homeAndLockReceiver, intentFilter);
		// Runs last, so an override sees the handlers already installed. An override that does not
		// call initSDK leaves the SDK uninitialised.
		onCreated();
	}

	protected void onCreated() {
		initSDK();
	}

	protected final void initSDK() {
		InitConfig initConfig = new InitConfig.Builder(this).build();
		// Passing this as the callback is what routes init, login, logout, exit and pay results
		// back to this activity.
		YJAPI.getInstance().setInitConfig(initConfig).initSDK(this, this);
		YJAPI.getInstance().setScreenOrientation(0);
		YJAPI.getInstance().onCreate(this);
	}

	@Override
	public void onBackPressed() {
		// H5Activity 退出会销毁应用
		YJAPI.getInstance().exit(this);
	}

	@Override
	public Bundle getWebExtras() {
		// Starts from the parent's bundle, or a new one if that is null. It always adds game_id,
		// and adds the user fields only while userInfo is set. For example, user ID 42 is stored
		// as the string "42". These are the keys SDKWebActivity reads from its intent.
		Bundle extras = super.getWebExtras();
		if (extras == null) {
			extras = new Bundle();
		}
		extras.putInt("game_id", YJAPI.getInstance().getGameId());
		if (userInfo != null) {
			extras.putString("user_name", userInfo.getUsername());
			extras.putString("user_id", String.valueOf(userInfo.getUserID()));
			extras.putString("sdk_session", userInfo.getToken());
		}
		return extras;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes the back key and always returns true, so super never handles back and only the
		// SDK exit flow runs.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			YJAPI.getInstance().exit(this);
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		YJAPI.getInstance().onStart(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		YJAPI.getInstance().onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		YJAPI.getInstance().onResume(this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		YJAPI.getInstance().onNewIntent(this, intent);
	}

	@Override
	protected void onStop() {
		super.onStop();
		YJAPI.getInstance().onStop(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		YJAPI.getInstance().onDestroy(this);
		unregisterReceiver(homeAndLockReceiver);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		YJAPI.getInstance().onRestart(this);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		YJAPI.getInstance().onConfigurationChanged(this, newConfig);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		YJAPI.getInstance().onSaveInstanceState(this, outState);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		YJAPI.getInstance().onActivityResult(this, requestCode, resultCode, data);
	}

	// ------------------------SDKCallBack-------------------------------------
	@Override
	public void onInitResult(int resultCode) {
		// Only logs the outcome. A result code of 0 counts as success, and any other code as
		// failure.
		if (0 == resultCode) {
			Log.i("init success");
		} else {
			Log.i("init fail");
		}
	}

	@Override
	public final void onLogoutResult(int resultCode) {
		Log.i("logout success");
		// Only codes 0 and 10 clear the session. Any other code leaves userInfo and the page
		// untouched.
		if (0 == resultCode || 10 == resultCode) {
			userInfo = null;
			if (isDefaultFrameLayout()) {
				getWebview().load(BACKGROUND_HTML);
			} else {
				getWebview().load(BACKGROUND_HTML);
				// In the non-default layout the WebView is also hidden. onLoginResult makes it
				// visible again on the next successful login.
				getWebview().getWebView().setVisibility(View.GONE);
			}
			// The default onLogoutSuccess starts a new login, so an accepted logout leads straight
			// back to the login flow.
			onLogoutSuccess();
		}
	}

	public void onLogoutSuccess() {
		// logout success
		YJAPI.getInstance().login(this);
	}

	@Override
	public void onExit() {
		finish();
		// finish followed by System.exit(0) ends the whole process, not just this activity.
		System.exit(0);
	}

	@Override
	public final void onLoginResult(YJToken authResult) {

		if (authResult.isSuc()) {
			// 登录成功
			userInfo = authResult;
			// The game URL is built from the app version returned by CommonUtils.getVersion.
			String gameUrl = YJAPI.getInstance().getGameLoginUrl(CommonUtils.getVersion(this));
			Log.d("url--->" + gameUrl);
			getWebview().getWebView().setVisibility(View.VISIBLE);
			getWebview().load(gameUrl);
			onLoginSuccess(authResult);

		} else {
			// 登录失败
			// 扩展码为 "5" 且仍处于登录状态时，通知页面重新登录
			if (authResult.getExtension() != null && authResult.getExtension().equals("5") && YJAPI.getInstance().isLogged()) {
				getWebview().getWebViewJsInterface().reLogin();
			} else {
				Log.i("get Token fail");
			}
			// Called on every failure, whether the page was told to re-login or only a log line
			// was written.
			onLoginFailed();
		}
	}
	
	protected void onLoginSuccess(final YJToken authResult) {
	}
	
	protected void onLoginFailed() {
	}

	@Override
	public void onPayResult(int resultCode) {
	}
	
	protected final boolean hasPermission(String permission) {
		return YJAPI.getInstance().hasPermission(permission);
	}
	
	public void requestPermission(int requestCode, YJAPI.PermissionGrantedCallback callback,
			String... permissions) {
		YJAPI.getInstance().requestPermission(this, requestCode, callback, permissions);
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
			@NonNull int[] grantResults) {
		// Forwards every permission result to YJAPI, which received the callback in
		// requestPermission.
		YJAPI.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
	}

	protected final WebViewJsInterface getAndroidCallBack() {
		return getWebview().getWebViewJsInterface();
	}

	public void loadUrl(String url) {
		getWebview().load(url);
	}

	/**
	 * Resumes the WebView when the screen turns on and pauses it when the screen turns off. The
	 * home-key branch takes no action.
	 */
	private BroadcastReceiver homeAndLockReceiver = new BroadcastReceiver() {
		String SYSTEM_REASON = "reason";
		String SYSTEM_HOME_KEY = "homekey";

		@Override
		public void onReceive(Context context, Intent intent) {

			String action = intent.getAction();
			if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
				String reason = intent.getStringExtra(SYSTEM_REASON);
				if (TextUtils.equals(reason, SYSTEM_HOME_KEY)) {
					// 按下 home 键
				}
			} else if (action.equals(Intent.ACTION_SCREEN_ON)) {
				getWebview().onResume();
			} else if (action.equals(Intent.ACTION_SCREEN_OFF)) {
				getWebview().onPause();
			}
		}
	};

}
