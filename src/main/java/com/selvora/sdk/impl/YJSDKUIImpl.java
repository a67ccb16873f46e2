/*
 * Implements the SDK's UI interface by building each account, login, registration, password and
 * identity dialog, wiring it to the owner action listener and usually to the caller's parent
 * container, and then showing it. For real-name, bind-phone and change-password screens the route
 * depends on getGameViewType: type 1 opens a standalone dialog fragment, while other types (for
 * real-name, only when a user is logged in) open page 600, 602 or 603 through the
 * YJInnerViewOperator singleton and set its page index to 10009. Welcome and login dialogs come
 * from getInstance; apart from showTipDialog, which delegates to showDialog, the rest are built
 * with new on each call.
 */
package com.selvora.sdk.impl;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;

import com.selvora.game.sdk.base.BaseUI;
import com.selvora.game.sdk.base.IActionContainer;
import com.selvora.game.sdk.base.IPresenter;
import com.selvora.game.sdk.net.model.AccountInfo;
import com.selvora.mobile.dialog.YJAccountShowDialog;
import com.selvora.mobile.dialog.YJBaseRegisterDialog;
import com.selvora.mobile.dialog.YJBoundAccountDialog;
import com.selvora.mobile.dialog.YJFindPasswordDialog;
import com.selvora.mobile.dialog.YJForgetPwdDialog;
import com.selvora.mobile.dialog.YJLoginByPhoneDialog;
import com.selvora.mobile.dialog.YJLoginDialog;
import com.selvora.mobile.dialog.YJRegisterByAccountDialog;
import com.selvora.mobile.dialog.YJRegisterByPhoneDialog;
import com.selvora.mobile.dialog.YJSetPwdDialog;
import com.selvora.mobile.dialog.YJWelcomeDialog;
import com.selvora.mobile.fragment.IDismissListener;
import com.selvora.mobile.fragment.YJBindingPhoneDialogFragment;
import com.selvora.mobile.fragment.YJChangePwdDialogFragment;
import com.selvora.mobile.fragment.YJFcmDialogFragment;
import com.selvora.mobile.fragment.YJRegisterAgreementDialogFragment;
import com.selvora.mobile.utils.YJSharePreferences;
import com.selvora.mobile.widget.YJInnerViewOperator;
import com.selvora.sdk.YJSDKUI;

import java.util.List;

public class YJSDKUIImpl extends BaseUI implements YJSDKUI {
    /**
     * BaseUI keeps the presenter; the iPresenter used below for permissions, configuration,
     * meta-data and login state comes from there.
     */
    public YJSDKUIImpl(IPresenter presenter) {
        super(presenter);
    }

    @Override
    public void showWelcomeDialog(Activity activity,
                                  YJWelcomeDialog.OnLoginClickListener onLoginClickListener) {
        // Obtained through getInstance rather than new, and given both listeners each time before
        // show.
        YJWelcomeDialog dialog = YJWelcomeDialog.getInstance(activity);
        dialog.setLoginClickListener(onLoginClickListener);
        dialog.setActionListener(getOwnerActionListener());
        dialog.show();
    }

    /**
     * 展示登陆
     *
     * @param activity
     */
    @Override
    public void showLoginDialog(Activity activity, String userName, String userPwd,
                                boolean userDefine, List<AccountInfo> list,
                                YJLoginDialog.OnClickLoginListener listener,
                                final IActionContainer parentContainer) {
        // Both branches open the same login dialog; only when there are no saved accounts (null or
        // empty list) is storage write permission checked first, and without it a toast tells the
        // user the account and password can't be saved as a screenshot and must be kept by hand.
        if (list != null && list.size() > 0) {
            loginStart(activity, userName, userPwd, userDefine, list, listener,
                    parentContainer);
        } else {
            boolean sdCard = iPresenter.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (!sdCard) {
                showToast(activity, "无法截图保存您的账号密码，请自行保存");
            }
            loginStart(activity, userName, userPwd, userDefine, list, listener,
                    parentContainer);
        }
    }

