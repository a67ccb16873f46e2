/*
 * Builds and shows the SDK's dialogs: a real-name auth dialog, a transparent progress dialog and a
 * configurable tip dialog. Each call makes a new dialog bound to the stored IAdSDK and, where
 * given, the caller's listener.
 */
package com.selnovex.ad.sdk;

import android.app.ProgressDialog;
import android.content.Context;

import com.selnovex.ad.sdk.core.IAdSDK;
import com.selnovex.ad.sdk.core.IAdSDKUi;
import com.selnovex.ad.sdk.dialog.OnDialogListener;
import com.selnovex.ad.sdk.dialog.RealNameAuthDialog;
import com.selnovex.ad.sdk.dialog.TipDialog;
import com.selnovex.ad.sdk.utils.ResLoader;

class AdSDKUi implements IAdSDKUi
{
	private IAdSDK adSDK;

	AdSDKUi(IAdSDK adSDK)
	{
		this.adSDK = adSDK;
	}

	@Override
	public void showRealNameAuthDialog(Context context, boolean allowDismiss, OnDialogListener listener)
	{
		// A new dialog is built on every call and no reference is kept after show().
		final RealNameAuthDialog realNameAuthDialog = new RealNameAuthDialog(context, adSDK);
		realNameAuthDialog.setAllowClose(allowDismiss);
		realNameAuthDialog.setDialogListener(listener);
		realNameAuthDialog.show();
	}

	@Override
	public ProgressDialog createProgressDialog(Context context)
	{
		// The style is looked up by name through ResLoader.
		ProgressDialog progressDialog = new ProgressDialog(context, ResLoader.get(context).style("DFAdDialogTransparent"));
		// Only outside touches are blocked here. The dialog is returned unshown, so the caller
		// must call show().
		progressDialog.setCanceledOnTouchOutside(false);
		return progressDialog;
	}

	@Override
	public void showTipDialog(Context context, String title, String content, boolean showConfirm,
							  boolean showCancel, long automaticallyDelay, int contentGravity, OnDialogListener listener)
	{
		TipDialog realNameTipDialog = new TipDialog(context, adSDK);
		realNameTipDialog.setTitleText(title);
		realNameTipDialog.setContentText(content);
		// The setters take "hide" flags, so the show flags are inverted; showCancel false hides
		// the negative button.
		realNameTipDialog.setHideNegativeBtn(!showCancel);
		realNameTipDialog.setHidePositiveBtn(!showConfirm);
		realNameTipDialog.setAutomaticallyTime(automaticallyDelay);
		realNameTipDialog.setDialogListener(listener);
		realNameTipDialog.setContentGravity(contentGravity);
		realNameTipDialog.show();
	}
}
