/*
 * Runs the game-account registration dialog. While the user types, the base class calls
 * onTextEmpty and updateView. These mark each field valid or invalid through updateState: the
 * account must be 6–20 characters, and the password and confirm fields 6–18 characters and equal
 * to each other. On submit, checkRegisteredInfo reads those marks back through getEditState, shows
 * a toast for the first problem it finds and only then sends action 213 with the trimmed account
 * and password. The isRegistering flag blocks repeat sends until notifyDataChanged or a key event
 * clears it. The confirm field may be absent from the layout, so every use of it is null-checked.
 */
package com.selvora.mobile.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.LoginFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.selvora.common.Log;
import com.selvora.common.ToastUtils;

/**
 * 游戏账号注册视图
 */
public class YJRegisterByAccountDialog extends YJBaseRegisterDialog {
    private static final String TAG = "YJRegisterByAccountDialog";
    private EditText etAccount;
    private EditText etPassword;
    private EditText etConfirm;
    private ImageView ivDeleteAccount;
    private ImageView ivDeletePassword;
    private ImageView ivDeleteConfirm;
    private Button btnRegister;
    private View viewRegPhone;

    private boolean isRegistering = false;

    public YJRegisterByAccountDialog(Context context) {
        super(context);
    }

    @Override
    protected int getContentLayoutId() {
        // The layout variant is 100, the same value the phone dialog sends as regPattern when the
        // user switches to account registration.
        return loadLayout(getSDKTheme().registerLayout(100));
    }

    @Override
    protected void onCreateView(View contentView) {
        setTitleText(loadString("yj_title_register_text"));
        etAccount = (EditText) contentView.findViewById(loadId("gr_account_register_account_dialog"));
        etPassword = (EditText) contentView.findViewById(loadId("gr_account_register_password_dialog"));
        etConfirm = (EditText) contentView.findViewById(loadId("et_account_register_confirm_password"));
        ivDeleteAccount = (ImageView) contentView.findViewById(loadId("gr_register_del_account_dialog"));
        ivDeleteAccount.setOnClickListener(this);
        ivDeletePassword = (ImageView) contentView.findViewById(loadId("gr_register_del_password_dialog"));
        ivDeletePassword.setOnClickListener(this);
        ivDeleteConfirm = (ImageView) contentView.findViewById(loadId("iv_register_del_confirm_password"));
        // Only the confirm-field delete icon is treated as optional here; the account and password
        // views are used without null checks.
        if (ivDeleteConfirm != null) {
            ivDeleteConfirm.setOnClickListener(this);
        }
        // Must run after the edit texts and delete icons are looked up, because initInputMap
        // registers each field with its delete icon.
        initEditText();
        btnRegister = (Button) contentView.findViewById(loadId("gr_account_register_log_dialog"));
        btnRegister.setOnClickListener(this);
        viewRegPhone = contentView.findViewById(loadId("yj_layout_phone_register"));
        viewRegPhone.setOnClickListener(this);
        Log.i(TAG, "onCreate");
    }

    @Override
    protected void onTextEmpty(EditText editText) {
        // When a field is cleared, its error mark is dropped and the confirm field is re-judged.
        // For example, with password "abc123" and confirm "abc124" flagged as a mismatch, clearing
        // the password makes updateView skip the match test (the password is now empty), so the
        // 6-character confirm turns valid.
        if (editText != null && TextUtils.isEmpty(editText.getText())) {
            updateState(true, editText);
            if (etConfirm != null) {
                if (TextUtils.isEmpty(etConfirm.getText())) {
                    updateState(true, etConfirm);
                } else {
                    updateView(etConfirm);
                }
            }
        }
    }

    @Override
    protected void updateView(EditText editText) {
        if (editText == etAccount) {
            //游戏账号
            if (editText.getText().length() >= 6 && editText.getText().length() <= 20) {
                updateState(true, etAccount);
            } else {
                updateState(false, etAccount);
            }
        } else {
            //游戏密码或确认密码
            if ((editText == etPassword || editText == etConfirm) && editText != null
                    && (editText.getText().length() < 6 || editText.getText().length() > 18)) {
                updateState(false, editText);
            } else {
                updateState(true, editText);
                // The match is re-checked whenever both fields hold text, so editing the password
                // re-flags the confirm field. For example, "abcdef" against "abcdeg" marks the
                // confirm field invalid.
                if (etConfirm != null && !TextUtils.isEmpty(etPassword.getText())
                        && !TextUtils.isEmpty(etConfirm.getText())) {
                    if (!etPassword.getText().toString().equals(etConfirm.getText().toString())) {
                        updateState(false, etConfirm);
                    } else {
                        updateState(true, etConfirm);
                    }
                }
            }
        }

    }

