/*
 * Shows the agreement prompt that must be accepted before continuing, with no way to cancel it.
 * The text holds two clickable spans that open a YJAgreementDialog on the stored URL, either as
 * given or with "#privacy-line" appended. Agreeing records the privacy flag through
 * YJSharePreferences and dismisses. Declining opens a YJAgreementConfirmDialog and leaves this
 * dialog showing. The width is sized from the shorter screen side.
 */
package com.selvora.mobile.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvora.common.ResLoader;
import com.selvora.mobile.utils.YJSharePreferences;

public class YJFirstAgreementDialog extends YJBaseDialog implements View.OnClickListener {
    private String AgreementUrl;
    private Button agreeBtn;
    private Button confuseBtn;
    private TextView contentTv;
    public YJFirstAgreementDialog(Context context,String url) {
        super(context, ResLoader.get(context).style("yj_common_dialog"));
        this.AgreementUrl = url;
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    protected int getContentLayoutId() {
        return loadLayout("yj_agreement_layout");
    }

    @Override
    protected void setupView(View contentView) {
        // Back and outside touches cannot close it, so the agree button is the only path here that
        // dismisses it.
        setCancelable(false);
        contentTv = (TextView) contentView.findViewById(loadId("yj_agreement_content"));
        // After the leading newline, the first bracketed term runs from index 7 to 12 and the
        // second from 14 to 19. The exclusive ranges 7 to 13 and 14 to 20 therefore make each
        // whole bracketed term clickable, brackets included.
        SpannableString spannableString = new SpannableString("\n请您审慎阅读《用户协议》和《隐私政策》条款，如您已了解各条款，请点击“同意”开始接受我们提供的服务。");
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                jumpDetailAgreement("");
            }
        }, 7, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                jumpDetailAgreement("#privacy-line");
            }
        }, 14, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        contentTv.setText(spannableString);
        // Without LinkMovementMethod, taps would not reach the span click handlers.
        contentTv.setMovementMethod(LinkMovementMethod.getInstance());
        confuseBtn = (Button) contentView.findViewById(loadId("yj_agreement_not_agree"));
        confuseBtn.setOnClickListener(this);
        agreeBtn = (Button) contentView.findViewById(loadId("yj_agreement_agree"));
        agreeBtn.setOnClickListener(this);
    }

    private void jumpDetailAgreement(String part) {
        // The part is appended directly, so "#privacy-line" becomes a fragment on the stored URL;
        // an empty part opens the URL unchanged.
        String url = AgreementUrl;
        if (!TextUtils.isEmpty(part)) {
            url += part;
        }
        YJAgreementDialog agreementDialog = new YJAgreementDialog(mContext, url);
        agreementDialog.show();
    }

    @Override
    protected ViewGroup.LayoutParams getDefaultLayoutParams() {
        WindowManager wm = getActivity().getWindowManager();
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        // Both branches size from the shorter side: a 1920 by 1080 landscape screen gives 1080 ×
        // 0.9 = 972 px, and a 1080 by 1920 portrait screen gives 1080 × 0.85 = 918 px, with height
        // wrapping the content.
        if (width > height) {
            return new RelativeLayout.LayoutParams((int) (height * 0.9f),
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
        } else {
            return new RelativeLayout.LayoutParams((int) (width * 0.85f),
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
        }
    }


    @Override
    public void onClick(View v) {
        if (v == confuseBtn) {
            // This dialog is not dismissed, so closing the confirmation returns the user to this
            // prompt.
            YJAgreementConfirmDialog confirmDialog = new YJAgreementConfirmDialog(mContext);
            confirmDialog.show();
        } else if (v == agreeBtn) {
            // The acceptance is stored before dismissing, so it is recorded even if nothing else
            // runs afterwards.
            YJSharePreferences.setPrivacyAgreement(mContext, true);
            dismiss();
        }
    }
}
