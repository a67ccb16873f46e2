/*
 * Shows a small dialog with an optional title, a scrollable message, custom confirm and cancel
 * labels and an optional footer line. Callers set the texts through the setDialogArguments
 * overloads, which all end in the five-argument one; that overload stores only non-empty values in
 * the fragment arguments. getContentView reads them back through initArguments and fills the
 * views. The button listeners and the hide-negative flag are plain fields rather than arguments,
 * so they must be set on the instance before it is shown. onStart then sizes the window as a share
 * of the screen width.
 */
package com.selvora.mobile.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

public class YJTipDialogFragment extends YJBaseFragment {
	private DialogInterface.OnClickListener positiveClickListener;
	private DialogInterface.OnClickListener cancelClickListener;
	private String msg;
	private String negativeText;
	private String positiveText;
	private String title;
	private String footerText;
	private boolean isHideNegative = false;

	static final String ARGUMENT_TITLE = "YJTipDialogFragment.title";
	static final String ARGUMENT_MESSAGE = "YJTipDialogFragment.msg";
	static final String ARGUMENT_POSITIVE = "YJTipDialogFragment.positiveText";
	static final String ARGUMENT_NEGATIVE = "YJTipDialogFragment.negativeText";
	static final String ARGUMENT_FOOTER = "YJTipDialogFragment.footerText";

	public void setPositiveClickListener(
			DialogInterface.OnClickListener listener) {
		this.positiveClickListener = listener;
	}

	public void setCancelClickListener(DialogInterface.OnClickListener listener) {
		this.cancelClickListener = listener;
	}

	public void hideNegativeButton(boolean hideNegative) {
		this.isHideNegative = hideNegative;
	}

	@Override
	protected int getThemeStyle() {
		return loadStyle("yj_TipDialog");
	}

	/**
	 * Set dialog arguments.
	 * 
	 * @param msg
	 */
	public void setDialogArguments(String msg) {
		// Leaves the title, both button texts and the footer unset, so the layout's own default
		// labels stay in place.
		this.setDialogArguments(msg, null, null);
	}

	/**
	 * Set dialog arguments.
	 * 
	 * @param msg
	 */
	public void setDialogArguments(String msg, String positiveText,
			String negativeText) {
		// A null title means the title view keeps whatever text the layout defines.
		this.setDialogArguments(null, msg, positiveText, negativeText);
	}

	/**
	 * Set dialog arguments.
	 * 
	 * @param title
	 * @param msg
	 * @param positiveText
	 * @param negativeText
	 */
	public void setDialogArguments(String title, String msg,
			String positiveText, String negativeText) {
		this.setDialogArguments(title, msg, positiveText, negativeText, null);
	}

	/**
	 * Set dialog arguments.
	 * 
	 * @param title
	 * @param msg
	 * @param positiveText
	 * @param negativeText
	 */
	public void setDialogArguments(String title, String msg,
			String positiveText, String negativeText, String footerText) {
		// A new Bundle replaces any earlier arguments, so only the last call's values are kept.
		// Null or empty strings are not stored, and initArguments reads a missing key back as an
		// empty string.
		Bundle args = new Bundle();
		if (!TextUtils.isEmpty(title)) {
			args.putString(ARGUMENT_TITLE, title);
		}
		if (!TextUtils.isEmpty(msg)) {
			args.putString(ARGUMENT_MESSAGE, msg);
		}
		if (!TextUtils.isEmpty(positiveText)) {
			args.putString(ARGUMENT_POSITIVE, positiveText);
		}
		if (!TextUtils.isEmpty(negativeText)) {
			args.putString(ARGUMENT_NEGATIVE, negativeText);
		}
		if (!TextUtils.isEmpty(footerText)) {
			args.putString(ARGUMENT_FOOTER, footerText);
		}
		setArguments(args);
	}

