/*
 * Customer-service dialog with up to three contact entries (QQ, phone and online page). Each entry
 * is shown according to whether its value is stored in shared preferences, and an empty-state view
 * appears when none are stored. setupView binds the views, routes their clicks to this dialog and
 * then calls setCustomerService to set visibility from the stored strings. Clicks either dial the
 * number, open QQ or send action 120. show() may send action 215 instead of displaying the dialog,
 * and notifyDataChanged later displays it.
 */
package com.selvora.mobile.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvora.common.Log;
import com.selvora.common.ToastUtils;
import com.selvora.game.sdk.YJState;
import com.selvora.mobile.utils.Utils;
import com.selvora.mobile.utils.YJSharePreferences;

public class YJKeFuDialog extends YJBaseDialog implements View.OnClickListener {
	
	private static final String TAG = "YJKeFuDialog";
	// 关闭按钮
	private ImageView mCloseBtn;
	// 电话客服布局
	private View mPhoneLayout;
	// 在线客服布局
	private View mOnlineLayout;
	private View mQQOnlineLayout;
	private TextView mPhoneText;
	/**
	 * Each constructor call overwrites this field, so getInstance and the close handler always act
	 * on the most recently created dialog.
	 */
	private static YJKeFuDialog instance;
	private View emptyView;
	public static YJKeFuDialog getInstance() {
		return instance;
	}

	public YJKeFuDialog(Context context) {
		super(context);
		instance = this;
	}

	@Override
	protected ViewGroup.LayoutParams getDefaultLayoutParams() {
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		return layoutParams;
	}

	@Override
	protected int getContentLayoutId() {
		return loadLayout(getSDKTheme().customerServiceLayout());
	}

	private TextView tvQQ;
	@Override
	protected void setupView(View v) {
		mCloseBtn = (ImageView) getCloseButton(v,ViewGroup.LayoutParams.WRAP_CONTENT);
		mPhoneLayout = v.findViewById(loadId("gr_kefu_phone_layout_dialog"));
		mOnlineLayout = v.findViewById(loadId("gr_kefu_online_layout_dialog"));
		mQQOnlineLayout = v.findViewById(loadId("gr_kefu_qqonline_layout_dialog"));
		mPhoneText = (TextView) v.findViewById(loadId("gr_kefu_phone_tv_dialog"));
		emptyView = v.findViewById(loadId("yj_layout_kefu_empty"));
		tvQQ = (TextView) v.findViewById(loadId("yj_tv_qq"));
		
		setTitleText(loadString("yj_title_customer_service_text"));
		
		// 默认显示关闭按钮
		mCloseBtn.setVisibility(View.VISIBLE);

		mCloseBtn.setOnClickListener(this);
		mPhoneLayout.setOnClickListener(this);
		mOnlineLayout.setOnClickListener(this);
		mQQOnlineLayout.setOnClickListener(this);

		showLogo(!isHideLogo());
		setCustomerService();
		//弹出框大小适配
		applyDialogCompat();
		Log.d(TAG, "onCreate");
	}

	/**
	 * Reads each stored contact value afresh on every call, so the entries reflect whatever is
	 * saved at setup time.
	 */
	private void setCustomerService() {
		// 已保存客服QQ时显示QQ入口，格式正确则直接显示号码
		final String qq = YJSharePreferences.getString(getContext(), "yj_customer_qq");
		if (!TextUtils.isEmpty(qq)) {
			mQQOnlineLayout.setVisibility(View.VISIBLE);
			// A value that Utils.matchesQQ rejects still shows the QQ entry, but with a prompt
			// text instead of the raw value.
			if (Utils.matchesQQ(qq)) {
				tvQQ.setText(qq);
			} else {
				tvQQ.setText(getString("yj_click_enter_text"));
			}
		} else {
			mQQOnlineLayout.setVisibility(View.GONE);
		}

		String phone = YJSharePreferences.getString(mContext, "yj_customer_phonenum");
		if (!TextUtils.isEmpty(phone)) {
			mPhoneText.setText(phone);
		} else {
			mPhoneText.setText("");
			// The phone entry is only ever hidden here, never made visible, so when a number
			// exists its visibility comes from the inflated layout.
			mPhoneLayout.setVisibility(View.GONE);
		}

		String url = YJSharePreferences.getString(mContext, "yj_customer_url");
		if (!TextUtils.isEmpty(url)) {
			mOnlineLayout.setVisibility(View.VISIBLE);
		} else {
			mOnlineLayout.setVisibility(View.GONE);
		}
		// The empty view appears only when all three values are empty, and nothing in this class
		// hides it again.
		if(TextUtils.isEmpty(qq) && TextUtils.isEmpty(phone) && TextUtils.isEmpty(url)){
			emptyView.setVisibility(View.VISIBLE);
		}
		
		
	}
	
	
	@Override
	public void onClick(View v) {
		
		// These checks are not chained with else, but a clicked view matches at most one field, so
		// only one branch runs.
		if (v == mCloseBtn) {
			if (instance != null)
				instance.dismiss();
		}

		if (v == mPhoneLayout) {
			try {
				String customerPhone = YJSharePreferences.getString(mContext, "yj_customer_phonenum");
				// An empty stored number shows a toast and returns without dialing. Otherwise
				// ACTION_DIAL opens the dialer with the number filled in, and any exception from
				// starting it is printed rather than rethrown.
				if(customerPhone.equals("")){
					ToastUtils.toastShow(mContext, "敬请期待");
					return;
				}else{
					mContext.startActivity(new Intent("android.intent.action.DIAL", Uri.parse("tel:"+YJSharePreferences.getString(mContext, 
							"yj_customer_phonenum"))));
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		if (v == mOnlineLayout) {
			Bundle bundle = new Bundle();
			// Only the code argument 0 is sent; the stored URL is not passed along with action
			// 120.
			bundle.putInt("ActionCode.Argument.code", 0);
			sendAction(120, bundle);
		}
		if (v == mQQOnlineLayout) {
			// Checks that the QQ client is available before reading the stored value, so a missing
			// client only produces a toast.
			if (!Utils.isQQClientAvailable(mContext)) {
				ToastUtils.toastShow(mContext, "请安装QQ");
				return;
			}
			String url = YJSharePreferences.getString(getActivity(), "yj_customer_qq");
			Utils.goToQQ(getActivity(), url);
		}
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

	@Override
	public void show() {
		// Sends action 215 once for a logged-in user who has extra data. Clearing the flag first
		// means the next show() call displays the dialog normally.
		if (loginCredentials.isLogged() && YJState.get().isUserFirstOpenCustomer
				&& YJState.get().getUserExtraData() != null) {
			YJState.get().isUserFirstOpenCustomer=false;
			sendAction(215,null);
		} else {
			super.show();
		}
	}

	@Override
	public void notifyDataChanged(int viewAction, Object o) {
		// Ignores the action code and payload and calls super.show() directly, which bypasses the
		// first-open check in show().
		super.show();
	}

}
