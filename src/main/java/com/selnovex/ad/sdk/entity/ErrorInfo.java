/*
 * Carries an error code and message built through the nested Builder, plus optional preformatted
 * text that replaces the default rendering.
 */
package com.selnovex.ad.sdk.entity;

import android.text.TextUtils;

public class ErrorInfo {

    private String errCode;
    private String errMsg;
    private String outputErrorMsg;

    private ErrorInfo() {

    }

    ErrorInfo(Builder builder) {
        this.errCode = builder.errCode;
        this.errMsg = builder.errMsg;
        this.outputErrorMsg = builder.outputErrorMsg;
    }

    public String getCode() {
        return errCode;
    }

    public String getDesc() {
        return errMsg;
    }

    public String printErrorInfo() {
        // When outputErrorMsg is null or empty, the text is built from code and message. For
        // example, the default code with no message gives "code:[100], msg:[null]", since %s
        // prints null as "null".
        return TextUtils.isEmpty(outputErrorMsg) ? String.format("code:[%s], msg:[%s]", errCode, errMsg) : outputErrorMsg;
    }

    public static class Builder {

        /**
         * The code defaults to "100" when setErrCode is never called, while the message and output
         * text default to null.
         */
        private String errCode = "100";
        private String errMsg;
        private String outputErrorMsg;

        public Builder() {

        }

        public Builder setErrCode(String errCode) {
            this.errCode = errCode;
            return this;
        }

        public Builder setErrMsg(String errMsg) {
            this.errMsg = errMsg;
            return this;
        }

        public Builder setOutputErrorMsg(String outputErrorMsg) {
            this.outputErrorMsg = outputErrorMsg;
            return this;
        }

        public ErrorInfo build() {
            return new ErrorInfo(this);
        }
    }

}