	/**
	 * 初始化参数
	 */
	private void initArguments() {
		// If no overload ever ran, args is null and every text field stays null. TextUtils.isEmpty
		// treats null as empty, so every view keeps its layout default except the message, which
		// receives null and shows nothing.
		Bundle args = getArguments();
		if (args != null) {
			title = args.getString(ARGUMENT_TITLE, "");
			msg = args.getString(ARGUMENT_MESSAGE, "");
			positiveText = args.getString(ARGUMENT_POSITIVE, "");
			negativeText = args.getString(ARGUMENT_NEGATIVE, "");
			footerText = args.getString(ARGUMENT_FOOTER, "");
		}
	}

	@Override
	protected View getContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		initArguments();
		// The message view then gets a scrolling movement method, so a long message scrolls within
		// its own bounds instead of stretching the dialog.
		View view = inflater.inflate(loadLayout(getSDKTheme().tipLayout()), container);
		
		((TextView) view.findViewById(loadId("gr_tip_dialogfragment_msg")))
				.setText(msg);
		((TextView) view.findViewById(loadId("gr_tip_dialogfragment_msg")))
				.setMovementMethod(ScrollingMovementMethod.getInstance());
		Button cancel = (Button) view
				.findViewById(loadId("gr_tip_dialogfragment_cancel_btn"));
		Button confirm = (Button) view
				.findViewById(loadId("gr_tip_dialogfragment_confirm_btn"));

		// The title and button labels are overwritten only when non-empty, so the layout texts act
		// as fallbacks.
		if (!TextUtils.isEmpty(title)) {
			((TextView) view.findViewById(loadId("yj_tip_tv_title")))
					.setText(title);
		}
		if (!TextUtils.isEmpty(positiveText)) {
			confirm.setText(positiveText);
		}
		if (!TextUtils.isEmpty(negativeText)) {
			cancel.setText(negativeText);
		}
		TextView tvFooter = (TextView) view
				.findViewById(loadId("hx_tv_tip_footer"));
		// The footer uses GONE when empty, so it takes no space at all in the dialog.
		if (!TextUtils.isEmpty(footerText)) {
			tvFooter.setVisibility(View.VISIBLE);
			tvFooter.setText(footerText);
		} else {
			tvFooter.setVisibility(View.GONE);
		}
		
		// The separator is hidden together with the cancel button, so no divider is left beside
		// the single remaining button.
		if (isHideNegative) {
			cancel.setVisibility(View.GONE);
			view.findViewById(loadId("yj_tip_dialogfragment_separator"))
					.setVisibility(View.GONE);
		}

		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// buttonId records which button closed the dialog before dismiss() runs. The
				// listener, if one is set, is notified afterwards with getDialog() and
				// BUTTON_NEGATIVE.
				buttonId = DialogInterface.BUTTON_NEGATIVE;
				dismiss();

				if (cancelClickListener != null) {
					cancelClickListener.onClick(getDialog(), buttonId);
				}
			}
		});

		confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Follows the same order as cancel: record BUTTON_POSITIVE, dismiss, then notify
				// positiveClickListener if it is set.
				buttonId = DialogInterface.BUTTON_POSITIVE;
				dismiss();

				if (positiveClickListener != null) {
					positiveClickListener.onClick(getDialog(), buttonId);
				}
			}
		});
		
		return view;
	}

	@Override
	public void onStart() {
		super.onStart();
		// Runs after super.onStart so the dialog window already exists. In landscape (width
		// greater than height) the dialog takes 55% of the screen width, otherwise 80%, and its
		// height wraps the content. For example, a 1920x1080 screen gives (int)(1920*0.55)=1056
		// pixels, and a 1080x1920 screen gives (int)(1080*0.8)=864.
		DisplayMetrics dmDisplayMetrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay()
				.getMetrics(dmDisplayMetrics);

		//横屏设置宽高
		if(dmDisplayMetrics.widthPixels > dmDisplayMetrics.heightPixels){
			getDialog().getWindow().setLayout(
					(int) (dmDisplayMetrics.widthPixels * 0.55), ViewGroup.LayoutParams.WRAP_CONTENT);
		}else {

			getDialog().getWindow().setLayout(
					(int) (dmDisplayMetrics.widthPixels * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		
	}

}
