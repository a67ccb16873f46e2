/*
 * Hosts a web view inside a frame inflated from the layout named by frameLayout(), with the window
 * kept on and translucent. onCreate inflates that frame, finds its progress and background views
 * by resource name, creates the web view through the factory, adds an optional loading bar, then
 * attaches the web view with margins that may move it below an OPPO screen notch. Subclasses can
 * swap the layout by overriding frameLayout(). Activity results go on to the web view, and cookies
 * are synced before the activity is destroyed.
 */
package com.selvora.mobile.web.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.selvora.mobile.utils.ScreenUtils;
import com.selvora.mobile.web.wk.IWebView;
import com.selvora.mobile.web.wk.WKFactory;

class H5BaseActivity extends WebActivity {

	private static final String TAG = H5BaseActivity.class.getSimpleName();
	private FrameLayout mFrame;
	private IWebView mWebview;
	protected View background;
	/**
	 * Only when frameLayout() returns this name does onCreate paint the background gray.
	 */
	private String defaultFrameLayout = "yj_progress";
	private ProgressBar dialog = null;
	private static boolean TBSX5_INIT = false; // x5

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFormat(PixelFormat.TRANSLUCENT);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// The layout is resolved by name at runtime, so frameLayout() must name a layout resource
		// in the app package.
		mFrame = (FrameLayout) LayoutInflater.from(this).inflate(getResources().getIdentifier(frameLayout(), "layout", getPackageName()), null);
		setContentView(mFrame);
		// These lookups must come after setContentView so they search the inflated frame.
		dialog = (ProgressBar) findViewById(getResources().getIdentifier("gr_h5_reg_req_code_gif_view", "id", getPackageName()));
		background = findViewById(getResources().getIdentifier("background", "id", this.getPackageName()));
		if (isDefaultFrameLayout()){
			background.setBackgroundColor(Color.rgb(128,128,128));
		}

		mWebview = WKFactory.createWebView(this);

		// 设置加载栏
		setLoadingStyle();
		FrameLayout.LayoutParams layoutParams = calculatedWebViewSize();

		mWebview.addTo(mFrame, layoutParams);
		mWebview.noScroll();
	}

	protected boolean isDefaultFrameLayout() {
		return frameLayout().equals(defaultFrameLayout);
	}

	protected String frameLayout() {
		return "yj_progress";
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		// Cookies are synced while the activity is still alive, before super tears it down.
		getWebview().syncCookie();
		super.onDestroy();
	}

	@Override
	public ViewGroup getFrame() {
		return mFrame;
	}

	public ProgressBar getProgressBar() {
		return dialog;
	}

	public View getBackground() {
		return background;
	}

	protected final IWebView getWebview() {
		return mWebview;
	}

	protected void setLoadingStyle() {

		// getRes returns 0 when no such drawable exists, so the bar is added only if the app
		// supplies it.
		Drawable drawable = getRes("webview_loadingbar", "drawable") != 0 ? getDrawable("webview_loadingbar") : null;
		if (drawable != null) {
			ProgressBar loadingBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
			// The height is 3 raw pixels, not density-scaled.
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 3);
			loadingBar.setLayoutParams(layoutParams);
			loadingBar.setProgressDrawable(drawable);
			mWebview.addProgressBar(loadingBar);
		}
	}

	public final int getRes(String name, String type) {
		return this.getResources().getIdentifier(name, type, this.getPackageName());
	}

	public final Drawable getDrawable(String name) {
		return getResources().getDrawable(getRes(name, "drawable"));
	}

	/**
	 * 计算webview的大小，在有刘海的屏幕中WebView 的 topMargin用来适配刘海屏
	 */
	private FrameLayout.LayoutParams calculatedWebViewSize() {
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		// Layout params stay full-screen with no margin unless the OPPO notch check passes.
		if (ScreenUtils.hasNotchInScreenAtOppo(this)) {

			WindowManager wm = getWindowManager();
			int width = wm.getDefaultDisplay().getWidth();
			int height = wm.getDefaultDisplay().getHeight();
			// Only portrait, where width does not exceed height, gets the notch margin.
			if (width <= height) {	//竖屏
				String heteromorphism = ScreenUtils.SystemProperties.get("ro.oppo.screen.heteromorphism");
				String[] split = heteromorphism.split(":");
				try {
					// Takes the part after the first ':' and, within it, the second
					// comma-separated value; any parse failure is caught and leaves topMargin at
					// 0.
					int mLeft=Integer.valueOf(split[1].split(",")[1]);

					layoutParams.topMargin = mLeft ;

				}catch (Exception e){
					e.printStackTrace();
				}
			}

		}
		return layoutParams;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results are forwarded so the web view can finish requests it started, such as file
		// choosing.
		mWebview.onActivityResult(requestCode,resultCode,data);
	}
}
