/*
 * Wraps an ad adapter for banner and interaction ads and turns off the shared loading dialog when
 * built. Its banner-only calls reach the adapter only when it is a BannerAdAdapter. It also builds
 * layout params that keep an image's aspect ratio at a wanted width.
 */
package com.selnovex.ad.sdk.model;

import android.content.Context;
import android.view.ViewGroup;

import com.selnovex.ad.sdk.core.AdAdapter;
import com.selnovex.ad.sdk.core.BannerAdAdapter;
import com.selnovex.ad.sdk.core.IAdSDK;

/**
 * include banner and interaction ad
 */
public final class BannerAd extends BaseAd {

    public BannerAd(Context context, AdAdapter adapter, IAdSDK adSDK) {
        super(context, adapter, adSDK);
        // With this flag false, showProgress in the base class only hides any open dialog, so
        // banners never show a loading dialog.
        this.setShowProgress(false);//关闭进度
    }

    public void removeBanner(){
        // Any other adapter type is ignored without error; the instanceof test is also false for
        // null.
        if(adAdapter != null && adAdapter instanceof BannerAdAdapter){
            ((BannerAdAdapter)adAdapter).removeBanner();
        }
    }

    /**
     * 根据图片的原始长宽，及所需要的宽度生成一个对应的LayoutParams
     * @param originWidth 图片的原始宽度
     * @param originHeight 图片的原始高度
     * @param wantedWidth 需要设置的宽度
     * @return ViewGroup.LayoutParams
     */
    public ViewGroup.LayoutParams crateScaleLayoutParams(int originWidth, int originHeight, int wantedWidth) {
        ViewGroup.LayoutParams layoutParams = null;
        // A zero side would make the ratio zero or infinite, so the height falls back to wrap
        // content instead.
        if (originWidth == 0 || originHeight == 0) {
            layoutParams = new ViewGroup.LayoutParams(wantedWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            float ratio = 1.0f * originWidth / originHeight;
            // For a 640x100 image at 320 wide, the ratio is 6.4 and the height is 50; the int cast
            // drops any fraction.
            int scaleHeight = (int) (wantedWidth / ratio);
            layoutParams = new ViewGroup.LayoutParams(wantedWidth, scaleHeight);
        }
        return layoutParams;
    }

    @Override
    public final int getType() {
        return TYPE_BANNER_AD;
    }
}
