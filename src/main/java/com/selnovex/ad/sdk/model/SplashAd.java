/*
 * Splash ad that adds a timeout constant and a setting for whether cancelling goes to the main
 * page, which is passed on only to a SplashAdAdapter. SplashEyeAd is a holder that forwards show,
 * size, finish and destroy to one app-supplied SplashEyeAdListener, doing nothing when none is
 * set. Through that listener interface the app draws and cleans up the secondary splash ad.
 */
package com.selnovex.ad.sdk.model;

import android.content.Context;
import android.graphics.Rect;

import com.selnovex.ad.sdk.core.AdAdapter;
import com.selnovex.ad.sdk.core.IAdSDK;
import com.selnovex.ad.sdk.core.SplashAdAdapter;

public final class SplashAd extends BaseAd {

    /**
     * 设定当前开屏的超时时间
     */
    public static final int AD_TIME_OUT = 5000;

    public SplashAd(Context context, AdAdapter adapter, IAdSDK adSDK) {
        super(context, adapter, adSDK);
    }

    /**
     * 设置取消开屏时是否进入主页面。
     *
     * @param autoGoMain 取消广告是不是回去主页面。
     */
    public void setAutoGoMain(boolean autoGoMain) {
        // Ignored when the adapter is not a SplashAdAdapter.
        if (adAdapter != null && adAdapter instanceof SplashAdAdapter) {
            ((SplashAdAdapter) adAdapter).setAutoGoMain(autoGoMain);
        }
    }

    @Override
    public final int getType() {
        return TYPE_SPLASH_AD;
    }

    /**
     * SplashEyeAd 为开屏的附加广告，所有调用转交给设置的监听器
     */
    public static final class SplashEyeAd {
        /**
         * Holds a single listener; setting another replaces it, and null turns every call into a
         * no-op.
         */
        private SplashEyeAdListener listener;

        public void setSplashEyeAdListener(SplashEyeAdListener listener) {
            this.listener = listener;
        }

        /**
         * The rect is the screen area for the secondary splash and is passed on as given.
         */
        public void show(Context context, Rect rect) {
            if (listener != null) {
                listener.show(context, rect);
            }
        }

        public int[] getSuggestedSize(Context context) {
            if (listener != null) {
                return listener.getSuggestedSize(context);
            }
            // Returns null when no listener is set, so callers must handle a missing size.
            return null;
        }

        public void onFinished() {
            if (listener != null) {
                listener.onFinished();
            }
        }

        /**
         * Only notifies the listener; the holder itself keeps its listener reference.
         */
        public void destroy() {
            if (listener != null) {
                listener.destroy();
            }
        }
    }

    /**
     * SplashEyeAdListener 开屏二级广告 开发者需要实现show，getSuggestedSize，onFinished,destroy方法
     */
    public interface SplashEyeAdListener {
        /**
         * 返回建议的广告尺寸
         *
         * @param context 上下文
         * @return 建议的宽和高
         */
        int[] getSuggestedSize(Context context);

        /**
         * 显示二级开屏
         *
         * @param context 广告支持显示的上下文
         * @param rect    二级开屏在屏幕上的区域
         */
        void show(Context context, Rect rect);

        /**
         * 通知订阅者 当前SplashEyeAd 已经失效，如果有图片等资源，应该回收。
         */
        void destroy();

        /**
         * 当开屏结束后，通知二级开屏做相应的逻辑。
         */
        void onFinished();
    }
}
