/*
 * Callbacks SDK dialogs fire on confirm, cancel and close.
 */
package com.selnovex.ad.sdk.dialog;

import android.app.Dialog;

public interface OnDialogListener {

	public void onConfirmClick(Dialog dialog);

	public void onCancelClick(Dialog dialog);

	public void onClose();
}
