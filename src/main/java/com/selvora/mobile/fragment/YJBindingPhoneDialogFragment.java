/*
 * Shows a dialog that binds a phone number in two steps: request a verification code, then submit
 * it. Tapping the code-request button checks the number and starts a 60-second countdown on that
 * same button. It then sends action 201 with the phone to actionListener. Submitting a non-empty
 * code sends action 202. Results come back through notifyDataChanged. A failed 201 resets the
 * button and stops the shared timer, and a successful 202 tells a HomeActionContainer parent to
 * refresh its bind-phone view. Dismissing the dialog also cancels the timer.
 */
package com.selvora.mobile.fragment;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.selvora.common.Log;
import com.selvora.common.StringUtils;
import com.selvora.common.ToastUtils;
import com.selvora.game.sdk.base.HomeActionContainer;
import com.selvora.game.sdk.base.IActionContainer;
import com.selvora.game.sdk.net.model.LoginBaseResultBean;

public class YJBindingPhoneDialogFragment extends YJBaseFragment implements View.OnClickListener {
    private static final String TAG = "YJBindingPhoneDialogFragment";
    private ImageView mBackBtn;

    /**
     * mPhoneBtn requests the code and shows the countdown text while it runs; mCodeBtn submits the
     * typed code.
     */
    private Button mPhoneBtn, mCodeBtn;
    private EditText mphoneEdit, mCodeEdit;

    @Override
    public void onStart() {
        super.onStart();
        setBackgroundAlpha(0f);
        resetWindowSize();
    }

    @Override
    public int getPageCode() {
        return 13;
    }

    @Override
    protected View getContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The SDK theme picks the layout resource, and the view is inflated without being attached
        // to container.
        View view = inflater.inflate(loadLayout(getSDKTheme().bindPhoneLayout()), container, false);

        setTitleText(view, loadString("yj_title_bind_phone_text"));

        // The close button position comes from the "IActionContainer.button" argument, with -1
        // when it is absent.
        mBackBtn = (ImageView) getCloseButton(view, getArguments("IActionContainer.button", Integer.valueOf(-1)).intValue());


        mphoneEdit = (EditText) view.findViewById(loadId("gr_bindingphone_phone_edit"));
        mCodeEdit = (EditText) view.findViewById(loadId("gr_bindingphone_code_edit"));
        mPhoneBtn = (Button) view.findViewById(loadId("gr_bindingphone_phone_Btn"));
        mCodeBtn = (Button) view.findViewById(loadId("gr_bindingphone_code_btn"));

        mPhoneBtn.setOnClickListener(this);
        mCodeBtn.setOnClickListener(this);
        mBackBtn.setOnClickListener(this);
        showLogo(view, !isHideLogo());
        applyDialogCompat();
        setDialogCanceledOnTouchOutside(false);
        updateWindowGravity();
        Log.i(TAG, "onCreateView");
        return view;

    }


    /**
     * Passing false restores the request button and cancels the countdown; passing true returns
     * without changing anything.
     */
    private void updateBindState(boolean state) {
        // When the dialog is no longer showing, a late timer finish or network result leaves the
        // views untouched.
        if (!isShowing()) {
            return;
        }
        if (!state) {
            mPhoneBtn.setEnabled(true);
            mPhoneBtn.setText(loadString("yj_get_verification_code_text"));
            if (timer != null) {
                timer.cancel();
            }
            return;
        }
    }

    @Override
    public void onClick(View v) {
        if (v == mBackBtn) {
            close();
        } else if (v == mPhoneBtn) {
            String phoneNumber = mphoneEdit.getText().toString().trim();
            // The number is checked first for emptiness and then with StringUtils.isPhone. Either
            // failure only shows a toast, so the countdown does not start.
            if (TextUtils.isEmpty(phoneNumber)) {
                ToastUtils.toastShow(getActivity(), "请输入手机号码");
            } else if (!StringUtils.isPhone(phoneNumber)) {
                ToastUtils.toastShow(getActivity(), "手机号码格式错误");
            } else {
                // The timer starts and the button is disabled before the request goes out, so the
                // code cannot be requested again for 60 seconds unless a failed 201 result
                // re-enables it earlier.
                timer.start();
                mPhoneBtn.setEnabled(false);
                mCodeEdit.setFocusableInTouchMode(true);
                mCodeEdit.requestFocus();
                // Without an actionListener, the countdown still runs but no request is sent.
                if (actionListener != null) {
                    final Bundle extra = new Bundle();
                    extra.putString("ActionCode.Argument.phone", phoneNumber);
                    actionListener.handleAction(201, this, extra);
                }
            }
        } else if (v == mCodeBtn) {
            String codeNumber = mCodeEdit.getText().toString().trim();
            if (TextUtils.isEmpty(codeNumber)) {
                ToastUtils.toastShow(getActivity(), "请输入验证码");
            } else {
                if (actionListener != null) {
                    final Bundle extra = new Bundle();
                    extra.putString("ActionCode.Argument.code", codeNumber);
                    actionListener.handleAction(202, this, extra);
                }
            }
        }
    }

    // Resend countdown: 60 seconds, ticking every second
    CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // With 42500 ms left, 42500 / 1000 gives 42, which fills the retry text pattern, so
            // the label updates once a second.
            mPhoneBtn.setText(String.format(getString("yj_retry_interval_text"), millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            // When the countdown ends, the button goes back to its request text and is enabled
            // again.
            updateBindState(false);
        }
    };

    @Override
    public void dismiss() {
        super.dismiss();
        // The countdown is cancelled so it stops updating the button of a closed dialog.
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public void notifyDataChanged(int code, Object object) {
        // The result object is cast to LoginBaseResultBean, and a ret of 1 counts as success for
        // both codes.
        LoginBaseResultBean data = (LoginBaseResultBean) object;
        if (code == 201) {
            // A null or failed 201 result re-enables the button at once so the user can retry; a
            // successful one leaves the countdown running.
            if (data == null || data.ret != 1) {
                updateBindState(false);
                return;
            }
        } else if (code == 202) {
            // Only a successful 202 with a HomeActionContainer parent has an effect, and this
            // method does not close the dialog.
            if (data != null && data.ret == 1) {
                IActionContainer container = getParentContainer();
                if (container != null && container instanceof HomeActionContainer) {
                    ((HomeActionContainer) container).updateBindPhoneView(true);
                }
            }
        }
    }
}
