/*
 * Builds the account home dialog. getContentView inflates the themed layout, fills in the user
 * name, UID and a version label, and wires the change-password, bind-phone, real-name, close and
 * logout controls to onClick. It then paints the phone-binding and real-name status rows from
 * loginCredentials. onClick dismisses the dialog on close and otherwise forwards a numeric code
 * through sendAction, and notifyDataChanged turns data key 103 into action 109. The two status
 * updaters return early until their views exist, so they only take effect once getContentView has
 * run.
 */
package com.selvora.mobile.fragment;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvora.common.Log;
import com.selvora.common.ResLoader;
import com.selvora.game.sdk.YJState;
import com.selvora.mobile.utils.YJSharePreferences;

public class YJHomeDialogFragment extends BaseHomeFragment implements
		View.OnClickListener {

	private static final String TAG = "YJHomeDialogFragment";
	private ImageView mCloseBtn;
	private Button mLogoutBtn;
	private LinearLayout mChangePwdLayout;
	private LinearLayout mBindPhoneLayout;
	private LinearLayout mFcmLayout;
	private TextView tvVersion ;
	/**
	 * Set by the constructor, so getInstance returns the most recently constructed dialog, or null
	 * if none has been built yet.
	 */
	private static YJHomeDialogFragment instance;
	public static YJHomeDialogFragment getInstance(){
		return instance;
	}

	private TextView mbindPhoenStatus;
	private TextView mFcmStatus;

	public YJHomeDialogFragment(){
		instance =this;
	}

	@Override
	public void onStart(){
		super.onStart();
		resetWindowSize();
	}

	@Override
	public int getPageCode() {
		return 11;
	}

	@Override
	protected View getContentView(LayoutInflater inflater,ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(loadLayout(getSDKTheme().homeLayout()),container);

		setTitleText(view, loadString("yj_title_home_text"));

		// The argument under IActionContainer.button is passed to getCloseButton, with -2 used
		// when no such argument is present.
		mCloseBtn = (ImageView) getCloseButton(view, getArguments(
				"IActionContainer.button", Integer.valueOf(-2)).intValue());
		mLogoutBtn = (Button) view.findViewById(loadId("gr_logout_account"));
		//当前账号显示区域
		TextView mAccountText = (TextView) view.findViewById(loadId("gr_current_account"));
		//当前登陆名
		if(getUserArgument() != null){
			mAccountText.setText(getUserArgument().getUname());
		}
		//当前UID
		TextView tvUid = (TextView) view.findViewById(loadId("df_tv_user_id"));
		// The UID view is null-checked, so a layout may leave it out; the account text view gets
		// no such check.
		if(tvUid != null && getUserArgument() != null){
			tvUid.setText(getUserArgument().getUid());
		}
		//修改密码
		mChangePwdLayout = (LinearLayout) view.findViewById(loadId("gr_personal_center_changepwd_layout"));
		mChangePwdLayout.setOnClickListener(this);
		//绑定手机
		mBindPhoneLayout = (LinearLayout) view.findViewById(loadId("gr_personal_center_changebindphone_layout"));
		mBindPhoneLayout.setOnClickListener(this);
		//实名
		mFcmLayout = (LinearLayout) view.findViewById(loadId("gr_personal_center_fcm_layout"));
		mFcmLayout.setOnClickListener(this);

		//绑定手机状态
		mbindPhoenStatus = (TextView) view.findViewById(loadId("gr_personal_center_changebindphone_status"));
		//实名状态
		mFcmStatus = (TextView) view.findViewById(loadId("gr_personal_center_fcm_status"));
		tvVersion= (TextView) view.findViewById(loadId("hx_rbtn_version_name"));
		if(tvVersion !=null){
			// The label has the form A<plugin>-<version>-<theme>. When the custom version is null
			// or empty, the fixed 1.9.6 is used: plugin X, empty version and theme Y give
			// AX-1.9.6-Y.
			String version =String.format("A%s-%s-%s", YJState.get().getPluginName(),TextUtils.isEmpty(YJState.get().getCustomVersion())?"1.9.6":YJState.get().getCustomVersion(),YJState.get().getThemeName());
			tvVersion.setText(version);
		}
		//显示绑定手机状态
		updateBindPhoneView(loginCredentials.isBindPhone());
		//实名状态
		updateRealNameVerifyView(loginCredentials.isRealNameVerified());
		mCloseBtn.setOnClickListener(this);
		mLogoutBtn.setOnClickListener(this);

		showLogo(view, !isHideLogo());

		applyDialogCompat();
		updateWindowGravity();
		Log.i(TAG, "onCreateView");
// On the first home opening after login, YJSharePreferences.updateShowMyAccountRedPCount runs
// once. The flag is then cleared, so later openings skip it.
if (YJState.get().isLoggedFristOpenHome)
	{
			YJSharePreferences.updateShowMyAccountRedPCount(getActivity());
			YJState.get().isLoggedFristOpenHome=false;
	}

	return view;
	}

	private void updateLabel(View view) {
		String bindText;
		String tips;
		bindText = getString("yj_personal_center_bindphone");
		tips = getString("hx_bingding_award");

		// The award tip is appended directly after the bind text, and only the tip part is
		// coloured red below.
		SpannableString spannableString = new SpannableString(String.format(
				"%s%s", bindText, tips));
		// The span starts where bindText ends. For a 4-character bindText and a 6-character tip,
		// it covers indices 4 to 10 and leaves the first 4 characters uncoloured.
		spannableString
				.setSpan(new ForegroundColorSpan(0xffff0000), bindText.length(),
						bindText.length() + tips.length(),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		TextView tvBindLabel = (TextView) view.findViewById(ResLoader.get(
				getActivity()).id("hx_tv_home_bind_phone_label"));
		tvBindLabel.setText(spannableString);
	}

	@Override
	public void updateBindPhoneView(boolean isBind) {

		// This is also called from getContentView; the guard only matters when it is called before
		// the views have been found.
		if (mbindPhoenStatus == null || mBindPhoneLayout == null) {
			return;
		}

		if (isBind) {
			mbindPhoenStatus.setText("已绑定");
			// setOnClickListener made the row clickable; turning that off stops action 101 once
			// the phone is bound. The unbound branch does not restore clickability, so the row
			// stays disabled for this view.
			mBindPhoneLayout.setClickable(false);
			//处理按钮显示
			mbindPhoenStatus.setTextColor(getResources().getColor(
					loadColor("yj_theme_disable_color")));
		} else {
			// 未绑定状态
			mbindPhoenStatus.setTextColor(getResources().getColor(
					loadColor("yj_theme_default_color")));
			mbindPhoenStatus.setText("未绑定");
			// 按该账号的提示设置决定是否弹出绑定提示
			String account = loginCredentials.getUname();
			// The tip dialog is decided per account name from stored preferences. While the flag
			// stays set, it appears every time this runs in the unbound state.
			boolean showBindingPhoneFlag = YJSharePreferences.getShowBindingPhoneFlag(getActivity(),account);
			if (showBindingPhoneFlag) {
				tipDialog(getActivity(), getString("yj_bind_phone_tips_text"));
			}
		}

	}

	@Override
	public void updateRealNameVerifyView(boolean isRealNameVerifyed) {

		// Same early return as the bind-phone row, for calls made before the views exist.
		if (mFcmStatus == null || mFcmLayout == null) {
			return;
		}

		if (isRealNameVerifyed) {
			//已认证使用灰色提示
			mFcmStatus.setTextColor(getResources().getColor(
				loadColor("yj_theme_disable_color")));
			mFcmStatus.setText("已认证");
			// Disabling the row stops action 100 once the user is verified.
			mFcmLayout.setClickable(false);
		} else {
			mFcmStatus.setTextColor(getResources().getColor(
					loadColor("yj_theme_default_color")));
			mFcmStatus.setText("未认证");
		}
	}

	@Override
	public void onClick(View v) {
		// Views are matched by identity against the stored fields, so only the five wired controls
		// react.
		if (v == mCloseBtn) {
			dismiss();
		} else if (v == mLogoutBtn) {
			sendAction(103,null);
		} else if (v == mChangePwdLayout) {
			sendAction(102, null);
		} else if (v == mBindPhoneLayout) {
			sendAction(101, null);
		} else if (v == mFcmLayout) {
			sendAction(100, null);
		}
	}

	@Override
	public void notifyDataChanged(int dataKey, Object data) {
		// Only key 103 is handled; every other key is ignored.
		if(dataKey == 103){
			sendAction(109,null);
		}
		
	}
}
