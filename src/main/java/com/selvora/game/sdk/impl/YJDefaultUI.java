package com.selvora.game.sdk.impl;

import android.app.Activity;
import android.os.Bundle;

import com.selvora.game.sdk.SDKOrderParams;
import com.selvora.game.sdk.base.BaseUI;
import com.selvora.game.sdk.base.IPresenter;
import com.selvora.game.sdk.base.IYJDefaultUI;
import com.selvora.mobile.dialog.pay.YJPayDialog;
import com.selvora.mobile.fragment.YJExitDialogFragment;

/**
 * 默认界面：退出框与支付框
 */
public class YJDefaultUI extends BaseUI implements IYJDefaultUI {

    public YJDefaultUI(IPresenter iPresenter) {
        super(iPresenter);
    }

    @Override
    public void showExitDialog(Activity activity, Bundle extension, YJExitDialogFragment.OnExitListener listener) {
        showDefaultExitDialog(activity, extension, listener);
    }

    /**
     * BaseSDK.pay 传入 (支付类型, 支付描述, 支付图标)
     */
    @Override
    public void showPayDialog(Activity activity, SDKOrderParams payParams, int payChannel, String payUrl, String notifyUrl) {
        YJPayDialog dialog = new YJPayDialog(activity, payParams, payChannel);
        dialog.setPaymentDesc(payUrl);
        dialog.setPaymentIcon(notifyUrl);
        dialog.setActionListener(getOwnerActionListener());
        dialog.show();
    }
}
