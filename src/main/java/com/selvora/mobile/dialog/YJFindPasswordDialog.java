/*
 * Verifies a phone number with an SMS code as the first step of password recovery. The code button
 * checks the phone, starts a 60-second countdown that disables it, and sends action 216. The
 * confirm button checks the phone and a non-empty code and sends action 209. notifyDataChanged
 * resets the code button when 216 fails, and on a successful 209 sends action 114 with the phone
 * and closes. The countdown timer is shared state that dismiss cancels.
 */
package com.selvora.mobile.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.selvora.common.StringUtils;
import com.selvora.common.ToastUtils;
import com.selvora.game.sdk.net.model.LoginBaseResultBean;

public class YJFindPasswordDialog extends YJBaseDialog implements View.OnClickListener {

    private View viewCustomer;
    private EditText etPhone;
    private EditText etCode;
    private TextView btnCode;
    private Button btnConfirm;
    private View btnBack;

    public YJFindPasswordDialog(Context context) {
        super(context);
    }

    @Override
    protected int getContentLayoutId() {
        return loadLayout(getSDKTheme().findPwdLayout());
    }

    @Override
    protected void setupView(View contentView) {
        setTitleText(loadString("yj_title_find_pwd_text"));
        viewCustomer = contentView.findViewById(loadId("gr_online_service_forgetpwd"));
        etPhone = (EditText) contentView.findViewById(loadId("gr_forgetpwd_phone_dialog"));
        etCode = (EditText) contentView.findViewById(loadId("gr_code_forgetpwd_dialog"));
        btnBack = contentView.findViewById(getLeftButtonId());
        btnCode = (TextView) contentView.findViewById(loadId("gr_getcode_forgetpwd_dialog"));
        btnConfirm = (Button) contentView.findViewById(loadId("gr_account_forgetpwd_log_dialog"));
        viewCustomer.setOnClickListener(this);
        if (btnBack != null) {
            btnBack.setOnClickListener(this);
        }
        btnCode.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
        showLogo(!isHideLogo());
        applyDialogCompat();
    }

    @Override
    public void onClick(View v) {
        // Customer-service and back clicks return early, so the phone field is read only for the
        // code and confirm buttons.
        if (v == viewCustomer) {
            showCustomerDialog();
            return;
        } else if (v == btnBack) {
            dismiss();
            return;
        }
        String phone = etPhone.getText().toString().trim();
        if (v == btnCode) {
            if (!checkPhone(phone)) {
                return;
            }
            // The countdown starts and the button is disabled before the request goes out, so
            // repeated taps cannot send several requests; a failed 216 response re-enables it.
            timer.start();
            btnCode.setEnabled(false);
            // Focus moves to the code field so the user can type the code right away.
            etCode.setFocusableInTouchMode(true);
            etCode.requestFocus();
            Bundle bundle = new Bundle();
            bundle.putString("ActionCode.Argument.phone", phone);
            sendAction(216, bundle);
        }
        if (v == btnConfirm) {
            String code = etCode.getText().toString().trim();
            if (checkPhone(phone)) {
                // The phone is checked first, so an empty phone and an empty code produce only the
                // phone toast.
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.toastShow(getContext(), "验证码不能为空");
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("ActionCode.Argument.phone", phone);
                    bundle.putString("ActionCode.Argument.code", code);
                    sendAction(209, bundle);
                }
            }
        }


    }

    /**
     * Shows a toast and returns false for an empty number or one StringUtils.isPhone rejects;
     * callers have already trimmed the text.
     */
    private boolean checkPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.toastShow(getContext(), "手机号码不能为空");
            return false;
        } else if (!StringUtils.isPhone(phone)) {
            ToastUtils.toastShow(getContext(), "手机号码格式错误");
            return false;
        }
        return true;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Cancelling stops onTick and onFinish from updating the button after the dialog is gone.
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public void notifyDataChanged(int actionCode, Object data) {
        // Cast before the switch, so data for every action code must be a LoginBaseResultBean or
        // null.
        LoginBaseResultBean resultBean = (LoginBaseResultBean) data;
        switch (actionCode) {
            case 216:
                // Null or a ret other than 1 stops the countdown early and restores the button
                // label.
                if (resultBean == null || resultBean.ret != 1) {
                    timer.cancel();
                    btnCode.setEnabled(true);
                    btnCode.setText(loadString("yj_get_verification_code_text"));
                } else {
                    ToastUtils.toastShow(getContext(), "验证码已发送");
                }
                break;
            case 209:
                // A failed 209 leaves the dialog open, with no message shown from here.
                if (resultBean != null && resultBean.ret == 1) {
                    ToastUtils.toastShow(getContext(), "验证成功");
                    Bundle bundle = new Bundle();
                    // The phone is read again from the field when the response arrives, so it is
                    // the field's current text.
                    bundle.putString("ActionCode.Argument.phone", etPhone.getText().toString().trim());
                    sendAction(114, bundle);
                    close();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Counts down 60000 ms in 1000 ms steps. Each tick formats whole seconds left, for example
     * 59000 ms gives 59, so the format string must take an integer. It is created with the dialog,
     * but it is started only from the code button.
     */
    CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            btnCode.setText(String.format(getString("yj_retry_interval_text"), millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            // When the minute runs out, the button is enabled and the default label is restored.
            btnCode.setEnabled(true);
            btnCode.setText(loadString("yj_get_verification_code_text"));
        }
    };

}
