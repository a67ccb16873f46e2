/*
 * Builds the personal-center home panel and routes taps to other screens. The logout button sends
 * action 103, and three rows open inner views 602, 603 and 608 through the shared
 * YJInnerViewOperator. After the activity is created, initView finds the views and sets the
 * phone-binding and real-name labels from loginCredentials. Those update methods can also be
 * called from outside, and they do nothing until initView has stored the views. An unbound phone
 * or an unverified identity can also show a tip dialog or jump straight to view 608, depending on
 * shared-preference flags.
 */
package com.selvora.mobile.fragment.personalcenter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvora.common.Log;
import com.selvora.mobile.fragment.BaseHomeFragment;
import com.selvora.mobile.utils.YJSharePreferences;
import com.selvora.mobile.widget.YJFrameInnerView;
import com.selvora.mobile.widget.YJInnerViewOperator;
import com.selvora.mobile.widget.view.YJInnerBindingPhone;
import com.selvora.mobile.widget.view.YJInnerChangePwdView;
import com.selvora.mobile.widget.view.YJInnerFcmView;

public class YJChildHomeFragment extends BaseHomeFragment implements
		View.OnClickListener {
	/**
	 * Shared instance handed out by getInstance; it is created on first request and reused
	 * afterwards.
	 */
	private static YJChildHomeFragment mPersonCenterFrgmentHomePage;
	private LinearLayout mChangePwdLayout;
	private LinearLayout mBindPhoneLayout;
	private LinearLayout mFcmLayout;
	private TextView tvBindPhoenStatus; //绑定状态
	private TextView tvFcmStatus; // 实名认证状态

	private final String TAG = "YJChildHomeFragment";

	protected int getThemeStyle() {
		return 0;
	}

	/**
	 * Synchronized on the class, so two threads calling this at once still get the same object.
	 */
	public static synchronized YJChildHomeFragment getInstance() {
		if (mPersonCenterFrgmentHomePage == null)
			mPersonCenterFrgmentHomePage = new YJChildHomeFragment();
		return mPersonCenterFrgmentHomePage;
	}

	/**
	 * The layout name comes from the SDK theme and is resolved to an id by loadLayout; it is
	 * inflated with no parent.
	 */
	protected View getContentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(
				loadLayout(getSDKTheme().getPersonCenterHomeLayout()), null);
		return view;
	}

	/**
	 * initView runs here because it needs getView(), which returns the view built during view
	 * creation.
	 */
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initView(getView());
	}
	
	/**
	 * Every id is looked up by resource name at runtime. The status refresh at the end must come
	 * after the labels and layouts are found, because both update methods return early while any
	 * of them is null.
	 */
	private void initView(View rootView) {
		Button tv_logout_account = (Button) rootView
				.findViewById(loadId("gr_logout_account"));
		tv_logout_account.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				sendAction(103, null);
			}
		});
		mChangePwdLayout = (LinearLayout) rootView
				.findViewById(loadId("gr_personal_center_changepwd_layout"));
		mChangePwdLayout.setOnClickListener(this);

		mBindPhoneLayout = (LinearLayout) rootView
				.findViewById(loadId("gr_personal_center_changebindphone_layout"));
		mBindPhoneLayout.setOnClickListener(this);

		mFcmLayout = (LinearLayout) rootView
				.findViewById(loadId("gr_personal_center_fcm_layout"));
		mFcmLayout.setOnClickListener(this);
		tvBindPhoenStatus = (TextView) rootView.findViewById(loadId("gr_personal_center_changebindphone_status"));
		tvFcmStatus = (TextView) rootView.findViewById(loadId("gr_personal_center_fcm_status"));

		updateBindPhoneView(loginCredentials.isBindPhone());
		updateRealNameVerifyView(loginCredentials.isRealNameVerified());
	}
	
	/**
	 * Verified greys the label and makes the row unclickable, so onClick never gets taps for it.
	 * Unverified uses the default color and may auto-open the verification view.
	 */
	public void updateRealNameVerifyView(boolean verify) {
		if (tvFcmStatus == null || mFcmLayout == null) {
			return;
		}
		if (verify) { // 实名认证完成
			tvFcmStatus.setTextColor(getResources().getColor(loadColor("yj_theme_disable_color")));
			tvFcmStatus.setText("已认证");
			mFcmLayout.setClickable(false);
		} else {
			tvFcmStatus.setTextColor(getResources().getColor(loadColor("yj_theme_default_color")));
			tvFcmStatus.setText("未认证");
			// When the yj_jump_fcm flag is true, view 608 opens at once and the flag is written
			// back as false, so later refreshes do not open it again.
			boolean isJump = YJSharePreferences.getBoolean(getActivity(), "yj_jump_fcm");
			if (isJump) {
				YJInnerViewOperator.getInstance().toShowNextView(
						608, null);
				YJSharePreferences.save(getActivity(), "yj_jump_fcm", false);
			}
		}
	}
	
	/**
	 * Same pattern as the real-name row: bound greys the label and makes the row unclickable,
	 * while unbound uses the default color and may show a tip.
	 */
	public void updateBindPhoneView(boolean bind) {
		if (tvBindPhoenStatus == null || mBindPhoneLayout == null) { 
			return;
		}
		if (bind) { // 已绑定
			tvBindPhoenStatus.setTextColor(getResources().getColor(loadColor("yj_theme_disable_color")));
			tvBindPhoenStatus.setText("已绑定");
			mBindPhoneLayout.setClickable(false);
		} else { // 未绑定
			tvBindPhoenStatus.setTextColor(getResources().getColor(loadColor("yj_theme_default_color")));
			tvBindPhoenStatus.setText("未绑定");
			
			// The tip flag is read per account name, so each logged-in account gets its own
			// decision.
			String account = loginCredentials.getUname();
			boolean showBindingPhoneFlag = YJSharePreferences.getShowBindingPhoneFlag(getActivity(), account);
			if (showBindingPhoneFlag) {
				tipDialog(getActivity(), getString("yj_bind_phone_tips_text"));
			}
		}
	}

	/**
	 * Matches the tapped view by identity against the stored rows; any other view is ignored.
	 */
	public void onClick(View v) {
		if (v == mChangePwdLayout) {
			YJInnerViewOperator.getInstance().toShowNextView(
					602, null);
		} else if (v == mBindPhoneLayout) {
			YJInnerViewOperator.getInstance().toShowNextView(
					603, null);
		} else if (v == mFcmLayout) {
			YJInnerViewOperator.getInstance().toShowNextView(
					608, null);

		}
	}

	/**
	 * Steps the inner view stack back before finishing the hosting activity.
	 */
	public void close() {
		YJInnerViewOperator.getInstance().back(getActivity());
		getActivity().finish();
	}

	/**
	 * If the operator's current view is the change-password, real-name or phone-binding view, it
	 * is stepped back once before the base class tears the view down.
	 */
	public void onDestroyView() {
		YJFrameInnerView view = YJInnerViewOperator.getInstance()
				.getCurrentView();
		if (view instanceof YJInnerChangePwdView || view instanceof YJInnerFcmView || view instanceof YJInnerBindingPhone) {
			Log.d("back");
			YJInnerViewOperator.getInstance().back(getActivity());
		}
		super.onDestroyView();
	}
}
