/*
 * Shows a dialog for changing the password, with old, new and confirm fields, each paired with a
 * clear icon. The fields are registered with the base password fragment through addEditText.
 * updateView checks one field at a time: empty, length between 6 and 18, and new matching confirm.
 * It records each field's validity with updateState, and setTipsView shows the result in a single
 * tips line. On confirm, the fields are checked in order and action 203 is sent with both
 * passwords. A failed server result comes back through notifyDataChanged.
 */
package com.selvora.mobile.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvora.common.Log;
import com.selvora.common.ToastUtils;
import com.selvora.game.sdk.net.model.LoginBaseResultBean;

public class YJChangePwdDialogFragment extends YJBasePasswordFragment implements View.OnClickListener {

    /**
     * Each constructor call overwrites this field, so getInstance returns the most recently
     * constructed dialog; nothing here clears it.
     */
    private static YJChangePwdDialogFragment instance;

    public static YJChangePwdDialogFragment getInstance() {
        return instance;
    }

    private static final String TAG = "YJChangePwdDialogFragment";
    private ImageView mBackBtn;

    private Button mConfirmBtn;
    private EditText etOldPwd, etNewPwd, etConfirmPwd;
    private ImageView ivDeleteOld, ivDeleteNew, ivDeleteConfirm;
    /**
     * This can be null when the theme layout has no tips view. setTipsView then returns false, and
     * callers show a toast instead.
     */
    private TextView tvTips;

    public YJChangePwdDialogFragment() {
        super();
        instance = this;
    }

    @Override
    public void onStart() {
        super.onStart();
        setBackgroundAlpha(0f);
        resetWindowSize();
    }

    @Override
    public int getPageCode() {
        return 12;
    }

    @Override
    protected View getContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(loadLayout(getSDKTheme().changePwdLayout()), container, false);
        setTitleText(view, loadString("yj_title_modify_pwd_text"));
        // The close button position comes from the "IActionContainer.button" argument, with -1
        // when it is absent.
        mBackBtn = (ImageView) getCloseButton(view, getArguments("IActionContainer.button", Integer.valueOf(-1)).intValue());
        mBackBtn.setOnClickListener(this);
        etOldPwd = (EditText) view.findViewById(loadId("gr_changepwd_old_pwd"));
        etNewPwd = (EditText) view.findViewById(loadId("gr_changepwd_new_pwd"));
        etConfirmPwd = (EditText) view.findViewById(loadId("gr_changepwd_confirm_pwd"));

        ivDeleteOld = (ImageView) view.findViewById(loadId("iv_delete_old_pwd"));
        ivDeleteOld.setOnClickListener(this);
        ivDeleteNew = (ImageView) view.findViewById(loadId("iv_delete_new_pwd"));
        ivDeleteNew.setOnClickListener(this);
        ivDeleteConfirm = (ImageView) view.findViewById(loadId("iv_delete_confirm_pwd"));
        ivDeleteConfirm.setOnClickListener(this);

        tvTips = (TextView) view.findViewById(loadId("tv_change_pwd_tips"));

        // This must run after the three fields and their clear icons are looked up, because it
        // passes them to addEditText.
        initInputMap();
        mConfirmBtn = (Button) view.findViewById(loadId("gr_changepwd_confirm_btn"));

