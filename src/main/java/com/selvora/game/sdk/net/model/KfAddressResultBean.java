/*
 * Response envelope whose data carries customer-service contact links and a phone number.
 */
package com.selvora.game.sdk.net.model;

import com.google.gson.annotations.SerializedName;

public class KfAddressResultBean extends BaseResultBean<KfAddressResultBean.Data> {

    public static final int STATE_ONLINE = 0; // 有客服在线

    public static final int STATE_QQ = 2; //没有客服在线，引导加qq

    public static class Data {
        @SerializedName("kf_url")
        public String contactUrl;

        @SerializedName("qq_url")
        public String qqUrl;
        /**
         * Has no annotation, so its JSON key is phonenum itself.
         */
        public String phonenum;
    }
}
