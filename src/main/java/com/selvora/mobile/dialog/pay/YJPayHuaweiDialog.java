/*
 * Full-screen variant of the payment chooser on a white background, with WeChat and Alipay rows
 * and a confirm button. The constructor copies the ratio and the two hide flags from the order.
 * setupView fills the price labels, copies the price, server id and order id into fields, hides
 * rows that are switched off and preselects the only remaining method. Row clicks change mPayType
 * and the check icons through enterSelect. Confirm calls enterSelect again with isPay set to true
 * to start doPay, or shows a maintenance toast when both methods are hidden.
 */
package com.selvora.mobile.dialog.pay;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvora.common.Log;
import com.selvora.common.ToastUtils;
import com.selvora.game.sdk.SDKOrderParams;

public class YJPayHuaweiDialog extends BasePayDialog implements View.OnClickListener {
    private RelativeLayout mLayoutWeicaht;
    private LinearLayout mLayoutAlipay;
    private ImageView mBackBtn;
    private Button mComfirmBtn;

    private ImageView mImageAlipay;
    private ImageView mImageWeicaht;
    private TextView mProductMoney;
    private TextView mPayMoney;
    /**
     * 0 means WeChat and 1 means Alipay; it starts at 0, so confirming without tapping a row pays
     * by WeChat.
     */
    private int mPayType = 0;


    private String serverId;
    private String orderid;
    private String agentId;
    private String userName;

    private int payMoney;
    private int hideAlipay =0;
    private int hideWx = 0;

    private int mRatio; //兑换比例

    private SDKOrderParams mParams;

    /**
     * Reads the model's fields directly, so the model must not be null.
     */
    public YJPayHuaweiDialog(@NonNull Activity activity, SDKOrderParams model) {
        super(activity);

        mParams = model;
        mRatio = model.ratio;
        hideAlipay = model.hideAlipay;
        hideWx = model.hideWx;

    }

    @Override
    public boolean isFullScreen(){
        return true;
    }

    @Override
    protected int getContentLayoutId() {
        return loadLayout(getSDKTheme().payLayout("Huaweisdk"));
    }

    @Override
    protected void setupView(View contentView) {
        mBackBtn = (ImageView) contentView.findViewById(loadId("gr_huawei_dialog_title_bar_button_back"));
        mProductMoney = (TextView) contentView.findViewById(loadId("gr_huawei_dialog_pay_money"));
        mPayMoney = (TextView) contentView.findViewById(loadId("gr_huawei_dialog_will_pay_money"));

        mImageAlipay = (ImageView) contentView.findViewById(loadId("gr_huawei_select_alipay"));
        mImageWeicaht = (ImageView) contentView.findViewById(loadId("gr_huawei_select_wechat"));

        mLayoutAlipay = (LinearLayout) contentView.findViewById(loadId("gr_huawei_pay_part_layout_alipay"));
        mLayoutWeicaht = (RelativeLayout) contentView.findViewById(loadId("gr_huawei_pay_part_layout_wechat"));

        mComfirmBtn = (Button) contentView.findViewById(loadId("gr_huawei_pay_comfirm"));

        mBackBtn.setVisibility(View.VISIBLE);
        mBackBtn.setOnClickListener(this);
        mLayoutAlipay.setOnClickListener(this);
        mLayoutWeicaht.setOnClickListener(this);
        mComfirmBtn.setOnClickListener(this);

        /*设置商品信息*/
        if (null != mParams) {
            // The price goes in one label and paidAmount in the other, each with a ¥ prefix.
            mProductMoney.setText("¥" + mParams.getPrice());
            mPayMoney.setText("¥" + mParams.paidAmount);
        }
        payMoney = mParams.getPrice();
        serverId = "" + mParams.getServerId();
        orderid = mParams.orderID;


        //渠道开关控制，hideAlipay=1 ，隐藏支付宝 ；hideWx=1 ,隐藏微信
        if (hideAlipay == 1){
            mLayoutAlipay.setVisibility(View.GONE);
        }
        if (hideWx == 1){
            mLayoutWeicaht.setVisibility(View.GONE);
        }
        // When exactly one method is hidden, the other one is preselected; when both are visible,
        // no icon changes here and mPayType stays 0.
        if (hideAlipay == 1&&hideWx==0){
            mPayType = 0;
            enterSelect(mPayType,false);
        }
        if (hideAlipay == 0&&hideWx==1){
            mPayType = 1;
            enterSelect(mPayType,false);
        }
    }

    @Override
    protected int getBackgroundDrawableId(){
        return android.R.color.white;
    }

    @Override
    public void onClick(View v) {
        if (v == mBackBtn) {
            dismiss();
        }
        if (v == mLayoutWeicaht) {
            mPayType = 0;
            enterSelect(mPayType, false);
        }
        if (v == mLayoutAlipay) {
            mPayType = 1;
            enterSelect(mPayType, false);
        }
        if (v == mComfirmBtn) {
            // With both methods hidden nothing can be paid, so a toast is shown instead.
            if(hideAlipay == 1&&hideWx==1){
                ToastUtils.toastShow(getActivity(),"支付系统正在维护");
            }else{
                enterSelect(mPayType, true);
            }
        }

    }


    /**
     * 根据选择的支付方式更新选中状态或发起支付
     * @param mType
     * @param isPay
     */
    private void enterSelect(int mType, boolean isPay) {
        // With isPay false only the icons change: the chosen method gets the selected image and
        // the other gets the unselected one. Any mType other than 1 counts as WeChat.
        if (!isPay) {
            if (mType == 1) {
                mImageAlipay.setImageResource(loadDrawable("yj_pay_select_true_huawei"));
                mImageWeicaht.setImageResource(loadDrawable("yj_pay_select_false_huawei"));
            } else {
                mImageAlipay.setImageResource(loadDrawable("yj_pay_select_false_huawei"));
                mImageWeicaht.setImageResource(loadDrawable("yj_pay_select_true_huawei"));
            }
        } else {
            if (mParams == null) {
                Log.i(YJPayHuaweiDialog.class.getName(), "toPay WdToBuyInfo is null");
                return ;
            }

            // Defaults the server id to "1" on the order itself before paying, as YJPayDialog
            // does.
            if(TextUtils.isEmpty(mParams.getServerId())){
                mParams.setServerId("1");
            }
            serverId = "" + mParams.getServerId();


            // Both methods use fixed multipliers of 0.6 and 0.4 whatever the orientation; a type
            // other than 0 or 1 starts nothing.
            switch (mType) {
                case 0:
                    //微信
                    doPay(300,"微信",serverId,payMoney,orderid,0.6f,0.4f);
                    break;
                case 1:
                    //支付宝
                    doPay(301,"支付宝",serverId,payMoney,orderid,0.6f,0.4f);
                    break;
            }
        }
    }

}