    @Override
    protected void initInputMap() {
        addEditText(etAccount, ivDeleteAccount);
        addEditText(etPassword, ivDeletePassword);
        if (etConfirm != null)
            addEditText(etConfirm, ivDeleteConfirm);
    }

    private void initEditText() {
        initInputMap();
        // LoginFilter drops every typed or pasted character for which isAllowed returns false, so
        // only ASCII digits, letters and underscore reach the fields.
        LoginFilter loginFilter = new LoginFilter.UsernameFilterGeneric() {
            @Override
            public boolean isAllowed(char c) {
                String mValidChars = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ_";
                return mValidChars.indexOf(c) != -1;
            }
        };
        // One filter instance is shared by all fields, and setFilters replaces each field's whole
        // filter array with it.
        etAccount.setFilters(new InputFilter[]{loginFilter});
        etPassword.setFilters(new InputFilter[]{loginFilter});
        if (etConfirm != null)
            etConfirm.setFilters(new InputFilter[]{loginFilter});
    }

    /**
     * 按钮点击监听
     */
    @Override
    public void onClick(View v) {
        // Base handling runs first; the checks below are separate ifs, not else-ifs, and each
        // compares against one known view.
        super.onClick(v);
        if (v == ivDeleteAccount) {
            etAccount.setText("");
            updateState(true, etAccount);
        }
        if (v == ivDeletePassword) {
            etPassword.setText("");
            updateState(true, etPassword);
        }
        // v is never null, so when the layout has no confirm delete icon this branch can never
        // match.
        if (v == ivDeleteConfirm) {
            etConfirm.setText("");
            updateState(true, etConfirm);
        }
        if (v == btnRegister) {
            // Focus is cleared before sending, and the values are trimmed; validation has already
            // run on the field text.
            if (checkRegisteredInfo()) {
                etAccount.clearFocus();
                etPassword.clearFocus();
                if (etConfirm != null)
                    etConfirm.clearFocus();
                toRegister(etAccount.getText().toString().trim(), etPassword.getText().toString().trim());
            }
        }
        if (v == viewRegPhone) {
            // The dialog is dismissed before action 107 is sent with regPattern 102.
            dismiss();
            Bundle data = new Bundle();
            data.putInt("ActionCode.Argument.regPattern", 102);
            sendAction(107, data);
        }
    }

    @Override
    protected boolean checkRegisteredInfo() {
        // Checks run in a fixed order: account, password, confirm present, confirm matching, then
        // the base check. Only the first failure shows a toast and marks its field, and the result
        // is true only when every step passes.
        boolean isAvailable = false;
        if (!TextUtils.isEmpty(etAccount.getText()) && getEditState(etAccount)) {
            if (!TextUtils.isEmpty(etPassword.getText()) && getEditState(etPassword)) {
                if (etConfirm != null && TextUtils.isEmpty(etConfirm.getText())) {
                    ToastUtils.toastShow(getContext(), getEnterPasswordAgainTips());
                    updateState(false, etConfirm);
                } else {
                    if (etConfirm != null && !getEditState(etConfirm)) {
                        ToastUtils.toastShow(getContext(), getPasswordNotIdenticalTips());
                        updateState(false, etConfirm);
                    } else {
                        isAvailable = super.checkRegisteredInfo();
                    }
                }
            } else {
                ToastUtils.toastShow(getContext(), getPasswordShortNumericalTips());
                // updateView re-judges the password so its field shows the error; an empty
                // password has length 0 and is marked invalid.
                updateView(etPassword);
            }
        } else {
            // The message is formatted with 6 and 20, the same bounds updateView applies to the
            // account.
            ToastUtils.toastShow(getContext(), String.format(getContext().getString(loadString("yj_account_must_be_text")), 6, 20));
            updateView(etAccount);
        }

        return isAvailable;
    }

    /**
     * 注册操作
     */
    private void toRegister(String account, String password) {
        // Repeated taps send action 213 only once until the flag is cleared by notifyDataChanged
        // or onKeyDown.
        if (!isRegistering) {
            isRegistering = true;
            Bundle data = new Bundle();
            data.putString("ActionCode.Argument.account", account);
            data.putString("ActionCode.Argument.password", password);
            sendAction(213, data);
        }

    }

    /**
     * 返回按钮点击监听
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The flag is cleared for any key code, before the back-key test.
        isRegistering = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitRegister();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void exitRegister() {
    }

    /**
     * 网络请求回调
     */

    @Override
    public void notifyDataChanged(int action, Object dataObj) {
        // The action code is not inspected: any callback clears the flag and passes the current
        // account and password text to onRegisterSuccess.
        isRegistering = false;
        onRegisterSuccess(dataObj, etAccount.getText().toString(), etPassword.getText().toString());
    }

}
