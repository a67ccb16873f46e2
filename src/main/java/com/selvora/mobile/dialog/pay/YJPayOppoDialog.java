/*
 * A full-screen payment dialog lets the player choose WeChat or Alipay for an order from
 * SDKOrderParams, then passes the order to the inherited doPay. The constructor copies the ratio
 * and the two hide flags from the params. setupView binds the views from the content view, fills
 * the coin and price labels, hides disabled channels and preselects the only one left. onClick and
 * enterSelect share mPayType: tapping a row changes it and redraws the check images, and the
 * confirm button reads it to charge with code 300 (WeChat) or 301 (Alipay).
 */
package com.selvora.mobile.dialog.pay;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvora.common.Log;
import com.selvora.common.ToastUtils;
import com.selvora.game.sdk.SDKOrderParams;

public class YJPayOppoDialog extends BasePayDialog implements View.OnClickListener {

	/**
	 * These are filled from mParams in setupView and passed unchanged to doPay. serverId is
	 * refreshed only when enterSelect substitutes the default server.
	 */
	private int payMoney;
	private String serverId;
	private String orderid;
	private SDKOrderParams mParams;
	private int mRatio;

	/**
	 * 返回按钮.
	 */
	private ImageView mBackBtn;
	/**
	 * alipay layout.
	 */
	private RelativeLayout mLayoutAlipay;
	/**
	 * weicaht layout.
	 */
	private LinearLayout mLayoutWeicaht;
	/**
	 * alipay image.
	 */
	private ImageView mImageAlipay;
	/**
	 * weicaht image.
	 */
	private ImageView mImageWeicaht;

	/**
	 * 确定按钮.
	 */
	private Button mComfirmBtn;

	/**
	 * 支付类型.
	 */
	private int mPayType = 0;

	/**
	 * 需要支付的元宝数.
	 */
	private TextView mPayMoney;

	/**
	 * A value of 1 hides that channel's row. When both flags are 1, confirm shows a maintenance
	 * toast instead of paying.
	 */
	private int hideAlipay = 0;
	private int hideWx = 0;

	/**
	 * params must not be null, because its ratio and hide flags are read here before any null
	 * check.
	 */
	public YJPayOppoDialog(@NonNull Activity activity, SDKOrderParams params) {
		super(activity);
		mParams = params;
		mRatio = params.ratio;
		hideAlipay = params.hideAlipay;
		hideWx = params.hideWx;
	}

	@Override
	public boolean isFullScreen() {
		return true;
	}

    @Override
    protected int getWindowAnimationsId() {
        return loadStyle("yj_dialogWindowAnim");
    }

    @Override
    protected int getBackgroundDrawableId() {
        return android.R.color.white;
    }

    @Override
    protected int getContentLayoutId() {
        // The layout name comes from the SDK theme for the "Opposdk" key and is resolved to a
        // resource id by name.
        return loadLayout(getSDKTheme().payLayout("Opposdk"));
    }

