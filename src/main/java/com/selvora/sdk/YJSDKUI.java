package com.selvora.sdk;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;

import com.selvora.game.sdk.base.IActionContainer;
import com.selvora.game.sdk.base.IUI;
import com.selvora.game.sdk.net.model.AccountInfo;
import com.selvora.mobile.dialog.YJLoginDialog;
import com.selvora.mobile.dialog.YJWelcomeDialog;
import com.selvora.mobile.fragment.IDismissListener;

import java.util.List;

public interface YJSDKUI extends IUI {
    /*
     *弹出实名认证框
     */
    void showRealNameFragment(Activity activity, Bundle data, boolean immersive, IDismissListener iDismissListener, IActionContainer container);
    /**
     * 显示登录欢迎页面
     *
     * @param activity   上下文
     * @param onClickLoginListener 登录点击监听器
     */
    void showWelcomeDialog(Activity activity, YJWelcomeDialog.OnLoginClickListener onClickLoginListener);


    /**
     * 显示登录账号框
     * @param activity          上下文
     * @param account           账号
     * @param password          密码
     * @param isClickLogin      非主动点击登录按钮登录状态
     * @param accountDialogHistoryAccountDatas 历史登录账号信息列表
     * @param onClickLoginListener 登录点击监听器
     * @param parentContainer 父Activity的容器
     */
    void showLoginDialog(Activity activity, String account, String password, boolean isClickLogin, List<AccountInfo> accountDialogHistoryAccountDatas,
                         YJLoginDialog.OnClickLoginListener onClickLoginListener, IActionContainer parentContainer);

    /**
     * 弹出账号Dialog
     *
     * @param activity
     * @param account              账号
     * @param password             密码
     * @param accountDismissListener 账号dialog取消监听
     */
    void showAccountDialog(Activity activity, String account, String password, DialogInterface.OnDismissListener accountDismissListener);

    /*
     *弹出绑定手机框
     */
    void showBindPhoneFragment(Activity activity, Bundle bundle, IActionContainer container);

    /*
     *弹出修改密码框
     */
    void showModifyPasswordFragment(Activity activity, IActionContainer container);

    /*
    弹出设置密码Dialog
     */
    void showSetPasswordDialog(Activity activity, IActionContainer container, String account);

    void showForgetPwdDialog(Activity activity, IActionContainer container);

    /**
     * 弹出通用消息框
     *
     * @param activity
     * @param title         标题
     * @param msg           内容
     * @param neutralName   按键文本
     * @param cancelMonitor 取消监听
     */
    void showTipDialog(Activity activity, String title, String msg, String neutralName,
                       DialogInterface.OnClickListener cancelMonitor);

    void showFindPwdDialog(Activity activity, IActionContainer container);

    void showBoundAccountListDialog(Activity context, String phone, IActionContainer parentContainer);

    void showRegisterDialog(Activity context, int regPattern, IActionContainer container);

    void showRegisterAgreementDialog(final Activity context, String agreementUrl);

    /**
     * 弹出实名认证对话框
     *
     * @param activity
     * @param realNameFrom     实名认证从那个功能进入的
     * @param immersive        是否沉浸式（即按后退键，不关闭实名认证面板）
     * @param showAgain        是否需要弹出的再一次提示信息
     * @param closeListener    实名认证框关闭的监听
     * @param parentContainer
     */
    @Deprecated
    void showRealNameFragment(Activity activity, int realNameFrom, boolean immersive, boolean showAgain, IDismissListener closeListener, IActionContainer parentContainer);

}