    private void loginStart(final Activity activity, final String userName, final String userPwd,
                            final boolean userDefine, final List<AccountInfo> list,
                            final YJLoginDialog.OnClickLoginListener listener,
                            final IActionContainer parentContainer) {
        // Posted to the UI thread so this method can be called from any thread; runOnUiThread runs
        // the block at once when already on it.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                YJLoginDialog dialog = YJLoginDialog.getInstance(activity);
                dialog.setAccountText(userName);
                dialog.setPasswordText(userPwd);
                dialog.setOnClickLogin(listener);
                dialog.setAuto(userDefine);
                dialog.setList(list);
                // getDefaultRegPattern returns 102 here, the same value showRegisterDialog maps to
                // YJLoginByPhoneDialog.
                dialog.setDefaultRegPattern(getDefaultRegPattern());
                dialog.setCanRegister(iPresenter.getSDKConfig().isAllowRegister());
                // The close button is hidden only when the meta-data YJSDK_LOGIN_CLOSE_HIDE equals
                // 1; any other value shows it.
                dialog.setShowCloseButton(iPresenter.getMetaData().
                        getInt("YJSDK_LOGIN_CLOSE_HIDE") != 1);
                dialog.setActionListener(getOwnerActionListener());
                dialog.setParentContainer(parentContainer);
                dialog.show();
            }
        });
    }

    /**
     * Protected so a subclass can give the login dialog a different default registration pattern.
     */
    protected int getDefaultRegPattern() {
        return 102;
    }

    @Override
    public void showAccountDialog(Activity activity, String account, String pwd,
                                  DialogInterface.OnDismissListener onDismissListener) {
        // A new dialog on each call shows the given account and password; the caller's dismiss
        // listener runs when it closes.
        YJAccountShowDialog dialog = new YJAccountShowDialog(activity, account, pwd);
        dialog.setActionListener(getOwnerActionListener());
        dialog.setOnDismissListener(onDismissListener);
        dialog.show();
    }

    @Override
    public void showTipDialog(Activity activity, String message, String textPrevious, String textNext,
                              DialogInterface.OnClickListener onClickListener) {
        // onClickListener is passed right after textPrevious, and the arguments after textNext are
        // null.
        showDialog(activity, null, message, textPrevious, onClickListener, textNext, null, null);
    }

    @Override
    public void showRealNameFragment(Activity activity, int loginType, boolean isWealthyGo,
                                     boolean isNeedDismissActivity,
                                     IDismissListener iDismissListener,
                                     final IActionContainer parentContainer) {
        // Packs the values under the same keys the Bundle overload reads, so both overloads behave
        // alike.
        Bundle bundle = new Bundle();
        bundle.putInt("ActionCode.Argument.button", loginType);
        bundle.putBoolean("ActionCode.Argument.cancelable", isWealthyGo);
        showRealNameFragment(activity, bundle, isNeedDismissActivity, iDismissListener, parentContainer);
    }

    @Override
    public void showRealNameFragment(Activity activity, Bundle args, boolean isNeedDismissActivity,
                                     IDismissListener iDismissListener,
                                     final IActionContainer parentContainer) {
        // The defaults -1 and true apply both when args is null and when a key is missing, since
        // they match the fallbacks passed to getInt and getBoolean below.
        int loginType = -1;
        boolean isWealthyGo = true;
        if (args != null) {
            loginType = args.getInt("ActionCode.Argument.button", -1);
            isWealthyGo = args.getBoolean("ActionCode.Argument.cancelable", true);
        }
        // When the view type isn't 1 and a user is logged in, yj_jump_fcm is saved as true, inner
        // page 600 opens and the method returns, so args, isNeedDismissActivity, the dismiss
        // listener and parentContainer go unused on that path.
        if (getGameViewType() != 1 && iPresenter.isLogged()) {
            YJSharePreferences.save(activity, "yj_jump_fcm", true);
            YJInnerViewOperator.getInstance().toShowView(activity, -1, 600,
                    null);
            YJInnerViewOperator.getInstance().setPageIndex(10009);
            return;
        }
        // Reached for view type 1 or when no user is logged in; the new fragment gets both the raw
        // args and the values read from them.
        YJFcmDialogFragment dialogFragment = new YJFcmDialogFragment();
        dialogFragment.setArguments(args);
        dialogFragment.setDialogArguments(isWealthyGo, loginType, isNeedDismissActivity);
        dialogFragment.setCloseListener(iDismissListener);
        dialogFragment.setActionListener(getOwnerActionListener());
        dialogFragment.setParentContainer(parentContainer);
        dialogFragment.show(activity);
    }

    @Override
    public void showBindPhoneFragment(Activity activity, Bundle bundle,
                                      final IActionContainer parentContainer) {
        // bundle is only used on this fragment path; both inner-view paths pass null instead.
        if (getGameViewType() == 1) {
            YJBindingPhoneDialogFragment bindingPhoneDialogFragment = new YJBindingPhoneDialogFragment();
            // setArguments is skipped for a null bundle, leaving the fragment's arguments unset.
            if (bundle != null) {
                bindingPhoneDialogFragment.setArguments(bundle);
            }
            bindingPhoneDialogFragment.setActionListener(getOwnerActionListener());
            bindingPhoneDialogFragment.setParentContainer(parentContainer);
            bindingPhoneDialogFragment.show(activity);
        } else if (YJInnerViewOperator.getInstance().getActivity() == null) {
            // 个人中心未打开（如登录后的绑定提示）：先启动 ControlCenterActivity
            YJInnerViewOperator.getInstance().toShowView(activity, -1, 603, null);
        } else {
            // With the inner view already holding an activity, page 603 is pushed onto it and the
            // page index is set, as in the real-name path.
            YJInnerViewOperator.getInstance().toShowNextView(603,
                    null);
            YJInnerViewOperator.getInstance().setPageIndex(10009);
        }
    }

    @Override
    public void showModifyPasswordFragment(Activity activity, final IActionContainer parentContainer) {
        // View type 1 gets a new fragment; other types show page 602 with toShowNextView and set
        // the page index to 10009.
        if (getGameViewType() == 1) {
            YJChangePwdDialogFragment changePwdDialogFragment = new YJChangePwdDialogFragment();
            changePwdDialogFragment.setActionListener(getOwnerActionListener());
            changePwdDialogFragment.setParentContainer(parentContainer);
            changePwdDialogFragment.show(activity);
        } else {
            YJInnerViewOperator.getInstance().toShowNextView(602,
                    null);
            YJInnerViewOperator.getInstance().setPageIndex(10009);
        }
    }

    @Override
    public void showRegisterAgreementDialog(Activity activity, String url) {
        // A new fragment loads the given url; no action listener or parent container is set on it.
        YJRegisterAgreementDialogFragment agreementDialogFragment = new YJRegisterAgreementDialogFragment();
        agreementDialogFragment.setUrl(url);
        agreementDialogFragment.show(activity);
    }

    @SuppressWarnings("Duplicates")
    @Override
    public void showRegisterDialog(Activity activity, int registerType,
                                   final IActionContainer parentContainer) {
        YJBaseRegisterDialog registerDialog;
        // Example: 100 gives account registration, 102 the phone login dialog, and any other
        // value, such as 101, the phone registration dialog.
        if (registerType == 100) {
            registerDialog = new YJRegisterByAccountDialog(activity);
        } else if (registerType == 102) {
            registerDialog = new YJLoginByPhoneDialog(activity);
        } else {
            registerDialog = new YJRegisterByPhoneDialog(activity);
        }
        // The three dialog classes share the YJBaseRegisterDialog setters, so the wiring is done
        // once after the choice.
        registerDialog.setActionListener(getOwnerActionListener());
        registerDialog.setParentContainer(parentContainer);
        registerDialog.show();
    }

    @Override
    public void showSetPasswordDialog(Activity activity, final IActionContainer parentContainer,
                                      String registerAccount) {
        // registerAccount goes to the constructor; each call builds a fresh dialog wired like the
        // others.
        YJSetPwdDialog dialog = new YJSetPwdDialog(activity, registerAccount);
        dialog.setActionListener(getOwnerActionListener());
        dialog.setParentContainer(parentContainer);
        dialog.show();
    }

    @Override
    public void showForgetPwdDialog(Activity activity,
                                    final IActionContainer parentContainer) {
        // Forget-password and find-password use separate dialog classes with the same wiring.
        YJForgetPwdDialog forgetPwdDialog = new YJForgetPwdDialog(activity);
        forgetPwdDialog.setParentContainer(parentContainer);
        forgetPwdDialog.setActionListener(getOwnerActionListener());
        forgetPwdDialog.show();
    }

    @Override
    public void showFindPwdDialog(Activity activity, final IActionContainer parentContainer) {
        YJFindPasswordDialog forgetPwdDialog = new YJFindPasswordDialog(activity);
        forgetPwdDialog.setParentContainer(parentContainer);
        forgetPwdDialog.setActionListener(getOwnerActionListener());
        forgetPwdDialog.show();
    }

    @Override
    public void showBoundAccountListDialog(Activity activity, String phone,
                                           final IActionContainer parentContainer) {
        // A new dialog built with the phone value on each call, wired to the owner listener and
        // the parent container.
        YJBoundAccountDialog dialog = new YJBoundAccountDialog(activity, phone);
        dialog.setActionListener(getOwnerActionListener());
        dialog.setParentContainer(parentContainer);
        dialog.show();
    }

}
