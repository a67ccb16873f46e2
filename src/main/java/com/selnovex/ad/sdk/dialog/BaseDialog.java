/*
 * Provides a shared base for the SDK's full-screen, non-cancelable dialogs. It applies a dialog
 * style looked up by name, removes the title and sets fullscreen in onCreate, and offers helpers
 * that find title-bar views by resource name through ResLoader. Subclasses inflate their own
 * layout and pass its root view to these helpers; the listener stored here is for subclasses to
 * call.
 */
package com.selnovex.ad.sdk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.selnovex.ad.sdk.core.IAdSDK;
import com.selnovex.ad.sdk.utils.ResLoader;

class BaseDialog extends Dialog {

	/**
	 * Resource id names resolved at runtime through ResLoader; views not found in the given layout
	 * are skipped by the null checks in the setters.
	 */
	protected static final String ID_BUTTON_CLOSE = "df_ad_btn_title_bar_close";
	protected static final String ID_BUTTON_BACK = "df_ad_btn_title_bar_back";
	protected static final String ID_TEXTVIEW_TITLE = "df_ad_tv_dialog_title";
	
	protected Context mContext;
	protected IAdSDK adSDK;
	protected OnDialogListener dialogListener;
	
	public BaseDialog(Context context,IAdSDK adSDK) {
		// The theme id is resolved by name before the superclass builds the window.
		super(context, ResLoader.get(context).style("DFAdDialogTransparent"));
		mContext = context;
		this.adSDK = adSDK;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before any content is set, so subclasses call super.onCreate first and
		// setContentView after it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Back presses don't dismiss; subclasses close only through their own buttons or
		// dismiss().
		setCancelable(false);
	}
	
	protected void setTitleBarText(View parentView, String text) {
		TextView tvTitle = loadTitleTextView(parentView);
		if (tvTitle != null)
			tvTitle.setText(text);
	}
	
	protected void setTitleBarCloseButtonVisibility(View parentView, boolean isVisible) {
		View button = loadTitleCloseButton(parentView);
		if (button != null)
		    button.setVisibility(isVisible?View.VISIBLE:View.INVISIBLE);
	}
	
	protected void setTitleBarBackButtonVisibility(View parentView, boolean isVisible) {
		View button = loadTitleBackButton(parentView);
		if (button != null)
		    button.setVisibility(isVisible?View.VISIBLE:View.INVISIBLE);
	}
	
	protected TextView loadTitleTextView(View parentView) {
		return (TextView) parentView.findViewById(getRes().id(ID_TEXTVIEW_TITLE));
	}
	
	protected View loadTitleCloseButton(View parentView) {
		return parentView.findViewById(getRes().id(ID_BUTTON_CLOSE));
	}
	
	protected View loadTitleBackButton(View parentView) {
		return parentView.findViewById(getRes().id(ID_BUTTON_BACK));
	}
	
	protected ResLoader getRes() {
		// Fetched on each call from mContext rather than cached.
		return ResLoader.get(mContext);
	}
	
	public void setDialogListener(OnDialogListener listener) {
		dialogListener = listener;
	}
}
