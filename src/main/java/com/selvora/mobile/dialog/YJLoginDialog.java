/*
 * Shows the account login form and turns taps either into a callback to an OnClickLoginListener or
 * into numbered actions sent through sendAction. The setters (setList, setCanRegister,
 * setAccountText and the rest) store values in fields that setupView copies into the inflated
 * views. setAccountText, setPasswordText and setAuto also update the views if they already exist.
 * A login tap sets isLogining, which blocks every click until hideProgress is called or validation
 * fails. A saved account list drives a drop-down PopupWindow filled by the inner adapter, and
 * getInstance shares one dialog through a static field that dismiss clears.
 */
package com.selvora.mobile.dialog;

import android.Manifest;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selvora.common.Log;
import com.selvora.common.ToastUtils;
import com.selvora.game.sdk.net.model.AccountInfo;
import com.selvora.mobile.utils.ScreenUtils;
import com.selvora.mobile.utils.Utils;

import java.util.List;

public class YJLoginDialog extends YJBaseDialog implements View.OnClickListener {
    private static final String TAG = "YJLoginDialog";
    private static final String KEY_SNAP_SCREEN = "snapScreen";
    public static final int REG_PATTERN_BY_ACCOUNT = 100;
    public static final int REG_PATTERN_BY_PHONE = 101;
    /**
     * Set by every constructor call and cleared by dismiss, so getInstance returns the newest
     * dialog not yet dismissed; the screenshot in onWindowFocusChanged also captures this dialog.
     */
    private static YJLoginDialog instance = null;

    private boolean isAuto = true;
    private boolean canRegister = true;
    private String mAccountText;
    private String mPasswordText;
    private CheckBox cbAutoLogin;
    private CheckBox cbAgreement;
    private TextView agreementTv;
    private TextView tvForgetPassword;


    private Button btnLogin;
    private View registerView;
    private View footerView;
    private ImageView btnClose;
    private EditText etAccount;
    private EditText etPassword;
    private View viewGuestLogin;
    private PopupWindow pop;
    private ListView mListView;
    private View tvCustomer;
    private OnClickLoginListener onClickLoginListener;
    private View ivLoginMore;
    private View mLayout;
    private List<AccountInfo> mLoginInfoList;
    private LoginHistoryAdapter mAdapter;
    private CheckBox cbShowPassWord;//是否显示密码
    private ImageView ivDeleteAccount;
    private ImageView ivDeletePassword;
    /**
     * True from a valid login tap until hideProgress is called; while true, onClick ignores all
     * taps, including the close button.
     */
    private boolean isLogining = false;//是否正在登陆
    /**
     * Tracks whether pop is currently showing, so clickLoginMore can toggle it and closePopWindow
     * knows whether there is anything to dismiss.
     */
    private boolean isShow = false;
    /**
     * Sent with the register action; defaults to phone registration.
     */
    private int regPattern = REG_PATTERN_BY_PHONE;
    /**
     * Guards the screenshot in onWindowFocusChanged so it is attempted at most once per dialog
     * object.
     */
    private boolean isSnapShot = false;

    public YJLoginDialog(Context context) {
        super(context);
        instance = this;
    }

    /**
     * Returns the held dialog when one exists, ignoring the given context in that case.
     */
    public static YJLoginDialog getInstance(Context context) {
        if (instance == null) {
            instance = new YJLoginDialog(context);
        }
        return instance;
    }

    @Override
    protected int getContentLayoutId() {
        return loadLayout(getSDKTheme().loginLayout());
    }

