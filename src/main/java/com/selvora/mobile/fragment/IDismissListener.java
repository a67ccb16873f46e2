/*
 * Callback told when a YJBaseFragment dialog closes, along with its buttonId.
 */
package com.selvora.mobile.fragment;

import android.content.DialogInterface;

public interface IDismissListener {
    void onDismiss(DialogInterface dialog, int buttonId);
}
