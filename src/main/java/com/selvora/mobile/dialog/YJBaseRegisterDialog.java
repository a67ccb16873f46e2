/*
 * Serves as the common base for registration dialogs, wiring the parts every registration layout
 * shares once a subclass has built its own views. setupView is final: it calls onCreateView first,
 * then looks up the close button, agreement checkbox, agreement links, guest-login entry, footer
 * and customer-service entry, and attaches this dialog as their click listener. Agreement links,
 * guest login and customer service are routed out through sendAction with fixed codes. The
 * password callbacks get empty bodies so subclasses override only what they need. Subclasses call
 * checkRegisteredInfo before submitting and onRegisterSuccess with the server result.
 */
package com.selvora.mobile.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.selvora.common.ToastUtils;
import com.selvora.game.sdk.net.model.RegisterResultBean;

public abstract class YJBaseRegisterDialog extends YJBasePasswordDialog implements View.OnClickListener {

    private Context mContext;

    public static final int REG_PATTERN_BY_ACCOUNT = 100;
    public static final int REG_PATTERN_BY_PHONE = 101;
    public static final int REG_AND_LOGIN_PATTERN_BY_PHONE = 102;

    /**
     * Read only inside setupView, so setShowFooter must be called before the view is set up to
     * have any effect.
     */
    private boolean showFooter = true;

    protected View btnBack;
    private View footerView;

    protected CheckBox cbAgreement;
    protected TextView tvAgreement;
    protected TextView tvAgreement2;

    private View viewGuestLogin;

    private View tvCustomer;

    public YJBaseRegisterDialog(@NonNull Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected final void setupView(View contentView) {
        // Runs before the shared lookups so the subclass can build its layout and fields first.
        onCreateView(contentView);
        btnBack = getCloseButton(contentView, -1);
        if (btnBack != null) {
            btnBack.setOnClickListener(this);
        }
        // Not null-checked, unlike the other shared views, so every subclass layout must contain
        // this id; checkRegisteredInfo also relies on it.
        cbAgreement = (CheckBox) contentView.findViewById(loadId("gr_cbox_register_agreement"));
        // Each setup starts with the agreement unticked, so the user must tick it again.
        cbAgreement.setChecked(false);
        cbAgreement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // A toast appears only when the box is unticked; ticking it is silent.
                if (!b) {
                    ToastUtils.toastShow(getContext(), "为了您的账户安全，请确保同意用户协议！");
                }
            }

        });
        tvAgreement = (TextView) contentView.findViewById(loadId("gr_tv_register_agreement"));
        tvAgreement2 = (TextView) contentView.findViewById(loadId("gr_tv_register_agreement_2"));
        // The string has a quote at index 0, the first four-character term at 1 to 4, quotes at 5
        // and 7 with the joining character at 6, and the second term at 8 to 11.
        String agreementTxt ="\"用户协议\"与\"隐私政策\"";
        SpannableString spannableString = new SpannableString(agreementTxt);

        ClickableSpan agreementSpan = new ClickableSpan() {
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

        ClickableSpan privacySpan = new ClickableSpan() {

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
        // With exclusive bounds, 1 to 5 covers only the first term and 8 to 12 only the second,
        // leaving the quote marks unstyled and not clickable.
        spannableString.setSpan(agreementSpan, 1, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(privacySpan, 8, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (tvAgreement2 != null) {
            tvAgreement2.setText(spannableString);
            // LinkMovementMethod is required for the ClickableSpan handlers to receive taps.
            tvAgreement2.setMovementMethod(LinkMovementMethod.getInstance());
        }

        viewGuestLogin = contentView.findViewById(loadId("yj_tv_register_guest_tip"));
        if (viewGuestLogin != null) {
            viewGuestLogin.setOnClickListener(this);
        }
        footerView = contentView.findViewById(loadId("yj_reg_footer"));
        if (footerView != null) {
            if (showFooter) footerView.setVisibility(View.VISIBLE);
            else footerView.setVisibility(View.GONE);
        }
        tvCustomer = contentView.findViewById(loadId("yj_login_customer"));
        if (tvCustomer != null) {
            tvCustomer.setOnClickListener(this);
        }
        showLogo(!isHideLogo());
        applyDialogCompat();
    }

    public void setShowFooter(boolean isShow) {
        showFooter = isShow;
    }

    protected abstract void onCreateView(View contentView);

    @Override
    protected void initInputMap() {

    }

    @Override
    protected void updateView(EditText currentET) {

    }

    @Override
    protected void onTextEmpty(EditText currentET) {

    }

    /**
     * An empty part sends action 105 with a null bundle; a part such as "#privacy-line" is passed
     * under the key "Agreement.suffix".
     */
    private void jumpAgreement(String part) {
        Bundle bundle = null;
        if (!TextUtils.isEmpty(part)) {
            bundle = new Bundle();
            bundle.putString("Agreement.suffix",part);
        }
        sendAction(105,bundle);
    }
    @Override
    public void onClick(View view) {
        if (view == btnBack) {
            dismiss();

        } else if (view == viewGuestLogin) {
            // The dialog and its parent close before action 115 is sent with the boolean argument
            // set to true.
            closeWithParent();
            Bundle bundle = new Bundle();
            bundle.putBoolean("ActionCode.Argument.data", true);
            sendAction(115, bundle);

        } else if(view ==  tvCustomer){
            sendAction(119,null);
        }
    }

    protected void onRegisterSuccess(Object data, String account, String password) {
        // The cast fails with ClassCastException if data is any other type. Null is ignored, and
        // only ret equal to 1 shows the success toast and closes; any other ret leaves the dialog
        // open with no message.
        RegisterResultBean registerMode = (RegisterResultBean) data;
        if (registerMode != null) {
            if (registerMode.ret == 1) {
                ToastUtils.toastShow(getContext(), loadString("yj_register_success"));
                closeWithParent();
            }
        }
    }

    /**
     * Returns false with a toast while the agreement box is unticked, so callers should stop the
     * submission.
     */
    protected boolean checkRegisteredInfo(){
        if (!cbAgreement.isChecked()) {
            ToastUtils.toastShow(getContext(), "请勾选平台服务条款");
            return false;
        }
        return true;
    }
}
