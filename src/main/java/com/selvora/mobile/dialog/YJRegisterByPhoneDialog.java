/*
 * Runs the phone-number registration dialog. The get-code button validates the phone number, then
 * disables itself, starts a 60-second countdown and sends action 211. A 211 reply with ret 1 shows
 * a toast; any other reply re-enables the button. The register button checks the phone, a
 * non-empty code and an optional 6–18 character password, then sends action 212. Its reply resets
 * the button and hands the result to onRegisterSuccess. dismiss always cancels the countdown, and
 * the link to account registration sends action 107 with regPattern 100.
 */
package com.selvora.mobile.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.selvora.common.StringUtils;
import com.selvora.common.ToastUtils;
import com.selvora.game.sdk.net.model.LoginBaseResultBean;

/**
 * 手机号注册视图
 */
public class YJRegisterByPhoneDialog extends YJBaseRegisterDialog {
    private static final String TAG = "YJRegisterByAccountDialog";
    protected EditText etPhone;
    protected EditText etCode;
    protected EditText etPassword;
    protected Button btnGetCode;
    protected Button btnRegister;
    protected View viewRegAccount;

    private boolean isRegistering = false;

    public YJRegisterByPhoneDialog(Activity context) {
        super(context);
    }

    @Override
    protected int getContentLayoutId() {
        // The layout variant is 101; the account dialog uses 100.
        return loadLayout(getSDKTheme().registerLayout(101));
    }

    @Override
    protected void onCreateView(View contentView) {
        setTitleText(loadString("yj_title_register_phone_text"));
        etPhone = (EditText) contentView.findViewById(loadId("yj_et_register_phone"));
        etCode = (EditText) contentView.findViewById(loadId("yj_et_register_code"));
        btnGetCode = (Button) contentView.findViewById(loadId("yj_btn_get_verify_code"));
        btnGetCode.setOnClickListener(this);
        etPassword = (EditText) contentView.findViewById(loadId("yj_et_register_password"));
        btnRegister = (Button) contentView.findViewById(loadId("yj_btn_register_phone"));
        btnRegister.setOnClickListener(this);
        viewRegAccount = contentView.findViewById(loadId("yj_layout_account_register"));
        // The account-registration link is optional in the layout; when it is absent, v never
        // equals it in onClick.
        if (viewRegAccount != null) {
            viewRegAccount.setOnClickListener(this);
        }
    }


    /**
     * 按钮点击监听
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == btnGetCode) {
            // The button is disabled and the countdown started before the request goes out, so a
            // failed 211 reply must call updateCodeState(true) to restore it.
            if (checkPhoneInput()) {
                etCode.requestFocus();
                updateCodeState(false);
                sendReqVerificationCode(etPhone.getText().toString());
            }
        }
        if (v == btnRegister) {
            if (checkRegisteredInfo()) {
                etPhone.clearFocus();
                if (etPassword != null) {
                    etPassword.clearFocus();
                }
                etCode.clearFocus();
                // The password field is optional; without it, an empty string is sent as the
                // password.
                toRegister(etPhone.getText().toString().trim(),
                        etCode.getText().toString().trim(),
                        etPassword == null ? "" : etPassword.getText().toString().trim());
            }
        }
        if (v == viewRegAccount) {
            // The dialog is dismissed first, which also cancels the countdown, and then action 107
            // is sent with regPattern 100.
            dismiss();
            Bundle data = new Bundle();
            data.putInt("ActionCode.Argument.regPattern", 100);
            sendAction(107, data);
        }
    }

    /**
     * 发送验证码
     *
     * @param phone 手机号
     */
    protected void sendReqVerificationCode(String phone) {
        Bundle bd = new Bundle();
        bd.putString("ActionCode.Argument.phone", phone);
        sendAction(211, bd);
    }

    protected boolean checkPhoneInput() {
        // Trimmed before checking, so input made only of spaces counts as empty and gets the
        // fill-in toast rather than the format toast.
        String phone = etPhone.getText().toString().trim();
        // 手机号码
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.toastShow(getContext(), "请填写手机号码");
            return false;
        }
        if (!StringUtils.isChinaPhone(phone)) {
            ToastUtils.toastShow(getContext(), "手机号码格式错误");
            return false;
        }
        return true;
    }

    @Override
    protected boolean checkRegisteredInfo() {
        // Checks run in order: phone, code not empty, password length, then the base check. The
        // first failure shows its toast and stops the chain.
        boolean isAvailable = checkPhoneInput();
        if (isAvailable) {
            if (TextUtils.isEmpty(etCode.getText())) {
                ToastUtils.toastShow(getContext(), "验证码不能为空");
                isAvailable = false;
            } else {
                // Inclusive 6–18 on the untrimmed text: 5 characters are rejected and 18 are
                // accepted.
                if (etPassword != null && (etPassword.getText().length() < 6 || etPassword.getText().length() > 18)) {
                    ToastUtils.toastShow(getContext(), getPasswordShortNumericalTips());
                    isAvailable = false;
                } else {
                    isAvailable = super.checkRegisteredInfo();
                }
            }
        }
        return isAvailable;
    }

    /**
     * 注册操作
     */
    private void toRegister(String account, String code, String password) {
        if (!isRegistering) {
            sendRegAction(account, code, password);
        }

    }

    protected void sendRegAction(String account, String code, String password) {
        Bundle data = new Bundle();
        data.putString("ActionCode.Argument.phone", account);
        data.putString("ActionCode.Argument.code", code);
        data.putString("ActionCode.Argument.password", password);
        // Bundle keys are phone, code and password; notifyDataChanged handles the 212 reply.
        sendAction(212, data);
    }

    @Override
    public void dismiss() {
        // Stops the countdown and restores the button label so the timer no longer updates a
        // hidden dialog.
        super.dismiss();
        exitRegister();
    }

    private void exitRegister() {
        isRegistering = false;
        updateCodeState(true);
    }

    /**
     * 网络请求回调
     */

    @Override
    public void notifyDataChanged(int action, Object dataObj) {
        // Only actions 211 and 212 are handled; any other code is ignored.
        switch (action) {
            case 211: {
                // A null result counts as failure and re-enables the get-code button.
                LoginBaseResultBean result = (LoginBaseResultBean) dataObj;
                if (result != null && result.ret == 1) {
                    ToastUtils.toastShow(getContext(), "验证码已发送");
                } else {
                    updateCodeState(true);
                }
                break;
            }
            case 212: {
                // The register state and button are reset before the result is passed on.
                exitRegister();
                onRegisterSuccess(dataObj, etPhone.getText().toString().trim(),
                        etPassword == null ? "" : etPassword.getText().toString().trim());
                break;
            }
        }
    }

    /**
     * Runs for 60000 ms, ticking every 1000 ms. The label shows whole seconds left by integer
     * division, so 42500 ms shows 42.
     */
    private CountDownTimer timer = new CountDownTimer(60000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            btnGetCode.setText(String.format(YJRegisterByPhoneDialog.this.getString("yj_retry_interval_text"), millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            updateCodeState(true);
        }
    };

    /**
     * true enables the button, restores its label and cancels the countdown. false disables it and
     * calls start, which restarts the countdown from the full 60 seconds.
     */
    protected final void updateCodeState(boolean enable) {
        btnGetCode.setEnabled(enable);
        if (enable) {
            btnGetCode.setText(loadString("yj_get_verification_code_text"));
            if (timer != null)
                timer.cancel();
        } else {
            if (timer != null)
                timer.start();
        }
    }
}
