/*
 * Holds immutable request options for loading an ad: orientation, template rendering, load timeout
 * and auto-show delay. Values are set on the nested Builder and frozen by build(). createBuilder
 * copies an existing instance back into a fresh Builder, so a caller can change one option without
 * retyping the rest.
 */
package com.selnovex.ad.sdk.entity;

import android.content.res.Configuration;

public final class AdExtraParam {

    /**
     * 横竖屏设置
     */
    private int orientation;

    /**
     * 是否是模板渲染广告
     */
    private boolean template;

    /**
     * 加载广告超时时间（毫秒）
     */
    private int timeout;

    /**
     * 自动展示（启动）时间延时(单位 毫秒)
     */
    private int delayMillis;

    private AdExtraParam() {

    }

    /**
     * Package-visible, so callers outside this package obtain instances only through
     * Builder.build().
     */
    AdExtraParam(Builder builder) {
        this.orientation = builder.orientation;
        this.template = builder.template;
        this.timeout = builder.timeout;
        this.delayMillis = builder.delayMillis;
    }

    /**
     * 1 竖屏
     * 2 横屏
     *
     * @return
     */
    public int getOrientation() {
        return orientation;
    }

    /**
     * 模板广告
     *
     * @return
     */
    public boolean getTemplate() {
        return template;
    }

    /**
     * 广告超时时间
     *
     * @return
     */
    public int getTimeout() {
        return timeout;
    }

    public String printInfo() {
        return toString();
    }

    /**
     * 自动展示（启动）时间延时(单位 毫秒)
     *
     * @return
     */
    public long getDelayMillis() {
        // The stored value is an int widened to long here, so it never exceeds the int range.
        return delayMillis;
    }

    public static class Builder {

        /**
         * Defaults to portrait (Configuration.ORIENTATION_PORTRAIT). When never set, template
         * stays false and timeout and delayMillis stay 0.
         */
        private int orientation = Configuration.ORIENTATION_PORTRAIT;
        private boolean template;
        private int timeout;
        private int delayMillis;

        public Builder() {

        }

        /**
         * Copies all four fields from the given instance. A null argument yields a Builder holding
         * only the defaults, so createBuilder(null).build() carries the same values as new
         * Builder().build().
         */
        public static Builder createBuilder(AdExtraParam adExtraParam) {
            Builder builder = new Builder();
            if (adExtraParam != null) {
                builder.orientation = adExtraParam.orientation;
                builder.template = adExtraParam.template;
                builder.timeout = adExtraParam.timeout;
                builder.delayMillis = adExtraParam.delayMillis;
            }
            return builder;
        }

        /**
         * 模板广告
         *
         * @param template
         * @return
         */
        public Builder setTemplate(boolean template) {
            this.template = template;
            return this;
        }

        /**
         * @param orientation 1 竖屏 Configuration.ORIENTATION_PORTRAIT
         *                    2 横屏 Configuration.ORIENTATION_LANDSCAPE
         * @return
         */
        public Builder setOrientation(int orientation) {
            this.orientation = orientation;
            return this;
        }

        /**
         * 广告加载超时时间
         *
         * @param timeout
         * @return
         */
        public Builder setTimeout(int timeout) {
            this.timeout = timeout;
            return this;
        }

        /**
         * 自动展示（启动）时间延时(单位 毫秒)
         *
         * @param millis
         * @return
         */
        public Builder setDelayMillis(int millis) {
            this.delayMillis = millis;
            return this;
        }

        /**
         * Each call creates a new instance from the builder's current values. The builder can
         * therefore be reused, and later setter calls do not affect instances already built.
         */
        public AdExtraParam build() {
            return new AdExtraParam(this);
        }
    }

}
