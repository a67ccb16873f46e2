/*
 * Password-recovery screen that collects an account, a phone number and an SMS code. The phone
 * button sends action 208 with the account and phone to request a code. The confirm button sends
 * action 209 with all three values to verify it. Replies come back through notifyDataChanged under
 * the same codes. On a successful 209 it sends action 106 with the account saved in userAccount,
 * closes the parent container and goes back.
 */
package com.selvora.mobile.widget.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.selvora.common.ToastUtils;
import com.selvora.game.sdk.net.model.LoginBaseResultBean;
import com.selvora.mobile.widget.YJInnerViewOperator;

public class YJInnerForgetPwdView extends YJBaseInnerView implements View.OnClickListener {

	private View mFrameView;
	private ScrollView mScrollView;
	private TextView mTitleTextView, mTitleLeftButton;
	private EditText mAccountEdit, mPhoneEdit, mCodeEdit;
	private Button mConfirmBtn, mPhoneBtn;
	private String userAccount;
	private Dialog mProgressdialog = null;
	private boolean isChanging = false;

	public YJInnerForgetPwdView(Context aContext) {
		super(aContext);
	}

	@Override
	protected View getBaseView(LayoutInflater inflater) {
		// The form layout is placed inside the frame's scroll view, which is cleared first, and
		// the frame is returned as the root view.
		mFrameView = inflater.inflate(loadLayout("yj_pay_frame"), null);
		View view = inflater.inflate(loadLayout("yj_forgetpwd_layout"), null);
		mScrollView = (ScrollView) mFrameView
				.findViewById(loadId("gr_frame_scroll"));
		mScrollView.removeAllViews();
		mScrollView.addView(view);
		return mFrameView;
	}

	@Override
	protected void initVariable() {
		// Turns off the base view's title and scroll flags; the title bar used here comes from the
		// inflated frame and is wired in initChildView.
		isTitleVisible = false;
		isScrollView = false;
	}

	@Override
	protected void initChildView(View aRootView) {
		// The right title-bar button is hidden, and the left one navigates back through the view
		// operator.
		aRootView.findViewById(loadId("gr_title_bar_button_right"))
				.setVisibility(View.GONE);
		mTitleLeftButton = (TextView) aRootView
				.findViewById(loadId("gr_title_bar_button_left"));
		mTitleLeftButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				YJInnerViewOperator.getInstance().back(getContext());
			}
		});
		mTitleTextView = (TextView) aRootView
				.findViewById(loadId("gr_title_bar_title"));
		mTitleTextView.setText("忘记密码");
		mAccountEdit = (EditText) aRootView
				.findViewById(loadId("gr_forgetpwd_account_edit"));
		mPhoneEdit = (EditText) aRootView
				.findViewById(loadId("gr_forgetpwd_phone_edit"));
		mCodeEdit = (EditText) aRootView
				.findViewById(loadId("gr_forgetpwd_code_edit"));
		// The confirm button is bound to the code button id, while the phone button triggers the
		// code request.
		mConfirmBtn = (Button) aRootView
				.findViewById(loadId("gr_forgetpwd_code_btn"));
		mPhoneBtn = (Button) aRootView
				.findViewById(loadId("gr_forgetpwd_phone_btn"));
		mPhoneBtn.setOnClickListener(this);
		mConfirmBtn.setOnClickListener(this);
	}

	@Override
	protected void resume(boolean aIsContinue, int aResultCode) {

	}

	@Override
	public void onClick(View v) {
		String phone = mPhoneEdit.getText().toString().trim();
		String code = mCodeEdit.getText().toString().trim();
		// userAccount is overwritten on every click, so action 106 later uses the account typed at
		// the most recent click.
		userAccount = mAccountEdit.getText().toString().trim();
		if (v == mConfirmBtn) {
			// For verification, the code is checked before the account, and the phone is not
			// checked, so it may be sent empty.
			if (TextUtils.isEmpty(code)) {
				ToastUtils.toastShow(getContext(), "验证码不能为空");
			} else if (TextUtils.isEmpty(userAccount)) {
				ToastUtils.toastShow(getContext(), "用户名不能为空");
			} else {
				// 209: verify the SMS code
				Bundle bundle = new Bundle();
				bundle.putString("ActionCode.Argument.account",
						userAccount);
				bundle.putString("ActionCode.Argument.phone", phone);
				bundle.putString("ActionCode.Argument.code", code);
				sendAction(209, bundle);
			}
		}
		if (v == mPhoneBtn) {
			if (TextUtils.isEmpty(userAccount)) {
				ToastUtils.toastShow(getContext(), "用户名不能为空");
			} else if (TextUtils.isEmpty(phone)) {
				ToastUtils.toastShow(getContext(), "手机号码");
			} else {
				// 208: request an SMS code
				Bundle bundle = new Bundle();
				bundle.putString("ActionCode.Argument.account",
						userAccount);
				bundle.putString("ActionCode.Argument.phone", phone);
				sendAction(208, bundle);
			}
		}
	}

	@Override
	protected void pause() {
		super.pause();
	}

	@Override
	public void notifyDataChanged(int what, Object data) {
		// The cast runs before the switch, so data for any code must be a LoginBaseResultBean or
		// null, or a ClassCastException is thrown.
		LoginBaseResultBean resultMsg = (LoginBaseResultBean) data;
		switch (what) {
		case 208:
			// A null reply or any ret other than 1 re-enables the phone button and restores its
			// label so another code can be requested.
			if (resultMsg == null || (resultMsg != null && resultMsg.ret != 1)) {
				mPhoneBtn.setEnabled(true);
				mPhoneBtn.setText("获取验证码");
			} else {
				ToastUtils.toastShow(getContext(), "验证码已发送");
			}
			break;

		case 209:
			// Only ret == 1 counts as success; any other reply is ignored silently.
			if (resultMsg != null && resultMsg.ret == 1) {
				ToastUtils.toastShow(getContext(), "验证成功");
				Bundle bundle = new Bundle();
				bundle.putString("ActionCode.Argument.account",
						userAccount);
				sendAction(106, bundle);
				if (getParentContainer() != null) {
					getParentContainer().close();
				}
				// The click runs the left button's listener, which calls back() on the view
				// operator.
				mTitleLeftButton.performClick();
			}
			break;
		}
	}

}