    @Override
    protected ViewGroup.LayoutParams getDefaultLayoutParams() {
        return new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void setupView(View contentView) {
        // 返回按钮
        mBackBtn = (ImageView) contentView.findViewById(loadId("gr_oppo_dialog_title_bar_button_back"));
        // 游戏元宝
        mPayMoney = (TextView)contentView.findViewById(loadId("gr_oppo_dialog_pay_money"));
        // 支付宝选择按钮
        mImageAlipay = (ImageView) contentView.findViewById(loadId("gr_oppo_select_alipay"));
        // 微信选择按钮
        mImageWeicaht = (ImageView) contentView.findViewById(loadId(
                                                                          "gr_oppo_select_weichat"));
        // 支付宝布局
        mLayoutAlipay = (RelativeLayout) contentView.findViewById(loadId(
                                                                               "gr_oppo_pay_part_layout_alipay"));
        // 微信布局
        mLayoutWeicaht = (LinearLayout) contentView.findViewById(loadId(
                                                                              "gr_oppo_pay_part_layout_weichat"));
        mComfirmBtn = (Button) contentView.findViewById(loadId("gr_oppo_pay_comfirm"));
        // 事件绑定
        mBackBtn.setOnClickListener(this);
        mLayoutAlipay.setOnClickListener(this);
        mLayoutWeicaht.setOnClickListener(this);
        mComfirmBtn.setOnClickListener(this);

        if (mParams != null) {
            // The coin amount is price times ratio, so price 6 with ratio 10 shows "60元宝". The
            // button shows paidAmount instead.
            mPayMoney.setText(mParams.getPrice() * mRatio + "元宝");
            mComfirmBtn.setText("支付" + mParams.paidAmount + "元");
        }
        payMoney = mParams.getPrice();
        serverId = "" + mParams.getServerId();
        orderid = mParams.orderID;
        if (hideAlipay == 1) {
            mLayoutAlipay.setVisibility(View.GONE);
        }
        if (hideWx == 1) {
            mLayoutWeicaht.setVisibility(View.GONE);
        }
        // When exactly one channel is left, it is selected so confirm pays through the visible
        // row. Hiding Alipay selects 0 (WeChat), and hiding WeChat selects 1. With both rows
        // visible, mPayType stays 0 and the check images keep their layout defaults.
        if (hideAlipay == 1 && hideWx == 0) {
            mPayType = 0;
            enterSelect(mPayType, false);
        }

        if (hideAlipay == 0 && hideWx == 1) {
            mPayType = 1;
            enterSelect(mPayType, false);
        }
    }

	@Override
	public void onClick(View v) {
		// The checks are separate ifs, but each compares against a different view, so at most one
		// branch runs per click.
		if (v == mBackBtn) {
			dismiss();
		}
		// Row taps map WeChat to type 0 and Alipay to type 1, which matches the image and doPay
		// mapping in enterSelect.
		if (v == mLayoutWeicaht) {
			mPayType = 0;
			enterSelect(mPayType, false);
		}

		if (v == mLayoutAlipay) {
			mPayType = 1;
			enterSelect(mPayType, false);
		}
		if (v == mComfirmBtn) {
			// With both channels hidden there is no row to choose, so confirm only shows the
			// maintenance toast.
			if (hideAlipay == 1 && hideWx == 1) {
				ToastUtils.toastShow(getActivity(), "支付系统正在维护");
			} else {
				enterSelect(mPayType, true);
			}
		}
	}

	/**
	 * 购买处理.
	 * 
	 * @param mType
	 *            支付类型.
	 * @param isPay
	 *            判断是选择按钮还是pay按钮
	 */
	private void enterSelect(int mType, boolean isPay) {
		// With isPay false, only the check images are redrawn. With isPay true, the given type is
		// charged.
		if (!isPay) {

			if (mType == 1) {
				mImageAlipay.setImageResource(loadDrawable("yj_pay_select_true_oppo"));
				mImageWeicaht.setImageResource(loadDrawable("yj_pay_select_false_oppo"));
			} else {
				mImageAlipay.setImageResource(loadDrawable("yj_pay_select_false_oppo"));
				mImageWeicaht.setImageResource(loadDrawable("yj_pay_select_true_oppo"));
			}
		} else {

			if (mParams == null) {
				Log.i(YJPayOppoDialog.class.getName(), "toPay WdToBuyInfo is null");
				return;
			} else {

				// TextUtils.isEmpty is true for null or "", so either case puts "1" into the
				// shared params. The cached serverId is refreshed because it was captured in
				// setupView.
				if (TextUtils.isEmpty(mParams.getServerId())) {
					mParams.setServerId("1");
					serverId = "" + mParams.getServerId();
				}
				// There is no default case, so any type other than 0 or 1 does nothing. The two
				// trailing floats are passed as given.
				switch (mType) {

				case 0:
					doPay(300, "微信", serverId, payMoney, orderid, 0.6f, 0.4f);
					break;
				case 1:
					doPay(301, "支付宝", serverId, payMoney, orderid, 0.6f, 0.4f);
					break;

				}
			}
		}
	}
}
