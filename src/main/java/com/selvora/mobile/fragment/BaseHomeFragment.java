/*
 * Adds bind-tip dialogs to home fragments that act as a HomeActionContainer. Both dialog helpers
 * treat a confirm as action 101, sent to the shared actionListener with this fragment as the
 * source. tipDialog shows nothing when showBindTips returns false.
 */
package com.selvora.mobile.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

import com.selvora.game.sdk.base.HomeActionContainer;
import com.selvora.mobile.dialog.YJMessageTipsDialog;
import com.selvora.mobile.utils.YJSharePreferences;

public abstract class BaseHomeFragment extends YJBaseFragment implements HomeActionContainer{

    /**
     * Returning true lets tipDialog show its dialog; a subclass returns false to suppress it.
     */
    @Override
    public boolean showBindTips() {
        return true;
    }

    protected void tipDialog(Activity act, String msg){
        if (!showBindTips()){
            return;
        }
        YJTipDialogFragment dialogFragment = new YJTipDialogFragment();
        dialogFragment.setDialogArguments(null, msg, null, null, null);
        dialogFragment.setPositiveClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (actionListener != null) {
                    // The source is the enclosing home fragment, not the dialog, so the listener
                    // sees the container that asked for the tip; nothing is sent if no listener
                    // was set.
                    actionListener.handleAction(101, BaseHomeFragment.this, null);
                }
            }
        });
        dialogFragment.show(act);
    }

    private void showTipDialog(final Activity activity, String msg) {
        // The dialog is final so the dismiss listener below can read its checkbox state.
        final YJMessageTipsDialog dialog = new YJMessageTipsDialog(activity, null, null, null, null);
        View.OnClickListener confirmListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (actionListener != null) {
                    actionListener.handleAction(101, BaseHomeFragment.this, null);
                }
            }
        };
        DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // A dismiss listener also runs after a cancel. It saves the checkbox state under
                // the user name, so setLoginCredentials must have been called before the dialog
                // closes.
                YJSharePreferences.setNeverReminder(activity,
                        loginCredentials.getUname(), dialog.isChecked());
            }
        };
        dialog.setConfirmClickListener(confirmListener);
        dialog.setOnDismissListener(dismissListener);
        dialog.show();
    }
}
