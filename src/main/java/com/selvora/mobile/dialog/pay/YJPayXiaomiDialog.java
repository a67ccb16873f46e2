/*
 * A payment sheet names the app and product, shows the price, and lets the player pick WeChat or
 * Alipay before calling the inherited doPay. The constructor copies the ratio and hide flags.
 * setupView adds an 8dp bottom margin, binds the rows, check images and labels, hides disabled
 * channels and preselects a lone remaining channel, then calls applyDialogCompat. mPayType ties
 * taps to payment: enterSelect shows the selection by toggling the check image and swapping row
 * backgrounds, and it rewrites the confirm label with the channel name from mPayTypeText.
 */
package com.selvora.mobile.dialog.pay;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvora.common.Log;
import com.selvora.common.ToastUtils;
import com.selvora.game.sdk.SDKOrderParams;
import com.selvora.mobile.utils.Utils;

public class YJPayXiaomiDialog extends BasePayDialog implements View.OnClickListener {
	private static final String TAG = "YJPayXiaomiDialog";

	/**
	 * These are filled from mParams in setupView and passed to doPay. serverId changes only when
	 * enterSelect substitutes "1".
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
	private LinearLayout mConfirmBtn;

	/**
	 * 支付类型.
	 */
	private int mPayType = 0;

	/**
	 * A value of 1 hides that channel. Both set to 1 makes confirm show a maintenance toast.
	 */
	private int hideAlipay = 0;
	private int hideWx = 0;
	private TextView mGameCoin;
	private TextView mGameCoinPrice;
	private TextView mConfirmBtnPrice;
	/**
	 * This is indexed by pay type (0 gives "微信", 1 gives "支付宝"), so the type must stay 0 or 1
	 * wherever the label is built.
	 */
	private String[] mPayTypeText = { "微信", "支付宝" };

	/**
	 * params must not be null, because its fields are read here without a check.
	 */
	public YJPayXiaomiDialog(Activity activity, SDKOrderParams params) {
		super(activity);
		mParams = params;
		mRatio = params.ratio;
		hideAlipay = params.hideAlipay;
		hideWx = params.hideWx;
	}

	@Override
	protected ViewGroup.LayoutParams getDefaultLayoutParams() {
		return new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
	}

	@Override
	protected int getContentLayoutId() {
		return loadLayout(getSDKTheme().payLayout("Xiaomisdk"));
	}

	@Override
	protected void setupView(View contentView) {
		// The cast needs the content view's layout params to be margin params.
		// RelativeLayout.LayoutParams, as returned by getDefaultLayoutParams, is one. The 8dp
		// margin is converted to pixels for the device density.
		ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
		params.bottomMargin = Utils.dip2px(mContext, 8.0f);
		contentView.setLayoutParams(params);
		mImageAlipay = (ImageView) contentView.findViewById(loadId("gr_xiaomi_pay_select_iv_alipay"));
		mImageWeicaht = (ImageView) contentView.findViewById(loadId("gr_xiaomi_pay_select_iv_weichat"));
		mConfirmBtn = (LinearLayout) contentView.findViewById(loadId("gr_xiaomi_pay_comfirm"));
		mConfirmBtn.setOnClickListener(this);
		mLayoutWeicaht = (LinearLayout) contentView.findViewById(loadId("gr_xiaomi_pay_part_layout_weichat"));
		mLayoutWeicaht.setOnClickListener(this);
		mLayoutAlipay = (LinearLayout) contentView.findViewById(loadId("gr_xiaomi_pay_part_layout_alipay"));
		mLayoutAlipay.setOnClickListener(this);
		mGameCoin = (TextView) contentView.findViewById(loadId("gr_xiaomi_pay_game_coin"));
		mGameCoinPrice = (TextView) contentView.findViewById(loadId("gr_xiaomi_pay_game_price"));
		mConfirmBtnPrice = (TextView) contentView.findViewById(loadId("gr_xiaomi_pay_comfirm_text"));
		if (mParams != null) {
			// mContext is cast to Activity to read the application name, giving "<app
			// name>-<product name>".
			mGameCoin.setText(Utils.getApplicationName((Activity) mContext) + "-" + mParams.getProductName());
			// The price is shown with a fixed ".00" suffix, so price 6 shows "6.00元".
			mGameCoinPrice.setText(mParams.getPrice() + ".00元");

			// The initial label uses type 0, giving "使用微信支付" plus paidAmount plus "元".
			mConfirmBtnPrice.setText("使用" + mPayTypeText[mPayType] + "支付" + mParams.paidAmount + "元");
		}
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
		// If exactly one channel remains, it is selected and the label is redrawn: Alipay hidden
		// selects 0 (WeChat), WeChat hidden selects 1.
		if (hideAlipay == 1 && hideWx == 0) {
			mPayType = 0;
			enterSelect(mPayType, false);
		}

		if (hideAlipay == 0 && hideWx == 1) {
			mPayType = 1;
			enterSelect(mPayType, false);
		}
		// This is called only after all views are bound and configured.
		applyDialogCompat();
	}

	@Override
	public void onClick(View v) {
		// There is no close handler here. Row taps set type 0 for WeChat or 1 for Alipay.
		if (v == mLayoutWeicaht) {
			mPayType = 0;
			enterSelect(mPayType, false);
		}

		if (v == mLayoutAlipay) {
			mPayType = 1;
			enterSelect(mPayType, false);
		}
		if (v == mConfirmBtn) {
			// With both rows hidden, confirm only shows the toast.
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
		// A selection shows the chosen row's check image, hides the other one and swaps the
		// selected and unselected backgrounds.
		if (!isPay) {
			if (mType == 1) {
				mImageAlipay.setVisibility(View.VISIBLE);
				mImageWeicaht.setVisibility(View.GONE);
				mLayoutAlipay.setBackground(mContext.getResources()
						.getDrawable(loadDrawable("yj_xiaomi_pay_select_background")));
				mLayoutWeicaht.setBackground(mContext.getResources()
						.getDrawable(loadDrawable("yj_xiaomi_pay_unselected_background")));
			} else {
				mImageAlipay.setVisibility(View.GONE);
				mImageWeicaht.setVisibility(View.VISIBLE);
				mLayoutAlipay.setBackground(mContext.getResources()
						.getDrawable(loadDrawable("yj_xiaomi_pay_unselected_background")));
				mLayoutWeicaht.setBackground(mContext.getResources()
						.getDrawable(loadDrawable("yj_xiaomi_pay_select_background")));
			}
			// The label is rebuilt for the new type. For example, choosing Alipay with paidAmount
			// 6 gives "使用支付宝支付6元".
			mConfirmBtnPrice.setText("使用" + mPayTypeText[mType] + "支付" + mParams.paidAmount + "元");
		} else {

			if (mParams == null) {
				Log.i(TAG, "toPay WdToBuyInfo is null");
				return;
			} else {

				// A null or empty server id becomes "1", and the cached serverId is refreshed to
				// match.
				if (TextUtils.isEmpty(mParams.getServerId())) {
					mParams.setServerId("1");
					serverId = "" + mParams.getServerId();
				}
				// Only a null description is replaced with "商品".
				if (mParams.getProductDesc() == null) {
					mParams.setProductDesc("商品");
				}
				// Types other than 0 or 1 do nothing. The trailing floats are passed to doPay as
				// given.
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
	 * close() dismisses the dialog through the superclass.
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
