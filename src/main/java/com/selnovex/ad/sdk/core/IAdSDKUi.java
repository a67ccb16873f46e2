package com.selnovex.ad.sdk.core;

import android.app.ProgressDialog;
import android.content.Context;

import com.selnovex.ad.sdk.dialog.OnDialogListener;

/**
 * 广告SDK UI接口
 */
public interface IAdSDKUi {

    void showRealNameAuthDialog(Context context, boolean allowDismiss, OnDialogListener listener);

    ProgressDialog createProgressDialog(Context context);

    void showTipDialog(Context context, String title, String content, boolean showConfirm,
                       boolean showCancel, long automaticallyDelay, int contentGravity, OnDialogListener listener);
}
