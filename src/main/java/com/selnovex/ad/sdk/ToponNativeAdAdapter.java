/*
 * Wraps an ATNative loader behind the NativeAdAdapter interface. load() starts a request, and the
 * loader's success or failure is forwarded to adListener. show() takes a cached ad, by scene if
 * one is given, and renders it into one reused ATNativeAdView that is added to viewContainer. The
 * SDK calls NativeRender to create and fill that view, and NativeRender uses NativeDisplayAdapter
 * to find and reset the caller's title, text, icon, media and logo views by the IDs from the
 * NativeDisplayer. setNativeDisplayer must be called before show(), and event, close and download
 * listeners are attached to each ad just before it is rendered.
 */
package com.selnovex.ad.sdk;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdRenderer;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeDislikeListener;
import com.anythink.nativead.api.ATNativeEventExListener;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.selnovex.ad.sdk.core.IAdSDK;
import com.selnovex.ad.sdk.core.NativeAdAdapter;
import com.selnovex.ad.sdk.entity.AdInfo;
import com.selnovex.ad.sdk.entity.AdStatusInfo;
import com.selnovex.ad.sdk.entity.ErrorInfo;
import com.selnovex.ad.sdk.listener.IButtonClickListener;
import com.selnovex.ad.sdk.listener.IVideoAdListener;
import com.selnovex.ad.sdk.model.NativeAd;
import com.selnovex.ad.sdk.utils.Log;
import com.selnovex.ad.sdk.utils.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class ToponNativeAdAdapter extends ToponBaseAdAdapter<NativeAd> implements NativeAdAdapter {

    public static final int TYPE_UNKNOWN = 0; //用于请求原生、信息流类型广告，返回广告形式未知
    public static final int TYPE_NATIVE_FEED = 1; //用于请求原生、信息流类型广告，返回广告形式为视频/图文类型
    public static final int TYPE_NATIVE_PATCH = 2; //用于请求原生、信息流类型广告，返回广告形式为视频/简易视频类型

    /**
     * Loader created once in the constructor; every request, status check and cache lookup goes
     * through it.
     */
    private ATNative nativeAd;
    /**
     * The ad taken from the loader's cache by the most recent show(); isReady() and every
     * lifecycle method test this field, so it stays null until show() finds an ad.
     */
    private com.anythink.nativead.api.NativeAd nativeAdContent;
    /**
     * Supplies the content view, close view and child view IDs; show() logs an error and returns
     * without rendering while this is null.
     */
    private NativeAd.NativeDisplayer nativeDisplayer;
    private IButtonClickListener clickListener;
    /**
     * One container view is created here and reused across show() calls; show() empties it before
     * each render rather than making a new one.
     */
    private ATNativeAdView nativeAdView;

    /**
     * The loader's listener only forwards load success or failure to adListener from the base
     * class; rendering waits until show().
     */
    public ToponNativeAdAdapter(Context context, String adPlacementId, IAdSDK ad, AdDataOptions adDataOptions) {
        super(context, adPlacementId, ad, adDataOptions);
        nativeAd = new ATNative(context, adPlacementId, new ATNativeNetworkListener() {
            @Override
            public void onNativeAdLoaded() {
                adListener.onAdLoaded();
            }

            @Override
            public void onNativeAdLoadFail(AdError adError) {
                adListener.onAdLoadFailed(toponError2ErrorInfo(adError));
            }
        });
        nativeAdView = new ATNativeAdView(context);
    }

    @Override
    protected void onInitAd() {
        // The base class may leave extra null, so the map is created here before the two keys are
        // written into it.
        if (extra == null) {
            extra = new HashMap<>();
        }

        extra.put("tt_image_height", 0); //tt
        extra.put("gdtad_height", ViewGroup.LayoutParams.WRAP_CONTENT); //广点通
        // The map is passed to the loader as local extras, so the two entries above go with any
        // request made after this call.
        nativeAd.setLocalExtra(extra);
    }

    @Override
    public void load() {
        // initAd() runs before makeAdRequest() so that the local extras are set on the loader when
        // the request is built.
        super.load();
        initAd();
        nativeAd.makeAdRequest();
    }

    @Override
    public void load(Context context) {
        // The given context is ignored; the loader already holds the context passed to the
        // constructor.
        load();
    }

    @Override
    public boolean isReady() {
        // True only after show() has taken an ad from the cache, not as soon as onNativeAdLoaded
        // fires, so an adapter that has loaded but never shown reports false.
        return nativeAdContent != null;
    }

    @Override
    public AdStatusInfo checkStatus() {
        // Status comes straight from the loader and is converted to the SDK's own AdStatusInfo
        // type by the base class.
        ATAdStatusInfo adStatusInfo = nativeAd.checkAdStatus();
        return toponStatusInfo2AdStatusInfo(adStatusInfo);
    }

    @Override
    public List<AdInfo> checkValidAdCaches() {
        List<ATAdInfo> infos = nativeAd.checkValidAdCaches();
        return toponInfoList2AdInfoList(infos);
    }

    /**
     * Order matters: take an ad, check the container, check the displayer, attach the ad view, set
     * listeners, render, add the close view, then prepare clicks. If the cache has no ad or
     * checkViewContainer() returns an error, nothing is drawn and no callback is sent.
     */
    @Override
    public void show(Activity activity, String scene) {
        initAd();//显示前初始化
        // An empty or null scene fetches with getNativeAd() and no scene argument.
        if (!TextUtils.isEmpty(scene)) {
            nativeAdContent = nativeAd.getNativeAd(scene);
        } else {
            nativeAdContent = nativeAd.getNativeAd();
        }

        if (isReady()) {
            ErrorInfo error = checkViewContainer();
            if (error == null) {

                if (nativeDisplayer == null) {
                    String errMsg = "Please setDisplayOptions(NativeDisplayer) method before show";
                    Log.e(errMsg);
                    return;
                }

                if (nativeAdView != null) {
                    // Clears the previous ad's views so a second show() does not stack two ads in
                    // the same container.
                    nativeAdView.removeAllViews();

                    // The view is added to viewContainer only the first time; later calls reuse it
                    // where it already sits.
                    if (nativeAdView.getParent() == null) {
                        boolean result = addNativeAdView2Parent();
                        if (!result) {
                            return;
                        }
                    }
                }

                // Listeners are attached before renderAdView so that impression and click events
                // from this render reach adListener.
                setListener();
                NativeRender nativeRender = new NativeRender(activity, nativeDisplayer);
                nativeAdContent.renderAdView(nativeAdView, nativeRender);

                // The close view is added on top of the rendered content, after rendering, so that
                // clearing the container at the next show() removes it too.
                if (nativeRender.getCloseView() != null) {
                    nativeAdView.addView(nativeRender.getCloseView());
                }

                // Express ads register no click views in NativeRender, so they take the prepare
                // overload with no list and the SDK uses its default click area.
                if (nativeRender.getAdClickViews() != null && !nativeRender.getAdClickViews().isEmpty()) {
                    nativeAdContent.prepare(nativeAdView, nativeRender.getAdClickViews(), null);
                } else {
                    nativeAdContent.prepare(nativeAdView);
                }
                addAdContainer(activity);
            }
        }
    }

    /**
     * Layout comes from the base class layoutParams when set; otherwise width defaults to
     * MATCH_PARENT and height to WRAP_CONTENT, and each can be overridden by an Integer under
     * key_width or key_height in extra. For example, extra {key_height: 300} gives MATCH_PARENT by
     * 300 px. A value of another type under these keys throws ClassCastException at the cast.
     */
    private boolean addNativeAdView2Parent() {
        ViewGroup.LayoutParams params = this.layoutParams;
        if (params == null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.WRAP_CONTENT;
            if (extra != null) {
                if (extra.containsKey("key_width")) {
                    width = (Integer)extra.get("key_width");
                }
                if (extra.containsKey("key_height")) {
                    height = (Integer)extra.get("key_height");
                }
            }
            params = new ViewGroup.LayoutParams(width, height);
        }
        viewContainer.addView(nativeAdView, params);
        return true;
    }

    private void setListener() {
        // Impressions, clicks and deeplink results go to adListener. Video start and end go only
        // to a currentAdListener that implements IVideoAdListener, with a null argument. Progress
        // events are dropped.
        nativeAdContent.setAdDownloadListener(buildDownloadListener());
        nativeAdContent.setNativeEventListener(new ATNativeEventExListener() {
            @Override
            public void onAdImpressed(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
                adListener.onAdShow(toponInfo2AdInfo(atAdInfo));
            }

            @Override
            public void onAdClicked(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
                adListener.onAdClicked(toponInfo2AdInfo(atAdInfo));
            }

            @Override
            public void onAdVideoStart(ATNativeAdView atNativeAdView) {
                if (currentAdListener != null && currentAdListener instanceof IVideoAdListener) {
                    ((IVideoAdListener) currentAdListener).onVideoPlayStart(null);
                }
            }

            @Override
            public void onAdVideoEnd(ATNativeAdView atNativeAdView) {
                if (currentAdListener != null && currentAdListener instanceof IVideoAdListener) {
                    ((IVideoAdListener) currentAdListener).onVideoPlayEnd(null);
                }
            }

            @Override
            public void onAdVideoProgress(ATNativeAdView atNativeAdView, int progress) {

            }

            @Override
            public void onDeeplinkCallback(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo, boolean isDeeplinkSuccess) {
                adListener.onDeeplinkCallback(isDeeplinkSuccess, toponInfo2AdInfo(atAdInfo));
            }

        });

        nativeAdContent.setDislikeCallbackListener(new ATNativeDislikeListener() {
            @Override
            public void onAdCloseButtonClick(ATNativeAdView view, ATAdInfo atAdInfo) {
                // The close button detaches the ad view from its parent before notifying
                // clickListener, so the ad leaves the screen even when no listener is set.
                if (view.getParent() != null) {
                    ViewGroup parent = (ViewGroup) view.getParent();
                    parent.removeView(view);
                }
                if (clickListener != null) {
                    clickListener.onCloseClick(view, toponInfo2AdInfo(atAdInfo));
                }
            }
        });

        nativeAdContent.setDownloadConfirmListener(new com.anythink.nativead.api.NativeAd.DownloadConfirmListener() {
            @Override
            public void onDownloadConfirm(Context context, ATAdInfo atAdInfo, View view, ATNetworkConfirmInfo atNetworkConfirmInfo) {
                // Download confirmation is only forwarded to clickListener; nothing else is done
                // with the confirm info here.
                if (clickListener != null) {
                    clickListener.onDownloadClick(view, toponInfo2AdInfo(atAdInfo));
                }
            }
        });
    }

    @Override
    public void removeNativeAdView() {
        // Asks the SDK to clear the shown ad from the container; does nothing before show() has
        // obtained an ad.
        if (isReady() && nativeAdView != null) {
            ATNativeAdView adView = nativeAdView;
            nativeAdContent.clear(adView);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        // super.destroy() runs first; the SDK ad is destroyed only if show() obtained one, since
        // nativeAdContent is null otherwise.
        if (isReady()) {
            nativeAdContent.destory();
        }
    }

    @Override
    public void onActivityResume(Activity activity) {
        super.onActivityResume(activity);
        if (isReady()) {
            nativeAdContent.onResume();
        }
    }

    @Override
    public void onActivityPause(Activity activity) {
        super.onActivityPause(activity);
        if (isReady()) {
            nativeAdContent.onPause();
        }
    }

    /**
     * Returns the SDK's interaction type for the shown ad, or TYPE_UNKNOWN when show() has not yet
     * obtained one.
     */
    public int getAdInteractionType() {
        if (isReady()) {
            return nativeAdContent.getAdInteractionType();
        }
        return TYPE_UNKNOWN;
    }

    /**
     * Info for the ad taken by the last show(), converted by the base class; null when there is
     * none.
     */
    public AdInfo getLastAdInfo() {
        if (isReady()) {
            return toponInfo2AdInfo(nativeAdContent.getAdInfo());
        }
        return null;
    }

    @Override
    public void setButtonClickListener(IButtonClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void setNativeDisplayer(NativeAd.NativeDisplayer displayer) {
        this.nativeDisplayer = displayer;
    }

    /**
     * Holds the caller's views for one render. The content and close views are taken from the
     * displayer at construction, and the child views are looked up again in initView() for each
     * content view that is rendered.
     */
    class NativeDisplayAdapter {

        private Context mContext;
        private View contentView , titleView, descView, ctaView, adFromView;
        private ViewGroup mediaViewContainer, iconViewContainer;
        private View closeView, logoView;
        private NativeAd.NativeDisplayer options;
        /**
         * Views that should trigger the ad's click; filled during rendering and handed to
         * prepare() in show(), then emptied at the next initView().
         */
        private List<View> clickViews = new ArrayList<>();

        public NativeDisplayAdapter(Context context, NativeAd.NativeDisplayer options) {
            this.mContext = context;
            this.options = options;

            if (this.options != null) {
                contentView = this.options.getContentView();
                closeView = this.options.getCloseView();
            }
        }

        public View getContentView() {
            return contentView;
        }

        public View getCloseView() {
            return closeView;
        }

        public View getTitleView() {
            return titleView;
        }

        public View getDescView() {
            return descView;
        }

        public View getCtaView() {
            return ctaView;
        }

        public View getAdFromView() {
            return adFromView;
        }

        public View getLogoView() {
            return logoView;
        }

        public ViewGroup getMediaViewContainer() {
            return mediaViewContainer;
        }

        public ViewGroup getIconViewContainer() {
            return iconViewContainer;
        }

        /**
         * If contentView is non-null, options must be non-null, because the IDs are read from it.
         * IDs with no matching view leave that field null, and every setter below skips null
         * views.
         */
        public void initView(View contentView) {
            clearAdClickViews();
            if (contentView != null) {
                titleView = contentView.findViewById(options.getTitleViewId());
                descView = contentView.findViewById(options.getDescViewId());
                ctaView = contentView.findViewById(options.getCTAViewId());
                adFromView = contentView.findViewById(options.getSourceViewId());
                mediaViewContainer = (ViewGroup) contentView.findViewById(options.getMediaContainerViewId());
                iconViewContainer = (ViewGroup) contentView.findViewById(options.getIconContainerViewId());
                logoView = contentView.findViewById(options.getLogoViewId());

                //默认清空数据，防止显示数据冗余
                setText(titleView, "");
                setText(descView, "");
                setText(ctaView, "");
                setText(adFromView, "");
                removeAllViews(mediaViewContainer);
                removeAllViews(iconViewContainer);
                setImage(logoView, "");
            }
        }

        public void addAdClickView(View clickView) {
            if (clickView != null) {
                clickViews.add(clickView);
            }
        }

        public void clearAdClickViews() {
            clickViews.clear();
        }

        public List<View> getAdClickViews() {
            return clickViews;
        }

        public void setText(View textView, String content) {
            if (textView != null && textView instanceof TextView) {
                ((TextView) textView).setText(content);
            }
        }

        /**
         * An empty or null url clears the drawable; otherwise loading is left to
         * Util.displayImage. Views that are not ImageView are skipped.
         */
        public void setImage(View imageView, String url) {
            if (imageView != null && imageView instanceof ImageView) {
                if (TextUtils.isEmpty(url)) {
                    ((ImageView) imageView).setImageDrawable(null);
                } else {
                    Util.displayImage(mContext, url, (ImageView) imageView);
                }
            }
        }

        /**
         * The source view and the media container are left out of this list: the media container
         * must stay visible to hold an express view, and the source view's visibility is set
         * separately from the ad's data.
         */
        public void changeAdViewVisibility(int visibility) {
            setVisibility(titleView, visibility);
            setVisibility(descView, visibility);
            setVisibility(ctaView, visibility);
            setVisibility(logoView, visibility);
            setVisibility(iconViewContainer, visibility);
            setVisibility(closeView, visibility);
        }

        public void setVisibility(View view, int visibility) {
            if (view != null) {
                view.setVisibility(visibility);
            }
        }

        public void removeAllViews(View view) {
            if (view != null && view instanceof ViewGroup) {
                ((ViewGroup) view).removeAllViews();
            }
        }

        public void addChildView(View view, View childView) {
            if (view != null && view instanceof ViewGroup) {
                ((ViewGroup) view).addView(childView);
            }
        }

        public void addChildView(View view, View childView, ViewGroup.LayoutParams params) {
            if (view != null && view instanceof ViewGroup) {
                ((ViewGroup) view).addView(childView, params);
            }
        }
    }

    private class NativeRender implements ATNativeAdRenderer<CustomNativeAd> {

        private Context mContext; //上下文
        private NativeDisplayAdapter adapter;
        private View contentView;

        public NativeRender(Context context, NativeAd.NativeDisplayer dis) {
            this.mContext = context;
            this.adapter = new NativeDisplayAdapter(context, dis);
        }

        /**
         * The displayer's content view is cached on first call and detached from any old parent
         * each time, so the same view can be handed back to the SDK on a later render without an
         * already-has-parent error.
         */
        @Override
        public View createView(Context context, int networkFirmId) {
            if (contentView == null) {
                contentView = adapter.getContentView();
            }
            if (contentView != null && contentView.getParent() != null) {
                ((ViewGroup) contentView.getParent()).removeView(contentView);
            }
            return contentView;
        }

        @Override
        public void renderAdView(View contentView, CustomNativeAd ad) {
            // initView resets the view lookups and click list for this content view before any ad
            // data is written.
            adapter.initView(contentView);
            View titleView = adapter.getTitleView();
            View descView = adapter.getDescView();
            View ctaView = adapter.getCtaView();
            View adFromView = adapter.getAdFromView();
            ViewGroup mediaViewContainer = adapter.getMediaViewContainer();
            ViewGroup iconViewContainer = adapter.getIconViewContainer();
            View logoView = adapter.getLogoView();
            View closeView = getCloseView();

            // Giving the close view to the ad as extra info lets the SDK handle the close button
            // itself.
            if (closeView != null) {
                CustomNativeAd.ExtraInfo extraInfos = new CustomNativeAd.ExtraInfo.Builder()
                        .setCloseView(closeView).build();
                ad.setExtraInfo(extraInfos);
            }
            boolean useMediaView = false;
            View adMediaView = null;
            // Express ads come as one ready-made view from the SDK, so the caller's own title,
            // text, icon, logo and close views are hidden and only the media container is used.
            if (ad.isNativeExpress()) {
                if (mediaViewContainer != null) {
                    // The container's current width is passed to size the express view; before the
                    // first layout pass getWidth() returns 0.
                    adMediaView = ad.getAdMediaView(mediaViewContainer, mediaViewContainer.getWidth());
                }
                adapter.changeAdViewVisibility(View.GONE);
                if (adMediaView != null) {
                    // Detached first because a view can have only one parent; addView on a view
                    // that already has a parent throws.
                    if (adMediaView.getParent() != null) {
                        ((ViewGroup) adMediaView.getParent()).removeView(adMediaView);
                    }
                    adapter.addChildView(mediaViewContainer, adMediaView, new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
            } else {
                adapter.changeAdViewVisibility(View.VISIBLE);
                View adIconView = ad.getAdIconView();

                // With no icon view from the SDK, the icon URL is loaded into a new ImageView that
                // is also made clickable; an icon view supplied by the SDK is added without being
                // registered for clicks.
                ImageView iconImageView = new ImageView(mContext);
                if (adIconView == null) {
                    adapter.addChildView(iconViewContainer, iconImageView);
                    adapter.setImage(iconImageView, ad.getIconImageUrl());
                    adapter.addAdClickView(iconImageView);
                } else {
                    adapter.addChildView(iconViewContainer, adIconView);
                }

                if (!TextUtils.isEmpty(ad.getAdChoiceIconUrl())) {
                    adapter.setImage(logoView, ad.getAdChoiceIconUrl());
                }

                if (useMediaView) {
                    if (adMediaView.getParent() != null) {
                        ((ViewGroup) adMediaView.getParent()).removeView(adMediaView);
                    }
                    adapter.addChildView(mediaViewContainer, adMediaView, new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                } else {
                    // The main image is drawn in a fresh ImageView that fills the media container
                    // and counts as a click view.
                    ImageView mediaImageView = new ImageView(mContext);
                    adapter.setImage(mediaImageView, ad.getMainImageUrl());
                    ViewGroup.LayoutParams mediaLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);
                    mediaImageView.setLayoutParams(mediaLayoutParams);
                    adapter.addChildView(mediaViewContainer, mediaImageView, mediaLayoutParams);
                    adapter.addAdClickView(mediaImageView);
                }

                adapter.setText(titleView, ad.getTitle());
                adapter.setText(descView, ad.getDescriptionText());
                adapter.setText(ctaView, ad.getCallToActionText());

                // The source view is shown only when the ad has a source text, and hidden
                // otherwise, so an ad with no source leaves no empty label.
                if (!TextUtils.isEmpty(ad.getAdFrom())) {
                    adapter.setText(adFromView, ad.getAdFrom() != null ? ad.getAdFrom() : "");
                    adapter.setVisibility(adFromView, View.VISIBLE);
                } else {
                    adapter.setVisibility(adFromView, View.GONE);
                }

                // Title, description and call-to-action are registered for clicks; any that were
                // not found by ID are null and addAdClickView skips them.
                adapter.addAdClickView(titleView);
                adapter.addAdClickView(descView);
                adapter.addAdClickView(ctaView);
            }
        }

        public View getCloseView() {
            return adapter.getCloseView();
        }

        public List<View> getAdClickViews() {
            return adapter.getAdClickViews();
        }
    }

}
