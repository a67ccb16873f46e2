/*
 * Shows a tip with a title, message, confirm button, optional cancel button and optional
 * never-remind checkbox. Options given to the constructor or setters are kept in fields, and
 * initView copies them into the views once setupView has inflated the layout, so the setters work
 * both before and after setup. Confirm dismisses and then calls the confirm listener; cancel and
 * close only dismiss.
 */
package com.selvora.mobile.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class YJMessageTipsDialog extends YJBaseDialog implements View.OnClickListener {

    private CheckBox cbNeverReminder;
    private View layoutCancel;
    private Button btnCancel;
    private Button btnConfirm;
    private View btnClose;
    private TextView tvContent;

    private String title;
    private String content;
    private String confirmText;
    private String cancelText;
    private boolean showCheckBox = false;
    /**
     * Stored state used until the checkbox view exists; after that, isChecked reads the view
     * itself.
     */
    private boolean isChecked = false;
    private boolean showBtnCancel = true;
    private View.OnClickListener confirmClickListener;

    public YJMessageTipsDialog(@NonNull Context context, String title, String content, String confirmText, String cancelText) {
        super(context);
        this.title = title;
        this.content = content;
        this.confirmText = confirmText;
        this.cancelText = cancelText;
    }

    /**
     * With all texts null, the title stays the string set in setupView and the message and button
     * labels keep the layout's defaults.
     */
    public YJMessageTipsDialog(@NonNull Context context) {
        this(context, null, null, null, null);
    }


    @Override
    protected ViewGroup.LayoutParams getDefaultLayoutParams() {
        // Sizes the dialog to its content in both directions.
        return new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected int getContentLayoutId() {
        return loadLayout(getSDKTheme().messageTipsLayout());
    }

    @Override
    protected void setupView(View contentView) {
        setTitleText(getString("yj_tip_title_text"));
        tvContent = (TextView) contentView.findViewById(loadId("yj_tv_msg_tip_content"));
        cbNeverReminder = (CheckBox) contentView.findViewById(loadId("yj_cb_never_reminder"));
        layoutCancel = contentView.findViewById(loadId("ll_msg_tip_cancel"));
        btnCancel = (Button) contentView.findViewById(loadId("yj_btn_msg_tip_cancel"));
        btnConfirm = (Button) contentView.findViewById(loadId("yj_btn_msg_tip_confirm"));
        btnCancel.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
        btnClose = getCloseButton(contentView, RelativeLayout.LayoutParams.WRAP_CONTENT);
        btnClose.setOnClickListener(this);

        initView();
    }

    private void initView() {
        // Applies values stored before the views existed; empty strings count as null and keep the
        // defaults.
        showCheckBox(showCheckBox);
        setChecked(isChecked);
        showButtonCancel(showBtnCancel);

        if (!TextUtils.isEmpty(title)) {
            setTitleText(title);
        }

        if (!TextUtils.isEmpty(content)) {
            tvContent.setText(content);
        }

        if (!TextUtils.isEmpty(confirmText)) {
            btnConfirm.setText(confirmText);
        }

        if (!TextUtils.isEmpty(cancelText)) {
            btnCancel.setText(cancelText);
        }
    }

    public void showCheckBox(boolean show) {
        showCheckBox = show;
        if (cbNeverReminder != null) {
            if (show) {
                cbNeverReminder.setVisibility(View.VISIBLE);
            } else {
                cbNeverReminder.setVisibility(View.GONE);
            }
        }
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
        if (cbNeverReminder != null) {
            cbNeverReminder.setChecked(checked);
        }
    }

    public boolean isChecked() {
        // Before setup this returns the stored value; after it, the checkbox's live state, which
        // the user may have changed.
        return cbNeverReminder == null ? isChecked : cbNeverReminder.isChecked();
    }

    public void setConfirmClickListener(View.OnClickListener listener) {
        this.confirmClickListener = listener;
    }

    public void showButtonCancel(boolean show) {
        showBtnCancel = show;
        if (layoutCancel != null) {
            if (show) {
                layoutCancel.setVisibility(View.VISIBLE);
            } else {
                layoutCancel.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v == btnCancel || v == btnClose) {
            // Confirm dismisses before calling the listener, so the listener runs after the dialog
            // is closed; with no listener set, confirm only dismisses, the same as cancel.
            dismiss();
        } else if (v == btnConfirm) {
            dismiss();
            if (confirmClickListener != null) {
                confirmClickListener.onClick(v);
            }
        }
    }
}
