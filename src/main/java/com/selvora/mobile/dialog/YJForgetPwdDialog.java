/*
 * Dialog for resetting a password by phone verification: it collects an account, a phone number
 * and a code, checks them locally, and sends numbered actions with a Bundle of those values. The
 * get-code button checks the account (6 to 20 characters) and the phone, starts a 60-second
 * countdown, disables itself and sends action 208. The confirm button runs the same checks plus a
 * non-empty code and sends action 209. Replies arrive through notifyDataChanged. A failed 208
 * restores the button, and a successful 209 sends action 106 with the account and closes the
 * dialog.
 */
package com.selvora.mobile.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvora.common.Log;
import com.selvora.common.StringUtils;
import com.selvora.common.ToastUtils;
import com.selvora.game.sdk.net.model.LoginBaseResultBean;

public class YJForgetPwdDialog extends YJBaseDialog implements View.OnClickListener {

	private static final String TAG = "YJForgetPwdDialog";

	private EditText mAccountEdit;
	private EditText mCodeEdit;
	private EditText mPhoneEdit;
	private TextView mPhoneBtn;
	private Button mConfirmBtn;
	private TextView mOnlineServiceBtn;
	private ImageView mBackBtn;


	/**
	 * Trimmed account from the latest get-code or confirm click; notifyDataChanged reads it for
	 * action 106, so it reflects the field as it was at that click.
	 */
	private String userAccount;

	
	public YJForgetPwdDialog(Context context) {
		super(context);
	}

	@Override
	protected int getWindowAnimationsId() {
		return loadStyle("yj_dialogWindowAnim");
	}


	@Override
	protected int getContentLayoutId() {
		return loadLayout(getSDKTheme().forgetPwdLayout());
	}

	@Override
	protected void setupView(View v) {
		setTitleText(loadString("yj_title_forget_pwd_text"));


		mOnlineServiceBtn = (TextView) v.findViewById(loadId("gr_online_service_forgetpwd"));
		mAccountEdit = (EditText) v.findViewById(loadId("gr_forgetpwd_account_dialog"));
		mPhoneEdit = (EditText) v.findViewById(loadId("gr_forgetpwd_phone_dialog"));
		mCodeEdit = (EditText) v.findViewById(loadId("gr_code_forgetpwd_dialog"));

		mBackBtn = (ImageView) v.findViewById(getLeftButtonId());
		mPhoneBtn = (TextView) v.findViewById(loadId("gr_getcode_forgetpwd_dialog"));
		mConfirmBtn = (Button) v.findViewById(loadId("gr_account_forgetpwd_log_dialog"));

		mOnlineServiceBtn.setOnClickListener(this);
		mBackBtn.setOnClickListener(this);

		mPhoneBtn.setOnClickListener(this);
		mConfirmBtn.setOnClickListener(this);

		Log.i(TAG, "onCreate");
		
		showLogo(!isHideLogo());
		
		applyDialogCompat();
	}

