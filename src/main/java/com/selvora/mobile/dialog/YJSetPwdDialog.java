/*
 * Runs the set-password dialog for the account given to the constructor. Two fields, new password
 * and confirmation, are judged live as 6–18 characters and equal. Their state goes through
 * setTipsView into a single tips line under the form. The confirm button re-checks both fields and
 * sends action 210 with the account and trimmed password. A reply with ret 1 shows a toast, closes
 * the parent and grandparent containers, and sends action 109 with the account and new password.
 */
package com.selvora.mobile.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvora.common.ToastUtils;
import com.selvora.game.sdk.base.IActionContainer;
import com.selvora.game.sdk.net.model.LoginBaseResultBean;

public class YJSetPwdDialog extends YJBasePasswordDialog implements View.OnClickListener {
    private static final String TAG = "YJSetPwdDialog";
    private ImageView mBackBtn;
    private EditText etPassword;
    private EditText etConfirm;
    private ImageView ivDeletePwd;
    private ImageView ivDeleteConfirm;
    private Button mConfirmBtn;
    private TextView tvTips;

    private String account = null;
    private String oldPassword = null;
    private Context mContext;

    public YJSetPwdDialog(Context context, String account) {
        super(context);
        mContext = context;
        this.account = account;
    }

    @Override
    protected int getContentLayoutId() {
        return loadLayout(getSDKTheme().setPwdLayout());
    }

    @Override
    protected void setupView(View contentView) {
        setTitleText(loadString("yj_title_modify_pwd_text"));
        etPassword = (EditText) contentView.findViewById(loadId("gr_setpwd_account_dialog"));
        etConfirm = (EditText) contentView.findViewById(loadId("gr_setpwd_password_dialog"));

        // The edit texts and buttons must be found before initInputMap registers each field with
        // its delete icon.
        mBackBtn = (ImageView) getCloseButton(contentView, -1);
        mBackBtn.setOnClickListener(this);

        ivDeletePwd = (ImageView) contentView.findViewById(loadId("gr_setpwd_del_account_dialog"));
        ivDeletePwd.setOnClickListener(this);
        ivDeleteConfirm = (ImageView) contentView.findViewById(loadId("gr_setpwd_del_password_dialog"));
        ivDeleteConfirm.setOnClickListener(this);

        mConfirmBtn = (Button) contentView.findViewById(loadId("gr_setpwd_log_dialog"));
        mConfirmBtn.setOnClickListener(this);

        tvTips = (TextView) contentView.findViewById(loadId("tv_set_pwd_tips"));
        initInputMap();

        showLogo(!isHideLogo());
        applyDialogCompat();
    }

    @Override
    protected void onTextEmpty(EditText editText) {
        // Clearing either field drops its error mark. The confirm field is then reset if it is
        // empty, or re-judged against the password if it is not.
        if (editText != null && TextUtils.isEmpty(editText.getText())) {
            setTipsView(true, editText);
            if (TextUtils.isEmpty(etConfirm.getText())) {
                setTipsView(true, etConfirm);
            } else {
                updateView(etConfirm);
            }
        }
    }

    @Override
    protected void updateView(EditText editText) {
        // The same 6–18 inclusive rule applies to both fields. The match test runs only when this
        // field passes and both fields hold text.
        if (editText.getText().length() < 6 || editText.getText().length() > 18) {
            setTipsView(false, editText, getPasswordShortNumericalTips());
        } else {
            setTipsView(true, editText);
            if (!TextUtils.isEmpty(etPassword.getText()) && !TextUtils.isEmpty(etConfirm.getText())) {
                if (!etPassword.getText().toString().equals(etConfirm.getText().toString())) {
                    setTipsView(false, etConfirm, getPasswordNotIdenticalTips());
                } else {
                    setTipsView(true, etConfirm);
                }
            }
        }
    }

    /**
     * After updating the field's mark, the tip is hidden when getInputState returns true.
     * Otherwise the first message is shown, and a call with no messages also hides the tip.
     */
    private void setTipsView(boolean isLegitimate, EditText editText, String... msgs) {
        updateState(isLegitimate, editText);
        if (getInputState()) {
            tvTips.setVisibility(View.INVISIBLE);
        } else {
            if (msgs != null && msgs.length > 0) {
                tvTips.setVisibility(View.VISIBLE);
                tvTips.setText(msgs[0]);
            } else {
                tvTips.setVisibility(View.INVISIBLE);
            }
        }

    }

    @Override
    protected void initInputMap() {
        addEditText(etPassword, ivDeletePwd);
        addEditText(etConfirm, ivDeleteConfirm);
    }

    /**
     * Unlike the register dialogs, clicks are handled fully here, with no super.onClick. The
     * delete icons call updateState directly and leave the tips line as it was.
     */
    @Override
    public void onClick(View v) {
        if (v == ivDeletePwd) {
            etPassword.setText("");
            updateState(true, etPassword);
        }
        if (v == ivDeleteConfirm) {
            etConfirm.setText("");
            updateState(true, etConfirm);
        }
        if (v == mBackBtn) {
            dismiss();
        }
        if (v == mConfirmBtn) {
            String pwd = etPassword.getText().toString().trim();
            String confirm = etConfirm.getText().toString().trim();
            // An empty or invalid password goes through updateView to show its error. An empty
            // confirm does the same, since length 0 fails. Equal trimmed texts with a valid
            // confirm send action 210; otherwise the mismatch tip is shown, for example "abcdef"
            // against "abcdeg".
            if (TextUtils.isEmpty(pwd) || !getEditState(etPassword)) {
                updateView(etPassword);
            } else {
                if (TextUtils.isEmpty(confirm)) {
                    updateView(etConfirm);
                } else if (pwd.equals(confirm) && getEditState(etConfirm)) {
                    Bundle bd = new Bundle();
                    bd.putString("ActionCode.Argument.account", account);
                    bd.putString("ActionCode.Argument.password", pwd);
                    sendAction(210, bd);
                } else {
                    setTipsView(false, etConfirm, getPasswordNotIdenticalTips());
                }
            }

        }
    }

    @Override
    public void notifyDataChanged(int action, Object dataObj) {
        // Any result other than ret 1, including null, leaves the dialog open and does nothing
        // more.
        LoginBaseResultBean result = (LoginBaseResultBean) dataObj;
        if (result != null && result.ret == 1) {
            ToastUtils.toastShow(getContext(), "重置成功");
            if (getParentContainer() != null) {
                // The grandparent container is closed before the parent.
                IActionContainer container = getParentContainer().getParentContainer();
                if (container != null) {
                    container.close();
                }
                getParentContainer().close();
            }

            // Action 109 reuses the trimmed new password from the field, read after the containers
            // are closed.
            Bundle data = new Bundle();
            data.putString("ActionCode.Argument.account", account);
            data.putString("ActionCode.Argument.password", etPassword.getText().toString().trim());
            sendAction(109, data);
        }

    }


}
