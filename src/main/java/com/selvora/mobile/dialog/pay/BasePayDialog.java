/*
 * Handles payment for dialogs: it checks that the client app for the chosen pay action is
 * installed, then either hands the order to the action listener or shows a popup asking the user
 * to install the app. Each doPay overload and each showPayInterceptDialog overload calls one
 * shared worker and passes zero for the sizing mode it does not use. The popup is sized by screen
 * ratios when both ratios are positive, and otherwise by fixed pixels.
 */
package com.selvora.mobile.dialog.pay;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selvora.common.ResLoader;
import com.selvora.mobile.dialog.YJBaseDialog;
import com.selvora.mobile.utils.Utils;

public abstract class BasePayDialog extends YJBaseDialog {

    static final int ALIPAY= 1; //支付宝
    static final int BALANCE = 2; //余额支付
    static final int PLATFORM_COIN = 3; //平台币支付
    static final int WECHAT = 0; // 微信

    /**
     * The theme is the style resource named "yj_PayDialog_vivo", which ResLoader looks up by name
     * when the dialog is built.
     */
    public BasePayDialog(@NonNull Context context) {
        this(context, ResLoader.get(context).style("yj_PayDialog_vivo"));
    }

    public BasePayDialog(@NonNull Context context,  int themeResId) {
        super(context,themeResId);
    }

    protected BasePayDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

	
	/**
	 * 支付调用方法
	 * 
	 * @param action
	 *            支付方式
	 * @param payName
	 *            支付方式名称
	 * @param serverId
	 *            服务器ID
	 * @param payMoney
	 *            支付金额（人民币）
	 * @param orderid
	 *            订单号
	 * @param widthMultiplier
	 *            弹出框宽度
	 * @param heightMultiplier
	 *            弹出框高度
	 * @return 是否已发起支付
	 */
	protected boolean doPay(int action,String payName, String serverId, int payMoney, String orderid,float widthMultiplier,float heightMultiplier) {
		// Ratio mode: the zero pixel sizes mean the popup is sized by the ratios.
		return payment(action,payName, serverId, payMoney, orderid, widthMultiplier, heightMultiplier, 0, 0);
	}

	protected boolean doPay(int action,String payName, String serverId, int payMoney, String orderid, int width,int height) {
		// Pixel mode: the zero ratios fail the ratio check, so the popup uses the width and height
		// given here.
		return payment(action,payName, serverId, payMoney, orderid, 0, 0, width, height);
	}
	
	/**
	 * Returns true only when the client is installed and an action listener is set. Otherwise
	 * nothing is handed off and it returns false.
	 */
	private boolean payment(int action,String payName, String serverId, int payMoney, String orderid, float widthMultiplier,float heightMultiplier, int width,int height){
		boolean flag = false;
		boolean isInstalled;
		// 301 为支付宝，其余按微信检测
		if (action == 301) {
			isInstalled = Utils.isAlipayClientAvailable(getActivity());
		}else {
			isInstalled = Utils.isWeChatClientAvailable(getActivity());
		}
		if(!isInstalled){
			// payName is inserted into the install prompt. No pay action is dispatched in this
			// branch.
			showPayInterceptDialog(getActivity(),String.format("您未安装%s，请安装后重试！", payName),widthMultiplier,heightMultiplier,width,height);
		}else{
			if(actionListener != null){
				Bundle bundle = new Bundle();
				bundle.putString("ActionCode.Argument.serverId", serverId);
				// The amount is passed as a decimal string, so 600 becomes "600".
				bundle.putString("ActionCode.Argument.payCount", String.valueOf(payMoney));
				bundle.putString("ActionCode.Argument.order", orderid);
				actionListener.handleAction(action, this, bundle);
				flag = true;
			}
		}
		return flag;
	}
	
	/**
	 * 显示支付拦截提示框
	 * 
	 * @param ctx
	 *            活动
	 * @param msg
	 *            提示内容
	 * @param widthMultiplier
	 *            提示框宽度比例
	 * @param heightMultiplier
	 *            提示框高度比例
	 */
	protected void showPayInterceptDialog(Activity ctx, String msg,float widthMultiplier,float heightMultiplier) {
		showPayInterceptDialog(ctx, msg, widthMultiplier, heightMultiplier, 0, 0);
	}

	protected void showPayInterceptDialog(Activity ctx, String msg,int width,int height) {
		showPayInterceptDialog(ctx, msg,0 , 0, width, height);
	}
	/**
	 * The popup is centred over this dialog's decor view, so this dialog's window must exist when
	 * it is called.
	 */
	protected void showPayInterceptDialog(Activity ctx, String msg,float widthMultiplier,float heightMultiplier,int width,int height) {
		final PopupWindow popupWindow = new android.widget.PopupWindow(ctx);
		View view = ctx.getLayoutInflater().inflate(loadLayout("yj_pay_intercept_ysdk"), null);
        // 布局文件的引用。

        popupWindow.setContentView(view);
		DisplayMetrics metrics = new DisplayMetrics();
		ctx.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Ratio sizing takes priority when both ratios are positive, and both width and height
        // scale from the screen height. For example, with heightPixels 1080 and ratios 0.8 and 0.5
        // the popup is 864 by 540 pixels. If neither pair is positive, no size is set.
        if(widthMultiplier > 0 && heightMultiplier > 0){
			popupWindow.setWidth((int)(metrics.heightPixels*widthMultiplier));
			popupWindow.setHeight((int)(metrics.heightPixels*heightMultiplier));
		}else if(width > 0 && height > 0){
			popupWindow.setWidth(width);
			popupWindow.setHeight(height);
		}
        popupWindow.setOutsideTouchable(true);
        // 设置背景。
        ColorDrawable background = new ColorDrawable(Color.TRANSPARENT);
		popupWindow.setBackgroundDrawable(background);
        // The inflated layout must contain both ids. If one is missing, findViewById returns null
        // and the setText or setOnClickListener call on it fails.
        TextView textView = (TextView) view.findViewById(loadId("gr_pay_intercept_msg"));
        textView.setText(msg);
        Button okButton = (Button) view.findViewById(loadId("gr_pay_intercept_ok"));
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
            	// The OK button only dismisses the popup, and the pay dialog behind it stays open.
            	popupWindow.dismiss();
            }
        });
        // 显示在指定位置。
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0,0);
	}
}
