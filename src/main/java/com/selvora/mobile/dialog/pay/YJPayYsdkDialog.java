/*
 * Shows a payment-method picker for one order and starts payment for the chosen method. setupView
 * binds the close button and six method rows to this click listener. It also fills in the coin
 * count and the paid amount, and caches price, server id and order id from the order params. A
 * click on either of two rows goes through enterSelect, which fills in a missing server id and
 * product description before calling doPay with channel code 300 or 301 and a popup size from
 * getPopSize. The other four rows only show a message, and close restores portrait orientation
 * when flagged, then dismisses.
 */
package com.selvora.mobile.dialog.pay;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvora.common.Log;
import com.selvora.common.ResLoader;
import com.selvora.game.sdk.SDKOrderParams;
import com.selvora.game.sdk.YJState;
import com.selvora.mobile.utils.ScreenUtils;

public class YJPayYsdkDialog extends BasePayDialog implements View.OnClickListener {
	private static final String TAG = "YJPayYsdkDialog";
	private ImageView mCloseBtn;
	private RelativeLayout mLayoutWeicaht;
	private RelativeLayout mLayoutAlipay;
	private RelativeLayout mLayoutQQWallet;
	private RelativeLayout mLayoutQQCoin;
	private RelativeLayout mLayoutQQCard;
	private RelativeLayout mLayoutPhoneCard;
	private TextView mGameCoin,mRmbCoin;
	private TextView mTitleText;
	private boolean isPaying = false;
	/**
	 * Set in onClick to 0 or 1 just before enterSelect reads it; it selects the channel code
	 * there.
	 */
	private int mPayType = 0;

	private boolean isChangeScreenOrientation = false;

	private SDKOrderParams mParams;

	private int payMoney;
	private String serverId;
	private String orderid;

	@Override
	protected ViewGroup.LayoutParams getDefaultLayoutParams() {
		return new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

	}

	@Override
	protected int getWindowAnimationsId() {
		return loadStyle("yj_dialogWindowAnim");
	}

	/**
	 * Nonzero shows the alipay row and hides the phone-card row; zero does the reverse.
	 */
	private int hideAlipay;
	/**
	 * Multiplies the truncated price for the coin text: price 6.5 with ratio 10 gives (int)6.5 *
	 * 10 = 60.
	 */
	private int mRatio;
	public YJPayYsdkDialog(Activity context, SDKOrderParams wdToBuyInfo) {
		super(context, ResLoader.get(context).style("yj_PayDialog_ysdk"));
		this.mParams = wdToBuyInfo;
		hideAlipay = wdToBuyInfo.hideAlipay;
		mRatio = wdToBuyInfo.ratio;
	}

	@Override
	protected int getContentLayoutId() {
		return loadLayout(getSDKTheme().payLayout("YSDK"));
	}

