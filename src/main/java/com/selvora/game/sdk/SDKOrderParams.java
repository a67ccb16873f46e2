/*
 * Payment parameters plus the order fields the server fills in: its id, which payment methods to
 * hide, paid amount, notify URL, discount and coin ratio, with Gson annotations giving the JSON
 * keys.
 */
package com.selvora.game.sdk;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SDKOrderParams extends YJPayParams {
    @Expose
    public String orderID; // sdk server order id
    @Expose
    @SerializedName("hide_alipay")
    public int hideAlipay;
    @Expose
    @SerializedName("hide_wx")
    public int hideWx;
    @Expose
    @SerializedName("hide_union_pay")
    public int hideUpmp;
    @Expose
    @SerializedName("paid_amount")
    public String paidAmount;
    @Expose
    public String payNotifyUrl;
    @Expose
    public String discount; //打折比例
    @Expose
    public int ratio; //游戏币转换比例
    @Expose
    @SerializedName("isalipay")
    public int isAlipay;

    public SDKOrderParams() {
    }

    public SDKOrderParams(YJPayParams payParams) {
        super(payParams);
    }

    /**
     * Pay route chosen by SDKRequestCallback: 1 is the default route, 0 is third-party, or the
     * server's result value is copied directly.
     */
    int type;
}
