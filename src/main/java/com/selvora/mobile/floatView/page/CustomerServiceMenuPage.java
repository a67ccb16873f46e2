/*
 * Customer service page of the floating menu, with a hotline, a QQ entry and an online service
 * entry. Each entry shows only when its value is stored in shared preferences. initView reads the
 * three values once when the view is built, hides the entries whose value is empty, and shows an
 * empty-state view when all three are empty. onClick reads the stored phone or QQ value again at
 * click time, then dials, opens QQ, or sends action 120 for online service.
 */
package com.selvora.mobile.floatView.page;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvora.common.ToastUtils;
import com.selvora.mobile.utils.Utils;
import com.selvora.mobile.utils.YJSharePreferences;

public class CustomerServiceMenuPage extends BaseMenuChildPage {

    private View mConsumerHotline;
    private View mQQOnlineService;
    private View mOnlineService;
    private TextView tvQQ, tvPhone;
    private View emptyView;

    @Override
    protected int getThemeStyle() {
        return 0;
    }

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with an inflater taken from getActivity() rather than the supplied one; the
        // layout id comes from the current SDK theme.
        View view = LayoutInflater.from(getActivity()).inflate(loadLayout(getSDKTheme().getPersonCenterCustomerServiceLayout()), container, false);
        mConsumerHotline = view.findViewById(loadId("gr_consumer_hotline"));
        mOnlineService = view.findViewById(loadId("gr_online_service"));
        mQQOnlineService = view.findViewById(loadId("gr_qq_online_service"));
        tvQQ = (TextView) view.findViewById(loadId("yj_tv_qq"));
        tvPhone = (TextView) view.findViewById(loadId("gr_kefu_phone_tv"));
        emptyView = view.findViewById(loadId("yj_layout_kefu_empty"));
        initView();
        return view;
    }

    private void initView() {
        mConsumerHotline.setOnClickListener(this);
        mQQOnlineService.setOnClickListener(this);
        mOnlineService.setOnClickListener(this);
        String yjCustomerQq = YJSharePreferences.getString(getActivity(), "yj_customer_qq");
        if (!TextUtils.isEmpty(yjCustomerQq)) {
            mQQOnlineService.setVisibility(View.VISIBLE);
            // A value that matches the QQ pattern is shown as is; any other non-empty value shows
            // a generic click-to-enter text instead of the raw string.
            if (Utils.matchesQQ(yjCustomerQq)) {
                tvQQ.setText(yjCustomerQq);
            } else {
                tvQQ.setText(getString("yj_click_enter_text"));
            }
        } else {
            mQQOnlineService.setVisibility(View.GONE);
        }
        // Without a stored phone the number text is cleared and only the hotline row is hidden.
        String phone = YJSharePreferences.getString(getActivity(), "yj_customer_phonenum");
        if (!TextUtils.isEmpty(phone)) {
            tvPhone.setText(phone);
        } else {
            tvPhone.setText("");
            mConsumerHotline.setVisibility(View.GONE);
        }
        String url = YJSharePreferences.getString(getActivity(), "yj_customer_url");
        if (!TextUtils.isEmpty(url)) {
            mOnlineService.setVisibility(View.VISIBLE);
        } else {
            mOnlineService.setVisibility(View.GONE);
        }
        // Shown only when all three values are empty; this method never hides it.
        if (TextUtils.isEmpty(yjCustomerQq) && TextUtils.isEmpty(phone) && TextUtils.isEmpty(url)){
            emptyView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onClick(View v) {
        if (v == mConsumerHotline) {
            // The catch keeps the page from crashing when no app handles ACTION_DIAL; ACTION_DIAL
            // opens the dialer with the number but does not place the call.
            try {
                startActivity(new Intent(Intent.ACTION_DIAL,
                        Uri.parse("tel:" + YJSharePreferences.getString(getActivity(), "yj_customer_phonenum"))));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The stored URL is not read here; action 120 with code 0 is passed on through sendAction
        // for another part of the SDK to handle.
        if (v == mOnlineService) {
            Bundle bundle = new Bundle();
            bundle.putInt("ActionCode.Argument.code", 0);
            sendAction(120, bundle);
        }
        if (v == mQQOnlineService) {
            // Without a QQ client a toast asks the user to install QQ. Otherwise the stored value
            // is passed to Utils.goToQQ, even when it did not match the QQ pattern.
            if (!Utils.isQQClientAvailable(getActivity())) {
                ToastUtils.toastShow(getActivity(), "请安装QQ");
            } else {
                String result = YJSharePreferences.getString(getActivity(), "yj_customer_qq");
                Utils.goToQQ(getActivity(), result);
            }
        }
    }

}
