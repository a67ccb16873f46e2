/*
 * Native ad that adds calls to remove the ad view, set a button click listener and set a
 * displayer. Each of these acts only when the adapter is a NativeAdAdapter and is ignored
 * otherwise. NativeDisplayer is what the app implements to give the adapter its own root layout
 * and close button, plus the view ids for the icon, media, logo, title, description,
 * call-to-action and source.
 */
package com.selnovex.ad.sdk.model;

import android.content.Context;
import android.view.View;

import com.selnovex.ad.sdk.core.AdAdapter;
import com.selnovex.ad.sdk.core.IAdSDK;
import com.selnovex.ad.sdk.core.NativeAdAdapter;
import com.selnovex.ad.sdk.listener.IButtonClickListener;

/**
 * native ad
 */
public final class NativeAd extends BaseAd {

    /**
     * The constructor leaves the loading dialog on, unlike BannerAd.
     */
    public NativeAd(Context context, AdAdapter adapter, IAdSDK adSDK) {
        super(context, adapter, adSDK);
    }

    public void removeNativeAdView(){
        // With any other adapter type the call does nothing and reports no error.
        if(adAdapter != null && adAdapter instanceof NativeAdAdapter){
            ((NativeAdAdapter)adAdapter).removeNativeAdView();
        }
    }

    /**
     * 设置原生广告的按钮点击监听器
     * @param listener IButtonClickListener
     */
    public void setButtonClickListener(IButtonClickListener listener) {
        if (adAdapter != null && adAdapter instanceof NativeAdAdapter) {
            ((NativeAdAdapter) adAdapter).setButtonClickListener(listener);
        }
    }

    public void setNativeDisplayer(NativeDisplayer displayer){
        // The displayer reaches the adapter only through this call; with a non-native adapter it
        // is silently dropped.
        if (adAdapter != null && adAdapter instanceof NativeAdAdapter) {
            ((NativeAdAdapter) adAdapter).setNativeDisplayer(displayer);
        }
    }

    @Override
    public final int getType() {
        return TYPE_NATIVE_AD;
    }


    /**
     * 原生广告接口
     */
    public static interface NativeDisplayer{

        /**
         * 自定义原生广告的UI，位置，大小等信息
         * @return 原生广告的布局
         */
        View getContentView();

        /**
         * 设置根布局内的关闭按钮
         * @return 根布局内的关闭按钮
         */
        View getCloseView();

        /**
         * 广告图片
         * */
        int getIconContainerViewId();

        /**
         * 大图
         * 组件类型：ViewGroup
         * */
        int getMediaContainerViewId();



        /**
         * Logo图片
         * */
        int getLogoViewId();

        /**
         * 标题
         * 说明：广告标题
         * */
        int getTitleViewId();

        /**
         * 文本内容
         * 说明：广告文本描述
         * */
        int getDescViewId();

        /**
         *CTA文案
         * 说明：CTA按钮文案，也就是CALL TO ACTION的文案，比如：下载、查看详情等
         * */
        int getCTAViewId();
        /**
         * 广告来源
         * 说明：广告来源，用于描述广告平台本身
         * */
        int getSourceViewId();


    }
}
