/*
 * Shows an account and password in two editable fields. The save button, once both fields are
 * non-empty, sends action 111 through the base class's sendAction, carrying a permission key and
 * the storage-write permission name. When action 111 comes back through notifyDataChanged with
 * that key, the dialog captures itself as a bitmap, saves it, shows a toast and dismisses. The
 * close button only dismisses.
 */
package com.selvora.mobile.dialog;

import android.Manifest;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.selvora.common.ToastUtils;
import com.selvora.mobile.utils.ScreenUtils;
import com.selvora.mobile.utils.Utils;

/**
 * 显示用户名\密码弹框
 */

public class YJAccountShowDialog extends YJBaseDialog implements View.OnClickListener {
    private EditText etAccount;
    private EditText etPassword;
    private Button btnSave;
    private ImageView btnClose;
    private String account;
    private String password;
    /**
     * Sent out as the permission key and matched against the returned data, so the reply to action
     * 111 can be tied to this request.
     */
    protected static final String KEY_SNAP_SCREEN = "snapScreen";


    public YJAccountShowDialog(@NonNull Context context, String account, String password) {
        super(context);
        this.account = account;
        this.password = password;
    }

    @Override
    protected int getContentLayoutId() {
        return loadLayout(getSDKTheme().accountShowLayout());
    }

    @Override
    protected void setupView(View contentView) {
        setTitleText(loadString("yj_register_success_text"));
        etAccount = (EditText) contentView.findViewById(loadId("yj_et_account"));
        etPassword = (EditText) contentView.findViewById(loadId("yj_et_password"));
        etAccount.setText(account);
        etPassword.setText(password);

        btnSave = (Button) contentView.findViewById(loadId("yj_btn_save"));
        btnSave.setOnClickListener(this);
        // Side -2 is not -1, so the base class uses the right title bar button and hides the left
        // one. The result is null when the layout has no such button, which the check below allows
        // for.
        btnClose = (ImageView) getCloseButton(contentView, -2);
        if (btnClose != null)
            btnClose.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        if (view == btnClose) {
            dismiss();
        } else if (view == btnSave) {
            snapScreen();
        }
    }

    protected void snapScreen() {
        // With either field empty the click does nothing and no action is sent.
        if (TextUtils.isEmpty(etAccount.getText()) || TextUtils.isEmpty(etPassword.getText())) {
            return;
        }
        // Posting queues the send on the decor view's message queue, so it runs on the UI thread
        // after the current click handling returns.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                Bundle data = new Bundle();
                data.putString("ActionCode.Argument.permissionKey", KEY_SNAP_SCREEN);
                data.putString("ActionCode.Argument.permissionName", Manifest.permission.WRITE_EXTERNAL_STORAGE);
                sendAction(111, data);///此处截图需要获取读写权限
            }
        });
    }

    @Override
    public void notifyDataChanged(int action, Object data) {
        switch (action) {
            case 111:
                // Data is cast to String, so non-String data for action 111 throws. The capture
                // needs the key to match, the dialog still showing and the permission granted.
                if (((String) data).equals(KEY_SNAP_SCREEN) && this.isShowing()
                        && Utils.isHasPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    Bitmap bitmap = ScreenUtils.snapShotDialog(mContext, this);
                    ScreenUtils.saveBitmap(mContext, bitmap);
                    ToastUtils.toastShow(mContext, "截图已保存至系统相册，请留意查看！");
                }
                // Runs for every action 111 reply, so the dialog closes even when the permission
                // was refused or the key did not match.
                dismiss();
                break;

            default:
                break;

        }
    }
}
