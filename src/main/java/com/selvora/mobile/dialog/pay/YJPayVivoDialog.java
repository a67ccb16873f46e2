/*
 * A payment dialog titled "请先充值" lets the player pick WeChat or Alipay for an order from
 * SDKOrderParams and then calls the inherited doPay. The constructor copies the ratio and hide
 * flags. setupView binds the title, close button, rows, check images and coin label, hides
 * disabled channels, preselects a lone remaining channel and finally calls applyDialogCompat. Row
 * taps and the confirm button share mPayType through enterSelect, which either redraws the vivo
 * check images or fills defaults and charges with code 300 (WeChat) or 301 (Alipay).
 */
package com.selvora.mobile.dialog.pay;

import android.app.Activity;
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

public class YJPayVivoDialog extends BasePayDialog implements View.OnClickListener {
	private static final String TAG = "YJPayVivoDialog";

	/**
	 * These are filled from mParams in setupView and passed to doPay. serverId is refreshed only
	 * when enterSelect substitutes "1".
	 */
	private int payMoney;
	private String serverId;
	private String orderid;
	private SDKOrderParams mParams;
	private int mRatio;



	/**
	 * alipay layout.
	 */
	private LinearLayout mLayoutAlipay;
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
	 * 充值确定按钮.
	 */
	private Button mConfirmBtn;

	/**
	 * 标题.
	 */
	private TextView mTitleText;
	private ImageView mCloseBtn;

	/**
	 * 支付类型.
	 */
	private int mPayType = 0;

	/**
	 * A value of 1 hides that channel's row. When both flags are 1, confirm shows a maintenance
	 * toast.
	 */
	private int hideAlipay = 0;
	private int hideWx = 0;
	private TextView mGameCoin;

	/**
	 * params must not be null, because its ratio and hide flags are read before any null check.
	 */
	public YJPayVivoDialog(Activity activity, SDKOrderParams params) {
		super(activity);
		mParams = params;
		mRatio = params.ratio;
		hideAlipay = params.hideAlipay;
		hideWx = params.hideWx;
	}

    @Override
    protected int getWindowAnimationsId() {
        return loadStyle("yj_dialogWindowAnim");
    }

    @Override
    protected int getContentLayoutId() {
        // The layout is resolved by name from the SDK theme's entry for "Vivosdk".
        return loadLayout(getSDKTheme().payLayout("Vivosdk"));
    }

    @Override
    protected ViewGroup.LayoutParams getDefaultLayoutParams() {
        return new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void setupView(View contentView) {
        mTitleText = (TextView) contentView.findViewById(loadId("gr_vivo_dialog_title_bar_titletext"));
        mImageAlipay = (ImageView) contentView.findViewById(loadId(
                "gr_vivo_select_alipay"));

        mImageWeicaht = (ImageView) contentView.findViewById(loadId(
                "gr_vivo_select_weichat"));
        mCloseBtn = (ImageView) contentView.findViewById(loadId(
                "gr_vivo_dialog_title_bar_button_close"));
        mCloseBtn.setOnClickListener(this);
        mConfirmBtn = (Button) contentView.findViewById(loadId("gr_vivo_pay_comfirm"));
        mConfirmBtn.setOnClickListener(this);
        mLayoutWeicaht = (LinearLayout) contentView.findViewById(loadId(
                "gr_vivo_pay_part_layout_weichat"));
        mLayoutWeicaht.setOnClickListener(this);
        mLayoutAlipay = (LinearLayout) contentView.findViewById(loadId(
                "gr_vivo_pay_part_layout_alipay"));
        mLayoutAlipay.setOnClickListener(this);

        mGameCoin = (TextView) contentView.findViewById(loadId("gr_vivo_pay_game_coin"));

        if (mParams != null) {
            // The coin label shows price times ratio, so price 6 with ratio 10 gives "60元宝". The
            // button text uses paidAmount instead.
            mGameCoin.setText(mParams.getPrice() * mRatio + "元宝");
            mConfirmBtn.setText("去充值" + mParams.paidAmount + "元并支付");
        }
        mTitleText.setText("请先充值");
        Log.i(TAG, "onCreate");
        payMoney = mParams.getPrice();
        serverId = "" + mParams.getServerId();
        orderid = mParams.orderID;

        if (hideAlipay == 1) {
            mLayoutAlipay.setVisibility(View.GONE);
        }
        if (hideWx == 1) {
            mLayoutWeicaht.setVisibility(View.GONE);
        }
        // If exactly one channel remains, it is preselected: Alipay hidden selects 0 (WeChat),
        // WeChat hidden selects 1. With both visible, type 0 stays current without redrawing the
        // images.
        if (hideAlipay == 1 && hideWx == 0) {
            mPayType = 0;
            enterSelect(mPayType, false);
        }

        if (hideAlipay == 0 && hideWx == 1) {
            mPayType = 1;
            enterSelect(mPayType, false);
        }
        // This runs last, after every view has been bound and configured.
        applyDialogCompat();
    }

	@Override
	public void onClick(View v) {
		// Each check compares against a different view, so one click triggers at most one branch.
		if (v == mCloseBtn) {
			dismiss();
		}
		// Row taps set type 0 for WeChat and 1 for Alipay, which matches the image and doPay
		// mapping in enterSelect.
		if (v == mLayoutWeicaht) {
			mPayType = 0;
			enterSelect(mPayType, false);
		}

		if (v == mLayoutAlipay) {
			mPayType = 1;
			enterSelect(mPayType, false);
		}
		if (v == mConfirmBtn) {
			// With both channels hidden, the toast replaces payment.
			if (hideAlipay == 1 && hideWx == 1) {
				ToastUtils.toastShow(mContext, "支付系统正在维护");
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
		// isPay false only swaps the vivo check drawables. isPay true validates the params and
		// charges the given type.
		if (!isPay) {

			if (mType == 1) {
				mImageAlipay.setImageResource(loadDrawable("yj_pay_select_true_vivo"));
				mImageWeicaht.setImageResource(loadDrawable("yj_pay_select_false_vivo"));
			} else {
				mImageAlipay.setImageResource(loadDrawable("yj_pay_select_false_vivo"));
				mImageWeicaht.setImageResource(loadDrawable("yj_pay_select_true_vivo"));
			}
		} else {

			if (mParams == null) {
				Log.i(TAG, "toPay WdToBuyInfo is null");
				return;
			} else {

				// A null or empty server id becomes "1" in the shared params. The cached copy is
				// updated because setupView captured the earlier value.
				if (TextUtils.isEmpty(mParams.getServerId())) {
					mParams.setServerId("1");
					serverId = "" + mParams.getServerId();
				}
				// Only a null description gets the "商品" default. An empty string is kept.
				if (mParams.getProductDesc() == null) {
					mParams.setProductDesc("商品");
				}
				// Types other than 0 and 1 fall through the switch with no payment. The two
				// trailing floats are passed unchanged to doPay.
				switch (mType) {

				case 0:
					doPay(300, "微信", serverId, payMoney, orderid, 0.55f, 0.35f);
					break;
				case 1:
					doPay(301, "支付宝", serverId, payMoney, orderid, 0.55f, 0.35f);
					break;

				}
			}
		}
	}
	
	/**
	 * close() dismisses through the superclass's dismiss.
	 */
	@Override
	public void close() {
		super.dismiss();
	}
	
	@Override
	public void show() {
		super.show();
	}

}