        mConfirmBtn.setOnClickListener(this);
        showLogo(view, !isHideLogo());
        applyDialogCompat();
        setDialogCanceledOnTouchOutside(false);
        updateWindowGravity();
        Log.i(TAG, "onCreateView");
        return view;
    }

    @Override
    protected void initInputMap() {
        addEditText(etOldPwd, ivDeleteOld);
        addEditText(etNewPwd, ivDeleteNew);
        addEditText(etConfirmPwd, ivDeleteConfirm);
    }

    @Override
    protected void updateView(EditText target) {
        // Worked example: "abc" has length 3 and gets the too-short tip; "abcdef" has length 6 and
        // is valid; a 19-character entry also gets the too-short tip, because one message covers
        // both bounds.
        if (TextUtils.isEmpty(target.getText())) {
            setTipsView(false, target, getPasswordEmptyTips());
        } else if (target.getText().length() >= 6 && target.getText().length() <= 18) {
            setTipsView(true, target);
            // Once the edited field is valid and both new and confirm are filled, confirm is
            // checked against new again. Editing new to "abcdefg" while confirm holds "abcdef"
            // therefore flags the confirm field.
            if (!TextUtils.isEmpty(etNewPwd.getText()) && !TextUtils.isEmpty(etConfirmPwd.getText())) {
                if (!etNewPwd.getText().toString().equals(etConfirmPwd.getText().toString())) {
                    setTipsView(false, etConfirmPwd, getPasswordNotIdenticalTips());
                } else {
                    setTipsView(true, etConfirmPwd);
                }
            }
        } else {
            setTipsView(false, target, getPasswordShortNumericalTips());
        }
    }

    @Override
    protected void onTextEmpty(EditText target) {
        if (target == null) {
            return;
        }
        if (TextUtils.isEmpty(target.getText())) {
            setTipsView(true, target);
            if (TextUtils.isEmpty(etConfirmPwd.getText())) {
                setTipsView(true, etConfirmPwd);
            } else {
                updateView(etConfirmPwd);
            }
        }
    }

    // Returns false when there is no tips view, so callers fall back to a toast
    private boolean setTipsView(boolean b, EditText target, String... args) {
        // updateState records whether target is valid. When getInputState() then reports true, the
        // tips line is hidden; otherwise it shows the first message, or hides when no message is
        // given.
        updateState(b, target);
        if (tvTips != null) {
            if (getInputState()) {
                tvTips.setVisibility(View.INVISIBLE);
            } else {
                if (args != null && args.length > 0) {
                    tvTips.setVisibility(View.VISIBLE);
                    tvTips.setText(args[0]);
                } else {
                    tvTips.setVisibility(View.INVISIBLE);
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        if (v == ivDeleteOld) {
            // Clearing a field marks it valid, so an old error does not linger on an empty input.
            etOldPwd.setText("");
            updateState(true, etOldPwd);
        } else if (v == ivDeleteNew) {
            etNewPwd.setText("");
            updateState(true, etNewPwd);
        } else if (v == ivDeleteConfirm) {
            etConfirmPwd.setText("");
            updateState(true, etConfirmPwd);
        } else if (v == mBackBtn) {
            close();
        } else if (v == mConfirmBtn) {
            String oldpwd = etOldPwd.getText().toString().trim();
            String newpwd = etNewPwd.getText().toString().trim();
            String confirmpwd = etConfirmPwd.getText().toString().trim();

            // The fields are checked in order old, new, confirm, and the first failing one gets
            // its tip through updateView. getEditState supplies the validity that updateState
            // stored for each field.
            if (TextUtils.isEmpty(oldpwd) || !getEditState(etOldPwd)) {
                updateView(etOldPwd);
            } else if (TextUtils.isEmpty(newpwd) || !getEditState(etNewPwd)) {
                updateView(etNewPwd);
            } else {
                // The confirm field fails when it is empty, when it differs from the trimmed new
                // password, or when its stored state is invalid.
                if (TextUtils.isEmpty(confirmpwd)) {
                    boolean b = setTipsView(false, etConfirmPwd, getEnterPasswordAgainTips());
                    if (!b) {
                        ToastUtils.toastShow(getActivity(), getEnterPasswordAgainTips());
                    }

                } else if (!newpwd.equals(confirmpwd) || !getEditState(etConfirmPwd)) {
                    boolean b = setTipsView(false, etConfirmPwd, getPasswordNotIdenticalTips());
                    if (!b) {
                        ToastUtils.toastShow(getActivity(), getPasswordNotIdenticalTips());
                    }
                } else if (actionListener != null) {
                    final Bundle extra = new Bundle();
                    extra.putString("ActionCode.Argument.newPassword", newpwd);
                    extra.putString("ActionCode.Argument.oldPassword", oldpwd);
                    sendAction(203, extra);
                }
                return;
            }
        }
    }

    @Override
    public void notifyDataChanged(int code, Object object) {
        LoginBaseResultBean data = (LoginBaseResultBean) object;
        // Only a failure that carries a message is handled: the old password is cleared and the
        // server message shown against it. A successful result does nothing here.
        if (data.ret != 1 && data.msg != null) {
            etOldPwd.setText("");
            boolean b = setTipsView(false, etOldPwd, data.msg);
            if (!b) {
                ToastUtils.toastShow(getActivity(), data.msg);
            }
        }
    }
}
