/*
 * Shows the customer service panel with hotline, online service and QQ entries, each driven by a
 * value cached in YJSharePreferences. getContentView shows and wires the QQ entry only when a QQ
 * value is cached. onClick checks the matching cached value through isAvailable before it acts: it
 * opens the dialer, sends an action, or opens QQ. getInstance hands out one shared fragment
 * instance.
 */
package com.selvora.mobile.fragment.personalcenter;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvora.common.ToastUtils;
import com.selvora.mobile.fragment.YJBaseFragment;
import com.selvora.mobile.utils.Utils;
import com.selvora.mobile.utils.YJSharePreferences;

/**
 * 客服中心
 * 
 */
public class YJChildCustomerServiceFragment extends YJBaseFragment implements
		View.OnClickListener {
	private View mConsumerHotline;
	private View mOnlineService;
	private View mQQOnlineService;
	private TextView tvQQ;
	/**
	 * Created lazily by getInstance and never cleared, so every caller receives the same fragment.
	 */
	private static YJChildCustomerServiceFragment mPersonCenterFragment = null;

	@Override
	protected int getThemeStyle() {
		return 0;
	}

	public static YJChildCustomerServiceFragment getInstance() {
		if (mPersonCenterFragment == null) {
			mPersonCenterFragment = new YJChildCustomerServiceFragment();
		}
		return mPersonCenterFragment;
	}

	@Override
	protected View getContentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = LayoutInflater.from(getActivity()).inflate(
				loadLayout(getSDKTheme().getPersonCenterCustomerServiceLayout()
						), null);
		mConsumerHotline = view.findViewById(loadId("gr_consumer_hotline"));
		mOnlineService = view.findViewById(loadId("gr_online_service"));
		mQQOnlineService = view.findViewById(loadId("gr_qq_online_service"));

		mConsumerHotline.setOnClickListener(this);
		mOnlineService.setOnClickListener(this);

		tvQQ = (TextView) view.findViewById(loadId("yj_tv_qq"));
		// With no cached QQ value the row becomes INVISIBLE rather than GONE, so it still takes up
		// space. No click listener is attached to it in that case.
		if (!TextUtils.isEmpty(YJSharePreferences.getString(getActivity(),
				"yj_customer_qq"))) {
			mQQOnlineService.setVisibility(View.VISIBLE);
			tvQQ.setVisibility(View.VISIBLE);
			mQQOnlineService.setOnClickListener(this);
		} else {
			mQQOnlineService.setVisibility(View.INVISIBLE);
			tvQQ.setVisibility(View.INVISIBLE);
		}

		return view;
	}

	@Override
	public void onClick(View v) {

		if (v == mConsumerHotline) {
			if (!isAvailable("yj_customer_phonenum")) {
				return;
			}
			try {
				// ACTION_DIAL opens the dialer with the cached number filled in rather than
				// placing the call. Any exception from startActivity, such as no dialer app, is
				// printed and swallowed.
				startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
						+ YJSharePreferences.getString(getActivity(),
								"yj_customer_phonenum"))));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// Each branch compares v on its own, but v matches at most one view, so only one branch
		// runs.
		if (v == mOnlineService) {
			if (!isAvailable("yj_customer_url")) {
				return;
			}
			// The cached URL is only checked here and not passed on. The request goes through
			// sendAction with code 120 and an argument code of 0.
			Bundle args = new Bundle();
			args.putInt("ActionCode.Argument.code", 0);
			sendAction(120, args);
		}
		if (v == mQQOnlineService) {
			if (!isAvailable("yj_customer_qq")) {
				return;
			}
			// Even when a QQ value is cached, the user sees an install prompt instead if no QQ
			// client is found.
			if (!Utils.isQQClientAvailable(getActivity())) {
				ToastUtils.toastShow(getActivity(), "请安装QQ");
			} else {
				String qq = YJSharePreferences.getString(getActivity(),
						"yj_customer_qq");
				Utils.goToQQ(getActivity(), qq);
			}
		}

	}

	/**
	 * Returns false and shows a fixed toast when the cached value is missing or empty, and each
	 * caller then returns without acting.
	 */
	private boolean isAvailable(String cacheKey) {
		String info = YJSharePreferences.get(getActivity(), cacheKey, "");
		if (TextUtils.isEmpty(info)) {
			ToastUtils.toastShow(getActivity(), "功能完善中，敬请期待");
			return false;
		}
		return true;
	}
}
