/*
 * Shows a payment chooser for an order held in SDKOrderParams and starts the chosen payment. The
 * constructor stores the order and the extended-pay mode, and records itself in a static slot.
 * setupView binds the views, shows the third radio option only for mode 101 or 102, and then calls
 * updateView to copy the price, server id and order id from the order into fields. Clicking a
 * WeChat or Alipay row pays at once through doPay. The pay button follows the radio selection and
 * asks for confirmation before handing balance or platform-coin payments to the action listener
 * with code 401.
 */
package com.selvora.mobile.dialog.pay;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvora.common.Log;
import com.selvora.common.StringUtils;
import com.selvora.game.sdk.SDKOrderParams;
import com.selvora.mobile.dialog.YJMessageTipsDialog;
import com.selvora.mobile.utils.YJSharePreferences;

public class YJPayDialog extends BasePayDialog implements View.OnClickListener{
    private static final String TAG = "YJPayDialog";
    /**
     * Selection used by the pay button. It starts as WECHAT, so pressing the button without
     * choosing an option pays by WeChat.
     */
    private int payType = WECHAT;

    private RelativeLayout layoutWeicaht;
    private RelativeLayout layoutAlipay;
    private TextView tvPhone;

    private TextView tvGameMoney;

    //折扣信息
    private TextView tvAlipayDiscount;
    private TextView tvWechatDiscount;

    private ImageView ivClose;
    private Button payBtn;

    private TextView tvTitle;

    private RadioGroup payGroup;
    private RadioButton wechatRb;
    private RadioButton alipayRb;

    private RadioButton balanceRb;

    private TextView tvPaidAmount;

    /**
     * Set by each constructor, so it refers to the most recently created dialog; the close click
     * dismisses through it.
     */
    private static YJPayDialog instance;


    private String serverId;
    private String orderid;

    /**
     * Integer price copied from the order in updateView; it is the amount passed to doPay, sent in
     * the 401 bundle and shown in the confirm text.
     */
    private int payMoney;

    //自身携带的对象
    private SDKOrderParams mParams;
    /**
     * Extended-pay mode; the two-argument constructor sets it to 0. A value of 101 or 102 shows
     * the third radio option, and the same value is sent unchanged as the payType entry of the 401
     * bundle.
     */
    private int expandPay;


    public static YJPayDialog getInstance(){
        return instance;
    }



    public YJPayDialog(Activity activity,SDKOrderParams model) {
        this(activity,model,0);
    }

    /**
     * Publishes this instance to getInstance before its view exists, replacing any earlier dialog.
     */
    public YJPayDialog(Activity activity,SDKOrderParams model,int expandPay) {
        super(activity);
        instance = this;
        mParams = model;
        this.expandPay = expandPay;
    }

    private String paymentDesc; //支付描述
    private String paymentIconName; //支付图标

    // 支付描述 平台币描述
    public void setPaymentDesc(String paymentDesc) {
        // Read only while the view is set up with mode 101 or 102; if empty or null, it falls back
        // to "平台币", so call this before the view is built.
        this.paymentDesc = paymentDesc;
    }
    //支付图标 平台币图标的资源名
    public void setPaymentIcon(String paymentIconName){
        // Resource name resolved with loadDrawable; if empty or null, it falls back to the default
        // coin icon.
        this.paymentIconName = paymentIconName;
    }

