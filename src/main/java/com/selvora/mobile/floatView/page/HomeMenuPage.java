/*
 * Home page of the floating menu. It shows the user's name and id, plus rows for changing the
 * password, binding a phone, real-name verification and logout. refreshView fills the header from
 * the user argument and the two status rows from loginCredentials. Once a status is done its row
 * is greyed out and made unclickable; while it is not done, the update may open a follow-up view.
 * Clicks become actions 100 to 103 through sendAction, after subclasses can consume them in
 * onItemClick. A subclass enables the bind-phone tip dialog by overriding showBindTips.
 */
package com.selvora.mobile.floatView.page;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvora.game.sdk.base.HomeActionContainer;
import com.selvora.mobile.fragment.YJTipDialogFragment;
import com.selvora.mobile.utils.YJSharePreferences;
import com.selvora.mobile.widget.YJInnerViewOperator;

public class HomeMenuPage extends BaseMenuChildPage implements HomeActionContainer {
    private View headerView;
    private TextView tvUserName, tvUserId;
    protected LinearLayout mChangePwdLayout;
    private View mLogoutBtn;
    protected LinearLayout mBindPhoneLayout;
    private TextView tvBindPhoneStatus;
    protected LinearLayout mFcmLayout;
    private TextView tvFcmStatus;

    @Override
    protected View onCreateContentView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(loadLayout(getSDKTheme().getPersonCenterHomeLayout()), container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        // Set here as well as in the base getContentView, because refreshView below needs it
        // before onCreateContentView has returned.
        contentView = view;
        headerView = view.findViewById(loadId("df_ll_header"));
        tvUserName = (TextView) view.findViewById(loadId("df_tv_account_name"));
        tvUserId = (TextView) view.findViewById(loadId("df_tv_user_id"));
        mLogoutBtn = view.findViewById(loadId("gr_logout_account"));
        mLogoutBtn.setOnClickListener(this);

        mChangePwdLayout = (LinearLayout) view.findViewById(loadId("gr_personal_center_changepwd_layout"));
        mChangePwdLayout.setOnClickListener(this);
        mBindPhoneLayout = (LinearLayout) view.findViewById(loadId("gr_personal_center_changebindphone_layout"));
        mBindPhoneLayout.setOnClickListener(this);
        mFcmLayout = (LinearLayout) view.findViewById(loadId("gr_personal_center_fcm_layout"));
        mFcmLayout.setOnClickListener(this);
        tvBindPhoneStatus = (TextView) view.findViewById(loadId("gr_personal_center_changebindphone_status"));
        tvFcmStatus = (TextView) view.findViewById(loadId("gr_personal_center_fcm_status"));
        // The first refresh runs during view creation, after every view field has been found.
        refreshView();
    }

    @Override
    public void refreshView() {
        super.refreshView();
        // Before the view exists the header is left alone; tvUserName and tvUserId are found in
        // the same pass as headerView, so they are set whenever headerView is.
        if (getUserArgument() != null && contentView != null && headerView != null) {
            headerView.setVisibility(View.VISIBLE);
            tvUserName.setText(getUserArgument().getUname());

            // The user id row is looked up on each refresh instead of being kept in a field.
            View ll_user_id = contentView.findViewById(loadId("df_ll_user_id"));
            ll_user_id.setVisibility(View.VISIBLE);
            tvUserId.setText(getUserArgument().getUid());
        }
        // The status rows update only when login credentials exist; otherwise they keep their
        // layout state.
        if (loginCredentials != null) {
            updateBindPhoneView(loginCredentials.isBindPhone());
            updateRealNameVerifyView(loginCredentials.isRealNameVerified());
        }
    }

    @Override
    public void updateRealNameVerifyView(boolean verify) {
        // Does nothing until both views exist, so calls made before the view is built are ignored.
        if (tvFcmStatus != null && mFcmLayout != null) {
            if (verify) {
                tvFcmStatus.setTextColor(activity.getResources().getColor(loadColor("yj_theme_disable_color")));
                tvFcmStatus.setText("已认证");
                // The unverified branch leaves clickability as it is; the setOnClickListener call
                // in initView already made the row clickable.
                mFcmLayout.setClickable(false);
            } else {
                tvFcmStatus.setTextColor(activity.getResources().getColor(loadColor("yj_theme_default_color")));
                tvFcmStatus.setText("未认证");
                // The yj_jump_fcm flag opens view 608 once. The flag is cleared right after, so
                // later refreshes stay on this page.
                if (YJSharePreferences.getBoolean(activity, "yj_jump_fcm")) {
                    YJInnerViewOperator.getInstance().toShowNextView(608, null);
                    YJSharePreferences.save(activity, "yj_jump_fcm", Boolean.valueOf(false));
                }
            }
        }
    }

    @Override
    public void updateBindPhoneView(boolean isBind) {
        if (tvBindPhoneStatus != null && mBindPhoneLayout != null) {
            if (isBind) {
                tvBindPhoneStatus.setTextColor(activity.getResources().getColor(loadColor("yj_theme_disable_color")));
                tvBindPhoneStatus.setText("已绑定");
                mBindPhoneLayout.setClickable(false);
            } else {
                tvBindPhoneStatus.setTextColor(activity.getResources().getColor(loadColor("yj_theme_default_color")));
                tvBindPhoneStatus.setText("未绑定");
                // Reads loginCredentials directly; refreshView calls this only when
                // loginCredentials is set.
                String accountName = loginCredentials.getUname();
                // A stored flag for this account name decides whether the tip dialog is tried; the
                // dialog still shows only if showBindTips returns true.
                boolean flag = YJSharePreferences.getShowBindingPhoneFlag(activity, accountName);
                if (flag) {
                    dialog(activity, getString("yj_bind_phone_tips_text"));
                }
            }
        }
    }

    @Override
    public boolean showBindTips() {
        return false;
    }

    @Override
    public void onClick(View v) {
        // A subclass that returns true from onItemClick handles the click, and the built-in
        // actions are skipped.
        if (onItemClick(v)) {
            return;
        }
        // The logout, change-password, bind-phone and real-name rows map to actions 103, 102, 101
        // and 100.
        if (v == mLogoutBtn) {
            sendAction(103, null);
        } else if (v == mChangePwdLayout) {
            sendAction(102, null);
        } else if (v == mBindPhoneLayout) {
            sendAction(101, null);
        } else if (v == mFcmLayout) {
            sendAction(100, null);
        }
    }

    protected boolean onItemClick(View v) {
        return false;
    }

    private void dialog(final Activity mActivity, String tips) {
        if (showBindTips()) {
            YJTipDialogFragment tipDialog = new YJTipDialogFragment();
            tipDialog.setDialogArguments(null, tips, null, null, null);
            tipDialog.setPositiveClickListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The positive button sends the same action 101 as tapping the bind-phone row,
                    // with this page as the source.
                    if (actionListener != null) {
                        actionListener.handleAction(101, HomeMenuPage.this, null);
                    }
                }
            });
            tipDialog.show(mActivity);
        }
    }

}
