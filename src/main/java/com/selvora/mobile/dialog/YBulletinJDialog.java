/*
 * Shows a centered bulletin dialog whose body is a caller-supplied view placed in a container,
 * with a title, a fallback text view and cancel/confirm buttons. The constructor only stores the
 * body view and title. setupView looks up every child view and applies those stored values, so the
 * methods that touch views depend on it having run first. Button clicks and the dialog's own
 * cancel event are passed to the two nested listener interfaces, together with the current body
 * view.
 */
package com.selvora.mobile.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvora.common.ResLoader;

public class YBulletinJDialog extends YJBaseDialog {
    private String titleText;
    private RelativeLayout dialogView;
    private OnConfirmListener onConfirmListener;
    /**
     * Qualified so it means the nested single-method interface, not
     * DialogInterface.OnCancelListener.
     */
    private YBulletinJDialog.OnCancelListener onCancelListener;
    protected Context context;
    protected Button cancel;
    protected Button confirm;
    private TextView title;
    private TextView contentText;
    private View contentView;
    private View loading;
    private View dividerTitle;
    private View dividerButtonView;
    private View buttonView;
    private AnimationDrawable loadingAnim;
    private View rootView;
    private WindowManager.LayoutParams lp;
    private InputMethodManager imm;
    /**
     * Both button handlers read this before deciding whether a click closes the dialog.
     */
    private boolean autoDismiss = true;
    private View.OnClickListener cancelListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Dismissal happens before the callback, so a listener that reopens or reshows the
            // dialog acts on an already closed one.
            if (isAutoDismiss())
                YBulletinJDialog.this.dismiss();
            if (onCancelListener != null) {
                onCancelListener.onCancel(getDialogView());
            }
        }
    };
    private View.OnClickListener confirmListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (isAutoDismiss())
                YBulletinJDialog.this.dismiss();
            if (onConfirmListener != null)
                onConfirmListener.onConfirm(getDialogView());
        }
    };
    /**
     * Handles the platform cancel event, not the cancel button. Unlike getDialogView, this passes
     * null rather than the text view when the container is empty.
     */
    private DialogInterface.OnCancelListener onDialogCancelListener = new DialogInterface.OnCancelListener() {
        @Override
        public void onCancel(DialogInterface dialog) {
            if (onCancelListener != null) {
                onCancelListener.onCancel(dialogView.getChildCount() > 0 ? dialogView.getChildAt(0) : null);
            }
        }
    };

    public YBulletinJDialog(Context context, View contentView, String title) {
        // The style is looked up by name at runtime through ResLoader, not through a generated
        // resource constant.
        super(context, ResLoader.get(context).style("Bulletin_Dialog"));
        this.context = context;
        this.titleText = title;
        this.contentView = contentView;
    }

    @Override
    protected int getContentLayoutId() {
        return loadLayout(getSDKTheme().bulletinLayout());
    }

    @Override
    protected int getTitleId() {
        return loadId("yj_dialog_title");
    }

    @Override
    protected void setupView(View contentView) {
        // Kept so the inflated root stays reachable after setup.
        rootView = contentView;
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setCanceledOnTouchOutside(true);
        lp = getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        getWindow().setAttributes(lp);
        dialogView = (RelativeLayout) findViewById(loadId("yj_dialog_view"));
        loading = findViewById(loadId("yj_dialog_loading_icon"));
        dividerTitle = findViewById(loadId("yj_divider_line_title"));
        dividerButtonView = findViewById(loadId("yj_divider_line_button"));
        buttonView = findViewById(loadId("yj_dialog_button_view"));
        cancel = (Button) findViewById(loadId("yj_dialog_cancel"));
        confirm = (Button) findViewById(loadId("yj_dialog_sure"));
        contentText = (TextView) findViewById(loadId("yj_dialog_content_text"));
        // Uses getTitleId, so a subclass overriding it changes which view is treated as the title.
        title = (TextView) findViewById(getTitleId());
        // Applies the title given to the constructor or later to setTitle. The shown code reads
        // titleText only here.
        setTitleText(titleText);
        // Assumes the loading view's background is an AnimationDrawable; any other drawable makes
        // this cast throw.
        loadingAnim = (AnimationDrawable) loading.getBackground();
        setCancelable(false);
        setDialogView(this.contentView);
        String valueText = contentText.getText().toString();
        // The body view replaces only the container's children, so the separate text view is
        // hidden whenever the layout gives it no text.
        if (TextUtils.isEmpty(valueText)) {
            contentText.setVisibility(View.GONE);
        }
        cancel.setOnClickListener(cancelListener);
        confirm.setOnClickListener(confirmListener);
        // Goes through super because this class's own setOnCancelListener overload only stores the
        // nested listener.
        super.setOnCancelListener(onDialogCancelListener);
    }

    @Override
    public void show() {
        super.show();
    }

    public void setDialogView(View view) {
        // Clears first, so the container holds at most one child, which getDialogView reads back
        // as index 0.
        dialogView.removeAllViews();
        dialogView.addView(view);

        if (dialogView.getVisibility() != View.VISIBLE) {
            dialogView.setVisibility(View.VISIBLE);
        }
    }

    public View getDialogView() {
        // For example, with no body view added, listeners receive contentText instead.
        return dialogView.getChildCount() > 0 ? dialogView.getChildAt(0) : contentText;
    }

    public void hiddenButtonView() {
        buttonView.setVisibility(View.GONE);
        dividerButtonView.setVisibility(View.GONE);
    }

    public void setTextColor(int color) {
        if (contentText != null) {
            contentText.setTextColor(color);
        }
    }

    public void hiddenTitle() {
        if (title != null)
            title.setVisibility(View.GONE);
        if (dividerTitle != null)
            dividerTitle.setVisibility(View.GONE);
    }

    public void setTitle(String title) {
        // This only stores the text. Once setupView has run, the visible title does not change.
        this.titleText = title;
    }

    public void setOnConfirmListener(OnConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
    }

    public void setOnCancelListener(YBulletinJDialog.OnCancelListener onCancelListener) {
        this.onCancelListener = onCancelListener;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void dismiss() {
        // The keyboard is hidden while the window still exists, because the focused view's window
        // token is needed for the call.
        imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (this.getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
        }
        super.dismiss();
    }

    public boolean isAutoDismiss() {
        return autoDismiss;
    }

    public static interface OnConfirmListener {
        public void onConfirm(View view);
    }

    public static interface OnCancelListener {
        public void onCancel(View view);
    }
}