    @Override
    protected ViewGroup.LayoutParams getDefaultLayoutParams(){
        return  new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected int getContentLayoutId(){
        // The layout comes from the theme with a null variant; YJPayHuaweiDialog asks the same
        // theme for its own named variant.
        return loadLayout(getSDKTheme().payLayout(null));
    }

    @Override
    protected void setupView(final View contentView){
        // The close button may be absent from the layout, hence the null check; the two pay rows
        // are used without one.
        ivClose = (ImageView)getCloseButton(contentView,-2);
        if (ivClose!=null){
            ivClose.setOnClickListener(this);
        }

        layoutWeicaht = (RelativeLayout) contentView.findViewById(loadId("gr_pay_gaore_layout_wechat"));
        layoutWeicaht.setOnClickListener(this);
        layoutAlipay = (RelativeLayout) contentView.findViewById(loadId("gr_pay_gaore_layout_alipay"));
        layoutAlipay.setOnClickListener(this);

        tvGameMoney = (TextView) contentView.findViewById(loadId("gr_pay_paymoney_gaore"));
        tvPaidAmount = (TextView) contentView.findViewById(loadId("df_tv_paid_amount"));
        tvPhone = (TextView) contentView.findViewById(loadId("gr_pay_gaore_kf_phone"));

        tvWechatDiscount = (TextView)contentView.findViewById(loadId("gr_pay_gaore_layout_wechat_discount"));
        tvAlipayDiscount = (TextView)contentView.findViewById(loadId("gr_pay_gaore_layout_alipay_discount"));

        payGroup = (RadioGroup)contentView.findViewById(loadId("yj_pay_radio_group"));
        wechatRb = (RadioButton)contentView.findViewById(loadId("yj_pay_wechat_rb"));
        alipayRb = (RadioButton)contentView.findViewById(loadId("yj_pay_alipay_rb"));
        balanceRb = (RadioButton)contentView.findViewById(loadId("yj_pay_balance_rb"));

        payBtn = (Button)contentView.findViewById(loadId("gr_pay_gaore_pay_btn"));
        if (payBtn!=null){
            payBtn.setOnClickListener(this);
        }

        if (payGroup!=null){
            setPayGroupListener(contentView);
        }

        // For any positive mode the option is hidden first and re-shown only for 101 or 102, so a
        // mode such as 103 leaves it hidden.
        if (expandPay>0&&balanceRb!=null){
            balanceRb.setVisibility(View.GONE);
            try {
                // 扩展支付 101、102 显示平台币支付
                if (expandPay==101||expandPay==102){
                    balanceRb.setVisibility(View.VISIBLE);
                    if (TextUtils.isEmpty(paymentDesc)){
                        paymentDesc = "平台币";
                    }
                    if (TextUtils.isEmpty(paymentIconName)){
                        paymentIconName = "hx_icon_platform_coin";
                    }
                    // A missing drawable throws here, and the catch turns that into a hidden
                    // option rather than a crash.
                    Drawable leftDrawable  =getContext().getResources().getDrawable(loadDrawable(paymentIconName));
                    Drawable rightDrawable =getContext().getResources().getDrawable(loadDrawable("mh_payment_sel"));
                    balanceRb.setCompoundDrawablesWithIntrinsicBounds(leftDrawable, null, rightDrawable , null);
                    balanceRb.setText(paymentDesc);
                }
            }catch (Exception e){
                Log.e("设置支付方式失败");
                balanceRb.setVisibility(View.GONE);
            }

        }
        // The customer-service phone number comes from shared preferences; when it is unset, the
        // label is hidden.
        String phone = YJSharePreferences.getString(mContext,"yj_customer_phonenum");
        if (tvPhone!=null){
            if (!TextUtils.isEmpty(phone)){
                tvPhone.setText("客服电话：" + phone);
            }else{
                tvPhone.setVisibility(View.GONE);
            }

        }


        setTitleText("支付中心");
        Log.i(TAG,"onCreate");

        // Must come after the view lookups, because updateView writes to the money, discount and
        // row views.
        updateView();
        applyDialogCompat();
    }

    public void setPayParams(SDKOrderParams sdkOrderParams){
        mParams = sdkOrderParams;
    }


    /**
     * Public so a caller can refresh after setPayParams; it does nothing when no order is set.
     * Rows hidden here are never shown again, so an earlier hideAlipay=1 stays in effect for a
     * later order.
     */
    public void updateView(){
        if(mParams != null){
            tvGameMoney.setText(""+mParams.paidAmount);
            if (tvPaidAmount!=null){
                // Strips the 元 suffix and parses the rest, defaulting to 0 on failure; for
                // example, "6元" becomes 6.0 and is shown as "6.00".
                float paidAmount = StringUtils.string2Num(mParams.paidAmount.replace("元", ""),0.0f).floatValue();
                tvPaidAmount.setText(String.format("%.2f",paidAmount));
            }

            payMoney = mParams.getPrice() ;
            serverId = "" + mParams.getServerId();
            orderid = mParams.orderID;

            if (TextUtils.isEmpty(mParams.discount)){
                tvWechatDiscount.setVisibility(View.GONE);
                tvAlipayDiscount.setVisibility(View.GONE);
            }else{
                tvWechatDiscount.setVisibility(View.VISIBLE);
                tvAlipayDiscount.setVisibility(View.VISIBLE);
                tvWechatDiscount.setText(""+mParams.discount);
                tvAlipayDiscount.setText(""+mParams.discount);
            }
            //渠道开关控制，hideAlipay=1 ，隐藏支付宝 ；hideWx=1 ,隐藏微信
            if (mParams.hideAlipay == 1){
                layoutAlipay.setVisibility(View.GONE);
            }
            if (mParams.hideWx == 1){
                layoutWeicaht.setVisibility(View.GONE);
            }
        }
    }



    /**
     * 设置支付方式监听器
     * @param v
     */

    private void setPayGroupListener(final View v) {
        // Only records the selection; payment starts when the pay button is clicked.
        payGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Looks up the checked button from the dialog root; for the third option, mode 101
                // gives BALANCE and any other mode, for example 102, gives PLATFORM_COIN.
                int radioButtonId = radioGroup.getCheckedRadioButtonId();
                RadioButton rb = (RadioButton) v.findViewById(radioButtonId);

                if (rb == wechatRb) {
                    payType = WECHAT;
                } else if (rb == alipayRb) {
                    payType = ALIPAY;
                }else if (rb == balanceRb){//balance余额支付
                    // 扩展支付 101 为余额支付，其余为平台币支付
                    payType = (expandPay == 101 ? BALANCE : PLATFORM_COIN);
                }
            }
        });
    }


    @Override
    public void onClick(View v){
        // These are separate ifs, but a clicked view matches at most one of them.
        if (v==ivClose){
            if (instance != null) {
                instance.dismiss();
            }
        }
        // Tapping a row pays with that method immediately, ignoring the radio selection.
        if (v==layoutWeicaht){
            startPay(300,"微信");
        }
        if (v==layoutAlipay){
            startPay(301,"支付宝");
        }
        if(v == payBtn){
            if(payType == WECHAT){
                startPay(300,"微信");
            }else if(payType == ALIPAY){
                startPay(301,"支付宝");
            }else if(payType == BALANCE || payType == PLATFORM_COIN){
                // Balance and coin payments need confirmation; expandPay runs only on confirm, and
                // the text shows payMoney, so 6 gives "确认支付6元？".
                YJMessageTipsDialog dialog = new YJMessageTipsDialog(getActivity(), "提示", String.format("确认支付%s元？",payMoney), "确认", "取消");
                dialog.setConfirmClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        expandPay(payType);
                    }
                });
                dialog.show();
            }
        }
    }

    /**
     * 根据不同的支付方式调用不同的支付类型
     * @param action
     * @param name
     * @return
     */
    private boolean startPay(int action,String name) {
        // Returns false without paying when no order is set; otherwise it returns doPay's result.
        if (mParams == null) {
            Log.i("YJPayDialog", "toPay WdToBuyInfo is null");
            return false;
        }

        // Writes a default server id of "1" and a default product description into the order
        // itself before paying, and syncs the serverId field.
        if(TextUtils.isEmpty(mParams.getServerId())){
            mParams.setServerId("1");
            serverId = mParams.getServerId();
        }
        if(mParams.getProductDesc() == null){
            mParams.setProductDesc("商品");
        }
        // Size multipliers for doPay: 0.35 and 0.25 in portrait, 0.65 and 0.45 when the screen is
        // wider than tall; for example, a 1920x1080 screen uses the larger pair.
        float widthMultiplier = 0.35f;
        float heightMultiplier = 0.25f;
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        if(metrics.widthPixels>metrics.heightPixels){
            widthMultiplier = 0.65f;
            heightMultiplier = 0.45f;
        }
        return doPay(action,name,serverId,payMoney,orderid,widthMultiplier,heightMultiplier);
    }


    /**
     * Does nothing without an actionListener. Otherwise it packs the order fields into a bundle as
     * strings, puts the expandPay mode field as an int under the payType key, and sends action 401
     * with this dialog as the source.
     */
    private void expandPay(int payType){
        if(actionListener != null){
            Bundle bundle = new Bundle();
            bundle.putString("ActionCode.Argument.serverId", serverId);
            bundle.putString("ActionCode.Argument.payCount", String.valueOf(payMoney));
            bundle.putString("ActionCode.Argument.order", orderid);
            bundle.putString("ActionCode.Argument.ext", mParams.getExtension());
            bundle.putString("ActionCode.Argument.roleId", mParams.getRoleId());
            bundle.putInt("ActionCode.Argument.payType",expandPay);
            actionListener.handleAction(401, this, bundle);
        }
    }

    @Override
    public void close(){
        // Dismisses directly through the base class.
        super.dismiss();
    }

    @Override
    public void show() {
        super.show();
    }


}
