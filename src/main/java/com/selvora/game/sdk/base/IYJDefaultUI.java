/*
 * Adds to the UI contract an exit dialog that reports through an OnExitListener, and a pay dialog
 * that takes the order params, a pay channel code, a pay URL and a notify URL.
 */
package com.selvora.game.sdk.base;

import android.app.Activity;
import android.os.Bundle;

import com.selvora.game.sdk.SDKOrderParams;
import com.selvora.mobile.fragment.YJExitDialogFragment;

public interface IYJDefaultUI extends IUI {
    void showExitDialog(Activity activity, Bundle extension, YJExitDialogFragment.OnExitListener listener);

    void showPayDialog(Activity activity, SDKOrderParams payParams, int payChannel, String payUrl, String notifyUrl);
}
