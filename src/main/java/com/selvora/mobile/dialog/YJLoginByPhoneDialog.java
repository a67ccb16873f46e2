/*
 * Phone-login dialog that reuses the register-by-phone dialog's views and input flow, switching to
 * layout variant 102 and a login title. Its overrides turn a code request into action 219 and a
 * submit into action 218, then react to each result in notifyDataChanged.
 */
package com.selvora.mobile.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.selvora.common.ToastUtils;
import com.selvora.game.sdk.net.model.LoginBaseResultBean;

/**
 * 手机登录界面
 */
public class YJLoginByPhoneDialog extends YJRegisterByPhoneDialog {

	public YJLoginByPhoneDialog(Activity context) {
		super(context);
	}

	@Override
	protected int getContentLayoutId() {
		return loadLayout(getSDKTheme().registerLayout(102));
	}

	@Override
	protected void onCreateView(View contentView) {
		super.onCreateView(contentView);
		setTitleText(loadString("hx_phone_login"));
	}

	@Override
	protected void sendReqVerificationCode(String phone) {
		Bundle extra = new Bundle();
		extra.putString("ActionCode.Argument.phone", phone);
		sendAction(219, extra);
	}

	@Override
	protected void sendRegAction(String phone, String code, String psw) {
		Bundle extra = new Bundle();
		extra.putString("ActionCode.Argument.phone", phone);
		extra.putString("ActionCode.Argument.code", code);
		// The password argument is ignored; only the phone number and the code are sent.
		sendAction(218, extra);
	}

	@Override
	public void notifyDataChanged(int viewAction, Object result) {
		switch (viewAction) {
			case 219:
				LoginBaseResultBean data = (LoginBaseResultBean) result;
				// A null result or a ret other than 1 calls updateCodeState(true); only a success
				// shows the sent toast.
				if (data == null || data.ret != 1) {
					updateCodeState(true);
				} else {
					ToastUtils.toastShow(getContext(), "验证码已发送");
				}
				break;

			case 218: //手机登录成功
				closeWithParent();
				break;
		}
		// The parent handler still runs for every action, including after closeWithParent.
		super.notifyDataChanged(viewAction, result);
	}



}