	@Override
	protected void setupView(View v) {

		mCloseBtn = (ImageView) v.findViewById(loadId("gr_ysdk_dialog_title_bar_button_close"));
		mCloseBtn.setOnClickListener(this);

		mTitleText = (TextView) v.findViewById(loadId("gr_ysdk_dialog_title_bar_titletext"));

		mLayoutWeicaht = (RelativeLayout) v.findViewById(loadId("gr_ysdk_pay_part_layout_weichat"));
		mLayoutWeicaht.setOnClickListener(this);

		mLayoutAlipay = (RelativeLayout) v.findViewById(loadId("gr_ysdk_pay_part_layout_alipay"));
		mLayoutAlipay.setOnClickListener(this);

		mLayoutQQWallet = (RelativeLayout) v.findViewById(loadId("gr_ysdk_pay_part_layout_qqwallet"));
		mLayoutQQWallet.setOnClickListener(this);

		mLayoutQQCoin = (RelativeLayout) v.findViewById(loadId("gr_ysdk_pay_part_layout_qqcoin"));
		mLayoutQQCoin.setOnClickListener(this);

		mLayoutQQCard = (RelativeLayout) v.findViewById(loadId("gr_ysdk_pay_part_layout_qqcard"));
		mLayoutQQCard.setOnClickListener(this);

		mLayoutPhoneCard = (RelativeLayout) v.findViewById(loadId("gr_ysdk_pay_part_layout_phonecard"));
		mLayoutPhoneCard.setOnClickListener(this);

		mGameCoin = (TextView) v.findViewById(loadId("gr_ysdk_pay_game_coin"));
		mRmbCoin = (TextView) v.findViewById(loadId("gr_ysdk_pay_rmb_coin"));
		
		if(mParams.getProductName()!=null){
			mGameCoin.setText("元宝 × " + ((int)mParams.getPrice()*mRatio));
		}
		if(mParams.getProductName()!=null){
			mRmbCoin.setText("￥" + mParams.paidAmount);
		}
		mTitleText.setText("确认支付方式");
		if (hideAlipay != 0) {
			mLayoutAlipay.setVisibility(View.VISIBLE);
			mLayoutPhoneCard.setVisibility(View.GONE);
		} else {
			mLayoutAlipay.setVisibility(View.GONE);
			mLayoutPhoneCard.setVisibility(View.VISIBLE);
		}
		Log.i(TAG, "onCreate");
		// Cached copies that doPay later receives. The cast truncates the price, so 6.99 becomes
		// 6, and a null server id concatenates to the text "null".
		payMoney = (int) mParams.getPrice();
		serverId = mParams.getServerId() + "";
		orderid = mParams.orderID;
		applyDialogCompat();
	}

	/**
	 * 选择按键回调的操作
	 */
	private void enterSelect(int mType, int width, int height) {
		if (mParams == null) {
			Log.i(TAG, "toPay WdToBuyInfo is null");
		} else {
			// A null or empty server id becomes "1", and the cached copy is refreshed because
			// doPay uses serverId rather than reading the params again.
			if (TextUtils.isEmpty(mParams.getServerId())) {
				mParams.setServerId("1");
				serverId = mParams.getServerId() + "";
			}
			if (mParams.getProductDesc() == null) {
				mParams.setProductDesc("商品");
			}
			// Type 0 pays with code 300 and type 1 with code 301; any other value does nothing.
			switch (mType) {
			case 0:
				doPay(300,"微信",serverId,
						payMoney,orderid, width, height);
				break;
			case 1:
				doPay(301,"支付宝",serverId,
						payMoney,orderid, width, height);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Returns {width, height} taken from the longer and shorter screen sides, so orientation does
	 * not matter: 1920x1080 or 1080x1920 both give {960, 432}.
	 */
	private int[] getPopSize(Context context) {
		int mWidth = ScreenUtils.getScreenWidth(context);
		int mHeight = ScreenUtils.getScreenHeight(context);
		return new int[] {
				mWidth > mHeight ? ((int) (mWidth * 0.5f)) : ((int) (mHeight * 0.5f)),
				mWidth > mHeight ? ((int) (mHeight * 0.4f)) : ((int) (mWidth * 0.4f)) };
	}

	@Override
	public void onClick(View v) {
		if (v == mCloseBtn) {
			dismiss();
			return;
		} else {
			// Computed for every non-close click because both the pay path and the message path
			// need the popup size.
			int[] size = getPopSize(getActivity());
			if (v == mLayoutWeicaht) {
				mPayType = 0;
				enterSelect(mPayType, size[0], size[1]);
			}
			if (v == mLayoutAlipay) {
				mPayType = 1;
				enterSelect(mPayType, size[0], size[1]);
			}
			// 未开通，提示改用微信支付
			if (v == mLayoutQQWallet || v == mLayoutQQCoin || v == mLayoutQQCard
					|| v == mLayoutPhoneCard) {
			    showPayInterceptDialog(getActivity(), "该支付方式暂未开通，请选择微信支付！", size[0], size[1]);
			}
			return;
		}
	}

	@Override
	public void close() {
		// Restores portrait only when the flag is set and the stored orientation is portrait. The
		// flag is then cleared so a later close does not repeat the request.
		if (isChangeScreenOrientation && YJState.get().getScreenOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
			((Activity)mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			isChangeScreenOrientation = false;
		}
		super.dismiss();
	}

	@Override
	public void show() {
		super.show();
	}

}