    @Override
    protected void setupView(View contentView) {
        // The close button fills the width when the dialog sits in a parent container and wraps
        // its content otherwise; it may be absent, hence the null check.
        btnClose = (ImageView) getCloseButton(contentView, getParentContainer() != null ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT);
        if (btnClose != null) {
            btnClose.setOnClickListener(this);
        }

        setTitleText(loadString("yj_title_login_text"));
        showLogo(!isHideLogo());

        etAccount = (EditText) contentView.findViewById(loadId("gr_account_login_account"));
        etPassword = (EditText) contentView.findViewById(loadId("gr_account_login_password"));
        btnLogin = (Button) contentView.findViewById(loadId("gr_account_login_log"));
        btnLogin.setOnClickListener(this);

        registerView = contentView.findViewById(loadId("gr_account_login_reg"));
        registerView.setOnClickListener(this);

        footerView = contentView.findViewById(loadId("yj_login_footer"));
        // canRegister is read only here, so setCanRegister must be called before the view is set
        // up to take effect.
        if (canRegister) {
            footerView.setVisibility(View.VISIBLE);
        } else {
            footerView.setVisibility(View.GONE);
        }

        ivLoginMore = contentView.findViewById(loadId("gr_account_login_more"));
        ivLoginMore.setOnClickListener(this);

        tvForgetPassword = (TextView) contentView.findViewById(loadId("gr_login_forget_password"));
        tvForgetPassword.setOnClickListener(this);

        cbAutoLogin = (CheckBox) contentView.findViewById(loadId("gr_cb_autologin"));
        cbAgreement = (CheckBox) contentView.findViewById(loadId("gr_cb_agreement"));
        agreementTv = (TextView) contentView.findViewById(loadId("yj_agreement_hint"));

        viewGuestLogin = contentView.findViewById(loadId("yj_tv_login_guest_tip"));
        viewGuestLogin.setOnClickListener(this);

        tvCustomer = contentView.findViewById(loadId("yj_login_customer"));
        tvCustomer.setOnClickListener(this);

        mLayout = contentView.findViewById(loadId("gr_account_layout"));

        // Copies values that the setters stored before the views existed.
        etAccount.setText(mAccountText);
        etPassword.setText(mPasswordText);
        cbAutoLogin.setChecked(isAuto);

        SpannableString spannableString = new SpannableString("我已阅读并同意"
                + "\"用户协议\"与\"隐私政策\"");

        ClickableSpan serveProtocol = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                jumpAgreement("");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(Color.parseColor("#5a5a5a"));
                ds.setUnderlineText(true);
            }
        };

        ClickableSpan privacyProtocol = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                jumpAgreement("#privacy-line");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(Color.parseColor("#5a5a5a"));
                ds.setUnderlineText(true);

            }
        };
        // Offsets 8 to 12 and 15 to 19 cover the two titles inside their quotation marks (seven
        // leading characters, then a quote), so any change to the text needs these offsets
        // recounted; LinkMovementMethod is what lets the spans receive taps.
        if (agreementTv != null) {
            spannableString.setSpan(serveProtocol, 8, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(privacyProtocol, 15, 19, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            agreementTv.setText(spannableString);
            agreementTv.setMovementMethod(LinkMovementMethod.getInstance());
        }

        // The agreement box starts unchecked on every setup; unchecking it shows a reminder toast,
        // and checkLoginInputText refuses login while it is unchecked.
        if (cbAgreement != null) {
            cbAgreement.setChecked(false);
            cbAgreement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (!b) {
                        ToastUtils.toastShow(getContext(), "为了您的账户安全，请确保同意用户协议！");
                    }
                }
            });
        }

        ivDeleteAccount = (ImageView) contentView.findViewById(loadId("gr_login_del_account"));
        ivDeleteAccount.setOnClickListener(this);
        ivDeletePassword = (ImageView) contentView.findViewById(loadId("gr_login_del_password"));
        ivDeletePassword.setOnClickListener(this);
        // Any focus change closes the history drop-down; the clear icon appears only when the
        // field gains focus while holding text, and hides on focus loss.
        etAccount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                String str = etAccount.getText().toString();
                closePopWindow();
                if (hasFocus) {// 此处为得到焦点时的处理内容
                    if (null != str && !str.equals("")) {
                        ivDeleteAccount.setVisibility(View.VISIBLE);
                    }
                } else {// 此处为失去焦点时的处理内容
                    ivDeleteAccount.setVisibility(View.GONE);
                }
            }
        });

        etPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                String str = etPassword.getText().toString();
                closePopWindow();
                if (hasFocus) {// 此处为得到焦点时的处理内容
                    if (null != str && !str.equals("")) {
                        ivDeletePassword.setVisibility(View.VISIBLE);
                    }
                } else {// 此处为失去焦点时的处理内容
                    ivDeletePassword.setVisibility(View.GONE);
                }
            }
        });

        cbShowPassWord = (CheckBox) contentView.findViewById(loadId("gr_cbox_showpwd"));
        // With at least one saved account, the forgot-password row is made invisible and no
        // show-password toggle is attached; otherwise the checkbox switches the password field
        // between visible and masked input, and its current checked state is applied once here.
        if (cbShowPassWord != null) {
            if (mLoginInfoList != null && mLoginInfoList.size() >= 1) {
                contentView.findViewById(loadId("gr_forget_password_layout")).setVisibility(View.INVISIBLE);
            } else {
                cbShowPassWord.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked == true) {
                            etPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                        } else {
                            etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        }

                    }
                });
                if (cbShowPassWord.isChecked()) {
                    etPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }
            }
        }
        Log.i(TAG, "onCreate");

        applyDialogCompat();

        // Without a close button the dialog is made non-cancelable, so back and outside taps do
        // not dismiss it.
        if (!isShowCloseButton()) {
            setCancelable(false);
        }
    }

    public void setList(List<AccountInfo> list) {
        this.mLoginInfoList = list;
    }

    public void setOnClickLogin(OnClickLoginListener l) {
        this.onClickLoginListener = l;
    }

    public void setCanRegister(boolean canRegister) {
        this.canRegister = canRegister;
    }

    public void setDefaultRegPattern(int regPattern) {
        this.regPattern = regPattern;
    }

    /**
     * An empty suffix sends action 105 with a null bundle; otherwise the suffix travels under the
     * Agreement.suffix key, as #privacy-line does for the privacy link.
     */
    private void jumpAgreement(String suffix) {
        Bundle bundle = null;
        if (!TextUtils.isEmpty(suffix)) {
            bundle = new Bundle();
            bundle.putString("Agreement.suffix", suffix);
        }
        sendAction(105, bundle);
    }

    @Override
    public void onClick(View v) {
        // Every branch is skipped while a login is in flight.
        if (!isLogining) {
            if (v == btnClose) {
                dismiss();
            } else if (v == btnLogin) {
                // The flag is set before validation and cleared again if validation fails; on
                // success it stays set until hideProgress is called, which the listener can reach
                // through the dialog argument.
                isLogining = true;
                String account = etAccount.getText().toString();
                String password = etPassword.getText().toString();
                closePopWindow();
                if (checkLoginInputText(account, password)) {
                    if (onClickLoginListener != null) {
                        onClickLoginListener.onClick(account, password, cbAutoLogin.isChecked(), this);
                    }
                } else {
                    isLogining = false;
                }
            } else if (v == registerView) {
                Bundle args = new Bundle();
                args.putInt("ActionCode.Argument.regPattern", regPattern);
                sendAction(107, args);
            } else if (v == ivLoginMore) {
                clickLoginMore();
            } else if (v == tvForgetPassword) {
                sendAction(113, null);
            } else if (v == ivDeleteAccount) {
                etAccount.setText("");
                etPassword.setText("");
                ivDeleteAccount.setVisibility(View.GONE);
            } else if (v == ivDeletePassword) {
                etPassword.setText("");
                ivDeletePassword.setVisibility(View.GONE);
            } else if (v == viewGuestLogin) {
                // Guest login closes this dialog and its parent container first, then sends action
                // 115 with a true data flag.
                close();
                Bundle args = new Bundle();
                args.putBoolean("ActionCode.Argument.data", true);
                sendAction(115, args);
            } else if (v == tvCustomer) {
                sendAction(119, null);
            } else {
                Log.i(TAG, "handleAction default");
            }
        }
    }

    /**
     * Does nothing without saved accounts. The adapter and ListView are built once and reused; the
     * PopupWindow is created on the first tap, sized to the account layout's width, then toggled
     * on later taps. After closePopWindow drops pop, the next tap builds a new PopupWindow around
     * the same ListView.
     */
    private void clickLoginMore() {
        if (mLoginInfoList != null && mLoginInfoList.size() >= 1) {
            if (pop == null) {
                if (mAdapter == null) {
                    mAdapter = new LoginHistoryAdapter();
                    mListView = new ListView(mContext);
                    mListView.setAdapter(mAdapter);

                }
                pop = new PopupWindow(mListView, mLayout.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
                pop.showAsDropDown(mLayout);
                isShow = true;
            } else {
                if (isShow) {
                    pop.dismiss();
                    isShow = false;
                } else if (!isShow) {
                    pop.showAsDropDown(mLayout);
                    isShow = true;
                }
            }
        }
    }

    /**
     * Checks run in order and stop at the first failure, which shows its own toast: account length
     * 6 to 20, password length at least 6, then the agreement box when present. For example,
     * account abc (3 characters) fails the first check and returns false without looking at the
     * password.
     */
    public boolean checkLoginInputText(String account, String password) {
        boolean success = false;
        // The do-while(false) lets each failed check break out to the single return.
        do {
            if (account == null || account.length() < 6 || account.length() > 20) {
                ToastUtils.toastShow(getContext(), String.format(getString("yj_grAcount_check"), 6, 20));
                break;
            }

            if (password == null || password.length() < 6) {
                ToastUtils.toastShow(getContext(), String.format(getString("yj_password_null"), 6));
                break;
            }

            if (cbAgreement != null && !cbAgreement.isChecked()) {
                ToastUtils.toastShow(getContext(), "请阅读并同意用户协议");
                break;
            }

            success = true;

        } while (false);

        return success;
    }

    /**
     * Reads mLoginInfoList directly rather than a copy; clickLoginMore builds it only when that
     * list has at least one entry.
     */
    class LoginHistoryAdapter extends BaseAdapter {
        private LayoutInflater mInflater = null;

        public LoginHistoryAdapter() {
            mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            Log.i(TAG, "mLoginInfoList size:" + mLoginInfoList.size());
        }

        @Override
        public int getCount() {
            return mLoginInfoList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Kept in the row's tag so recycled rows skip findViewById.
         */
        class Holder {
            TextView view;
            ImageView image;

            void setId(int position) {
                // Both child views take the row position as their id.
                view.setId(position);
                image.setId(position);
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final String name = mLoginInfoList.get(position).getName();
            final String password = mLoginInfoList.get(position).getPassword();

            Holder holder;
            if (convertView == null) {
                convertView = mInflater.inflate(loadLayout(getSDKTheme().loginHistoryAccountItemLayout()), null);
                holder = new Holder();
                holder.view = (TextView) convertView.findViewById(loadId("gr_history_account"));
                holder.image = (ImageView) convertView.findViewById(loadId("gr_account_is_select"));
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            if (holder != null) {
                convertView.setId(position);
                holder.setId(position);
                holder.view.setText(name);
                // The check mark shows only on the row whose name matches the current account
                // text.
                if (name.equals(etAccount.getText().toString())) {
                    holder.image.setVisibility(View.VISIBLE);
                } else {
                    holder.image.setVisibility(View.GONE);
                }
                holder.view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pop.dismiss();
                        etAccount.setText(name);
                        etAccount.clearFocus();
                        if (cbShowPassWord != null) {
                            cbShowPassWord.setVisibility(View.INVISIBLE);
                            cbShowPassWord.setChecked(true);
                        }
                        etPassword.setText(password);
                        etPassword.clearFocus();
                        isShow = false;
                        mAdapter.notifyDataSetChanged();
                    }
                });
            }
            return convertView;
        }
    }

    /**
     * Receives the validated input and the dialog, so the handler can call hideProgress or dismiss
     * when login finishes.
     */
    public interface OnClickLoginListener {
        void onClick(String account, String password, boolean autoLogin, YJLoginDialog dialog);
    }

    /**
     * Null is ignored and keeps the earlier text; otherwise the value is stored for setupView and
     * written to the field at once if it already exists.
     */
    public void setAccountText(String accountText) {
        if (accountText != null) {
            mAccountText = accountText;
            if (etAccount != null) {
                etAccount.setText(mAccountText);
            }
        }
    }

    public void setPasswordText(String passwordText) {
        if (passwordText != null) {
            mPasswordText = passwordText;
            if (etPassword != null) {
                etPassword.setText(mPasswordText);
            }
        }
    }

    /**
     * Stored for setupView and applied to the checkbox immediately when it exists.
     */
    public void setAuto(boolean auto) {
        isAuto = auto;
        if (cbAutoLogin != null) {
            cbAutoLogin.setChecked(isAuto);
        }
    }

    public void hideProgress() {
        isLogining = false;
    }

    @Override
    public void dismiss() {
        closePopWindow();
        super.dismiss();
        instance = null;
    }

    /**
     * Acts only when the popup is showing; pop is then dropped so the next clickLoginMore creates
     * a fresh one.
     */
    private void closePopWindow() {
        if (isShow && pop != null) {
            pop.dismiss();
            pop = null;
            isShow = false;
        }
    }

    @Override
    public void close() {
        // Closes the parent container when the dialog is hosted in one, then this dialog.
        if (getParentContainer() != null) {
            getParentContainer().close();
        }
        super.close();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The default back handling in the superclass still runs after exitLogin.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitLogin();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void exitLogin() {
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Acts on the first window focus only, and only when no saved account list is present. If
        // both fields already hold text and storage write permission is granted, the capture is
        // posted to the decor view so it runs after pending layout, then the dialog image is saved
        // and a toast tells the user.
        if (hasFocus && !isSnapShot && (mLoginInfoList==null || mLoginInfoList.size() == 0)) {
            isSnapShot = true;
            if (!TextUtils.isEmpty(etAccount.getText()) && !TextUtils.isEmpty(etPassword.getText())
                    && Utils.isHasPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                getWindow().getDecorView().post(new Runnable() {
                    @Override
                    public void run() {
                        ScreenUtils.saveBitmap(mContext, ScreenUtils.snapShotDialog(mContext, instance));
                        ToastUtils.toastShow(mContext,"系统将自动为你保存你的帐号和密码到相册里，请注意查看");
                    }
                });
            }
        }
    }

}
