/*
 * Shows a non-cancelable confirmation with two buttons. One kills the app's own process and exits
 * the VM; the other only dismisses the dialog. Its width is a fraction of the screen's shorter
 * side in landscape and of the screen width in portrait.
 */
package com.selvora.mobile.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.selvora.common.ResLoader;

/**
 * 用户协议
 */

public class YJAgreementConfirmDialog extends YJBaseDialog implements View.OnClickListener {

    public YJAgreementConfirmDialog(Context context) {
        super(context, ResLoader.get(context).style("yj_common_dialog"));
    }

    private Button cancelBtn;
    private Button notCancelBtn;

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    protected int getContentLayoutId() {
        return loadLayout("yj_agreement_confirm_layout");
    }

    @Override
    protected void setupView(View contentView) {
        // The back key cannot close it, and the base class already blocks outside touches, so one
        // of the two buttons must be pressed.
        setCancelable(false);
        cancelBtn = (Button) contentView.findViewById(loadId("yj_agreement_cancel"));
        notCancelBtn = (Button) contentView.findViewById(loadId("yj_agreement_not_cancel"));

        cancelBtn.setOnClickListener(this);
        notCancelBtn.setOnClickListener(this);
    }

    /**
     * Called from the base constructor, so it must not rely on fields of this class. Landscape
     * 1920x1080 gives width 1080*0.9=972, portrait 1080x1920 gives 1080*0.85=918, and height wraps
     * content.
     */
    @Override
    protected ViewGroup.LayoutParams getDefaultLayoutParams() {
        WindowManager wm = getActivity().getWindowManager();

        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        if (width > height) {
            return new RelativeLayout.LayoutParams((int) (height * 0.9F), ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            return new RelativeLayout.LayoutParams((int) (width * 0.85F), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }


    @Override
    public void onClick(View view) {
        if (view == cancelBtn) {
            try {
                // killProcess ends the current process, and System.exit follows as a second step
                // in case control returns. Any exception is only printed.
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (view == notCancelBtn) {
            dismiss();
        }
    }

}
