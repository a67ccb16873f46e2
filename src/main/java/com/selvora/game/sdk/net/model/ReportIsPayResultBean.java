/*
 * Response envelope for pay-level reporting; it adds a return code, and its data holds an
 * is_report flag.
 */
package com.selvora.game.sdk.net.model;

import com.google.gson.annotations.SerializedName;

public class ReportIsPayResultBean extends BaseResultBean<ReportIsPayResultBean.ReportPayInfo> {

    /** 返回码 */
    public int code;

    public class ReportPayInfo {

        @SerializedName("is_report")
        public int isReport;
    }
}
