/*
 * Shows a dialog for real-name verification with a name field and an ID-number field.
 * setDialogArguments stores the cancelable flag and the button position. initArguments reads those
 * back, together with account, password and mode, when the view is built. Confirming checks the
 * inputs and sends action 200, and adds account and password when both are present. A dialog that
 * is not cancelable and has no close listener hides its close button and consumes the back key.
 * notifyDataChanged refreshes a HomeActionContainer parent, or clears the close listener when
 * there is no parent and mode is 2.
 */
package com.selvora.mobile.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.selvora.common.ToastUtils;
import com.selvora.game.sdk.base.HomeActionContainer;
import com.selvora.game.sdk.base.IActionContainer;

public class YJFcmDialogFragment extends YJBaseFragment implements View.OnClickListener {
    private static final String TAG = "YJFcmDialogFragment";
    static final String ARGUMENT_DIALOG_RESIZE = "YJFcmDialogFragment.resize";
    /**
     * These argument keys are written by setDialogArguments and read back by initArguments.
     */
    static final String ARGUMENT_CANCELABLE = "YJFcmDialogFragment.cancelable";
    static final String ARGUMENT_BUTTON_POSITION = "YJFcmDialogFragment.buttonPosition";
    /**
     * This stays false when there is no arguments Bundle at all, but becomes true when a Bundle
     * exists without this key.
     */
    private boolean cancelable;
    private int buttonPosition = -1;

    private ImageView mBackBtn;
    private Button mConfirmBtn;
    private EditText mRealName, mIdCard;

    /**
     * This is read from "ActionCode.Argument.result" and is 0 when that key is missing.
     */
    private int mode;
    private String account;
    private String password;

    @Override
    public void onStart() {
        super.onStart();
        setBackgroundAlpha(0f);
        resetWindowSize();
    }

    @Override
    public int getPageCode() {
        return 14;
    }

    public void setDialogArguments(boolean cancelable, int buttonPosition, boolean useResize) {
        // An existing Bundle is reused, so keys already stored there, such as account and
        // password, are kept. The resize flag is passed straight to setAllowResize rather than
        // stored.
        Bundle arguments = getArguments();
        if (arguments == null) {
            arguments = new Bundle();
        }
        arguments.putBoolean(ARGUMENT_CANCELABLE, cancelable);
        arguments.putInt(ARGUMENT_BUTTON_POSITION, buttonPosition);
        setArguments(arguments);
        setAllowResize(useResize);
    }

    private void initArguments() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            cancelable = arguments.getBoolean(ARGUMENT_CANCELABLE, true);
            buttonPosition = arguments.getInt(ARGUMENT_BUTTON_POSITION, -1);
            account = arguments.getString("ActionCode.Argument.account");
            password = arguments.getString("ActionCode.Argument.password");
            mode = arguments.getInt("ActionCode.Argument.result");
        }
    }

    @Override
    protected View getContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This must run first, because buttonPosition and cancelable are used below.
        initArguments();

        View view = inflater.inflate(loadLayout(getSDKTheme().realNameLayout()), container, false);
        setTitleText(view, loadString("yj_title_realname_verify_text"));
        // The "IActionContainer.button" argument wins when present; buttonPosition is only the
        // fallback.
        mBackBtn = (ImageView) getCloseButton(view, getArguments("IActionContainer.button", Integer.valueOf(buttonPosition)).intValue());
        mRealName = (EditText) view.findViewById(loadId("gr_realname_edit"));
        mIdCard = (EditText) view.findViewById(loadId("gr_idCard"));
        mConfirmBtn = (Button) view.findViewById(loadId("gr_fcm_confirm_btn"));
        if (mConfirmBtn != null) {
            mConfirmBtn.setOnClickListener(this);
        }
        if (mBackBtn != null) {
            mBackBtn.setOnClickListener(this);
        }

        showLogo(view, !isHideLogo());
        applyDialogCompat();
        setDialogCanceledOnTouchOutside(false);
        setDialogCancelable(cancelable);
        updateWindowGravity();
        // Hiding the button and consuming KEYCODE_BACK leaves the user no way to dismiss the
        // dialog. Other keys return false and are handled normally.
        if (!cancelable && getCloseListener() == null) {
            mBackBtn.setVisibility(View.GONE);
            // Swallow the back key so the dialog cannot be dismissed
            getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        return true;
                    }
                    return false;
                }
            });
        }
        Log.i(TAG, "onCreateView");
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v == mBackBtn) {
            // buttonId records which button ended the interaction: negative for close.
            buttonId = DialogInterface.BUTTON_NEGATIVE;
            dismiss();
        } else if (v == mConfirmBtn) {
            // buttonId is set to positive before validation, so it stays positive even when a
            // check below fails.
            buttonId = DialogInterface.BUTTON_POSITIVE;
            String realname = mRealName.getText().toString().trim();
            String idCard = mIdCard.getText().toString().trim();
            if (TextUtils.isEmpty(realname)) {
                ToastUtils.toastShow(getActivity(), "名字不能为空");
            } else if (TextUtils.isEmpty(idCard)) {
                ToastUtils.toastShow(getActivity(), "身份证号码不能为空");
            } else if (idCard.length() != 18) {
                ToastUtils.toastShow(getActivity(), "请输入18位身份证号码");
            } else {
                if (actionListener != null) {
                    final Bundle extra = new Bundle();
                    extra.putString("ActionCode.Argument.realName", realname);
                    extra.putString("ActionCode.Argument.idCard", idCard);
                    // Account and password are forwarded only when both are non-empty; one alone
                    // is dropped.
                    if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(password)) {
                        extra.putString("ActionCode.Argument.account", account);
                        extra.putString("ActionCode.Argument.password", password);
                    }
                    actionListener.handleAction(200, this, extra);
                }
            }
        }
    }

    @Override
    public void notifyDataChanged(int code, Object object) {
        // The code and result object are ignored, so every call is handled the same way.
        IActionContainer container = getParentContainer();
        if (container != null && container instanceof HomeActionContainer) {
            ((HomeActionContainer) container).updateRealNameVerifyView(true);
        } else if (container == null && mode == 2) {
            setCloseListener(null);
        }
    }
}
