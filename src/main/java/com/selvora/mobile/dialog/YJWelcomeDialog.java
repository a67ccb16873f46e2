/*
 * Shows a welcome dialog that offers login, register and guest entry, and forwards each tap to a
 * listener the caller sets. A static field caches one dialog. getInstance rebuilds it when the
 * given context is a different object, and closing clears it so the next call creates a fresh one.
 * setupView points the buttons at the shared onClick, which picks an action by comparing the
 * tapped view.
 */
package com.selvora.mobile.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.selvora.game.sdk.base.IActionContainer;

public class YJWelcomeDialog extends YJBaseDialog implements View.OnClickListener {
    /**
     * The constructor also sets this, so any newly built dialog replaces the cached one.
     */
    private static YJWelcomeDialog instance;
    private View btnLogin;
    private View btnRegister;
    private View btnClose;
    private View viewGuestLogin;
    private OnLoginClickListener loginClickListener;

    public YJWelcomeDialog(@NonNull Context context) {
        super(context);
        instance = this;
    }

    public static YJWelcomeDialog getInstance(Context context) {
        // Contexts are compared by identity, so even an equal but distinct context object yields a
        // new dialog.
        if (instance == null || instance.mContext != context) {
            instance = new YJWelcomeDialog(context);
        }
        return instance;
    }

    @Override
    protected int getContentLayoutId() {
        return loadLayout(getSDKTheme().welcomeLayout());
    }

    @Override
    protected void setupView(View contentView) {
        View back = contentView.findViewById(getLeftButtonId());
        back.setVisibility(View.GONE);
        setTitleText(loadString("yj_welcome_comeback_text"));
        btnLogin = contentView.findViewById(loadId("yj_btn_login"));
        btnLogin.setOnClickListener(this);
        btnRegister = contentView.findViewById(loadId("yj_btn_register"));
        btnRegister.setOnClickListener(this);
        viewGuestLogin = contentView.findViewById(loadId("yj_layout_guest"));
        viewGuestLogin.setOnClickListener(this);
        btnClose = getCloseButton(contentView, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // getCloseButton can return null, so the close listener is attached only when a button
        // exists.
        if (btnClose != null)
            btnClose.setOnClickListener(this);
    }

    @Override
    protected ViewGroup.LayoutParams getDefaultLayoutParams() {
        // The dialog is sized to its content in both directions rather than filling the parent.
        return new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setLoginClickListener(OnLoginClickListener listener) {
        this.loginClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (v == btnClose) {
            if (instance != null) {
                close();
                // After the static is cleared, the next getInstance call builds a new dialog
                // instead of reusing this closed one.
                instance = null;
            }
        } else if (v == btnLogin) {
            if (loginClickListener != null) {
                loginClickListener.onClickLogin(this);
            }
        } else if (v == btnRegister) {
            if (loginClickListener != null) {
                loginClickListener.onClickRegister(this);
            }
        } else if (v == viewGuestLogin) {
            // The guest path runs the close handler first, so the dialog is dismissed and the
            // cache cleared before onClickGuest is called.
            btnClose.performClick();
            if (loginClickListener != null) {
                loginClickListener.onClickGuest(this);
            }
        }
    }

    public interface OnLoginClickListener {
        void onClickLogin(IActionContainer owner);

        void onClickRegister(IActionContainer owner);

        void onClickGuest(IActionContainer owner);

        void onClickPhoneLogin(IActionContainer owner);
    }

}
