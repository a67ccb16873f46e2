/*
 * Adds a return code to the envelope. Its data holds rebate amounts, total paid, a money limit,
 * upload flags and a delay value.
 */
package com.selvora.game.sdk.net.model;

import com.google.gson.annotations.SerializedName;

/**
 * 上报游戏等级并获取冲返信息
 */
public class ReportLevelResultBean extends BaseResultBean<ReportLevelResultBean.ReportInfo> {

    /** 返回码 */
    public int code;

    public class ReportInfo {

        /** 激活返利信息，单位，人民币：“块” */
        @SerializedName("a_r")
        public int activateLevel;

        /** 注册返利信息，单位，人民币：“块” */
        @SerializedName("r_r")
        public int registerLevel;

        /** 累计充值 单位 元*/
        public int totalPaid;

        @SerializedName("limit_money")
        public int limitMoney;
        /**
         * These three upload flags default to false when their keys are missing.
         */
        @SerializedName("isUploadPayData")
        public boolean isUploadPayData;//充值前是否上传到服务器
        @SerializedName("isUploadFC")
        public boolean isUploadFC;//是否上传FC验证包到服务器
        @SerializedName("isUploadPayDataWithMoney")
        public boolean isUploadPayDataWithMoney;//上传充值数据到服务器时是否带金额
        @SerializedName("d_r")
        public int delay;

    }
}