	@Override
	public void onClick(View v) {

		// Separate ifs rather than else-if; a view matches at most one of these fields, so only
		// one branch runs.
		if ( v == mOnlineServiceBtn) {
			showCustomerDialog();
		}



		if (v == mBackBtn) {
			dismiss();
		}
		
		if (v == mPhoneBtn) {
			String phone = mPhoneEdit.getText().toString().trim();
			userAccount = mAccountEdit.getText().toString().trim();
			
			if (TextUtils.isEmpty(userAccount)) {
				ToastUtils.toastShow(getContext(), "账号不能为空");
			} else {
				// Length is measured after trimming, so "  abc12  " counts as 5 and is rejected;
				// the message template receives the bounds 6 and 20.
				if (userAccount.length() < 6
						|| userAccount.length() > 20) {
					ToastUtils.toastShow(getContext(), String.format(mContext.getString(loadString("yj_account_must_be_text")), 6, 20));
				} else {
					if (TextUtils.isEmpty(phone)) {
						ToastUtils.toastShow(getContext(), "手机号码不能为空");
					} else if (!StringUtils.isPhone(phone)) {

						ToastUtils.toastShow(getContext(), "手机号码格式错误");
					} else {
						// The countdown and disabled button take effect before any reply; a failed
						// 208 in notifyDataChanged undoes both.
						timer.start();
						mPhoneBtn.setEnabled(false);
						Bundle bundle = new Bundle();
						bundle.putString("ActionCode.Argument.account", userAccount);
						bundle.putString("ActionCode.Argument.phone", phone);
						sendAction(208, bundle);
					}
				}

			}

		}

		if (v == mConfirmBtn) {
			String code = mCodeEdit.getText().toString().trim();
			String phone = mPhoneEdit.getText().toString().trim();
			userAccount = mAccountEdit.getText().toString().trim();

			// Same account and phone rules as the get-code branch, but with separate messages for
			// too short and too long, then a non-empty code check.
			if(TextUtils.isEmpty(userAccount)){
				ToastUtils.toastShow(getContext(), "用户名不能为空");
			}else if((""+userAccount).length()<6){
				ToastUtils.toastShow(getContext(), "用户名不能小于6个字符");
			}else if((""+userAccount).length()>20){
				ToastUtils.toastShow(getContext(), "用户名不能大于20个字符");
			} else if (TextUtils.isEmpty(phone)) {
				ToastUtils.toastShow(getContext(), "手机号码不能为空");
			} else if (!StringUtils.isPhone(phone)) {

				ToastUtils.toastShow(getContext(), "手机号码格式错误");
			} else if (TextUtils.isEmpty(code)) {
				ToastUtils.toastShow(getContext(), "验证码不能为空");
			} else {

				Bundle bundle = new Bundle();
				bundle.putString("ActionCode.Argument.account", userAccount);
				bundle.putString("ActionCode.Argument.phone", phone);
				bundle.putString("ActionCode.Argument.code", code);

				sendAction(209, bundle);

			}
		}
	}

	@Override
	public void dismiss() {
		super.dismiss();
		// Cancelling stops onTick from writing to the button after the dialog is gone.
		if (timer != null)
			timer.cancel();
	}


	/**
	 * Runs 60000 ms with 1000 ms ticks; onTick shows whole seconds left, e.g. 59400 ms becomes 59
	 * by integer division. It is only started from a click, after setupView has assigned
	 * mPhoneBtn.
	 */
	CountDownTimer timer = new CountDownTimer(60000, 1000) {
		@Override
		public void onTick(long millisUntilFinished) {
			mPhoneBtn.setText(String.format(getString("yj_retry_interval_text"), millisUntilFinished / 1000));
		}

		@Override
		public void onFinish() {
			mPhoneBtn.setEnabled(true);
			mPhoneBtn.setText(loadString("yj_get_verification_code_text"));
		}
	};

	@Override
	public void notifyDataChanged(int viewAction, Object result) {
		// The cast runs before the switch for every action, so result must be a
		// LoginBaseResultBean or null.
		LoginBaseResultBean data = (LoginBaseResultBean) result;
		switch (viewAction) {
		case 208:
			// Null or any ret other than 1 counts as failure; stopping the timer early lets the
			// user request a new code at once.
			if (data == null || data.ret != 1) {
				timer.cancel();
				mPhoneBtn.setEnabled(true);
				mPhoneBtn.setText(loadString("yj_get_verification_code_text"));
			} else {
				ToastUtils.toastShow(getContext(), "验证码已发送");
			}
			break;

		case 209:
			// On failure nothing is shown here and the dialog stays open for another try.
			if (data != null && data.ret == 1) {
				ToastUtils.toastShow(getContext(), "验证成功");
				Bundle bundle = new Bundle();
				bundle.putString("ActionCode.Argument.account", userAccount);
				sendAction(106, bundle);
				close();
			}
			break;

		default:
			break;
		}

	}
};
