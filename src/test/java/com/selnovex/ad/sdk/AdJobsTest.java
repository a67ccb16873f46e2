package com.selnovex.ad.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnovex.ad.sdk.entity.AdInfo;
import com.selnovex.ad.sdk.entity.ErrorInfo;
import com.selnovex.ad.sdk.listener.IRewardAdListener;
import com.selnovex.ad.sdk.model.BannerAd;
import com.selnovex.ad.sdk.model.IAd;
import com.selnovex.ad.sdk.model.NativeAd;
import com.selnovex.ad.sdk.utils.PermissionHelper;
import com.selnovex.ad.sdk.utils.PermissionUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告任务：DFAdApi.init 后 createAd + start，经TopOn替身回调调用方的监听器
 */
@RunWith(RobolectricTestRunner.class)
public class AdJobsTest {

    private Activity activity;
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        DFAdApi.getInstance().init(new AdInitOptions.Builder(activity.getApplicationContext()).build());
    }

    private <T extends IAd> T create(int type, int platform) {
        T ad = DFAdApi.getInstance().createAd(activity, new AdDataOptions.Builder(type).setPlatform(platform).build());
        if (ad != null) ad.setAdListener(new Recorder());
        return ad;
    }

    private void startAndIdle(IAd ad) {
        ad.start(activity);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void deniedPermissionReachesTheCallerOnce() {
        PermissionHelper helper = PermissionHelper.getInstance(activity);
        helper.requestPermission(activity, new PermissionHelper.PermissionGrantedCallback() {
            public void onPermissionGranted(String key, String... permissions) { events.add("granted"); }
            public void onPermissionDenied(String key, String... permissions) { events.add("denied"); }
        }, Manifest.permission.READ_PHONE_STATE);
        String[] asked = {Manifest.permission.READ_PHONE_STATE};
        int code = PermissionUtils.Permission.valuesOf(Manifest.permission.READ_PHONE_STATE).getCode();
        helper.onRequestPermissionsResult(activity, code, asked, new int[]{PackageManager.PERMISSION_DENIED});
        helper.onRequestPermissionsResult(activity, code, asked, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("[denied]", events.toString());
    }

    @Test
    public void rewardedVideoLoadsShowsRewardsAndCloses() {
        startAndIdle(create(IAd.TYPE_REWARD_VIDEO_AD, 0));
        assertEquals("[loaded, show, reward, close]", events.toString());
    }

    @Test
    public void interstitialLoadsAndShows() {
        startAndIdle(create(IAd.TYPE_INTERSTITIAL_AD, 0));
        assertEquals("[loaded, show]", events.toString());
    }

    @Test
    public void bannerShowsInItsContainerAndNeedsOne() {
        BannerAd banner = create(IAd.TYPE_BANNER_AD, 0);
        startAndIdle(banner);
        assertEquals("[loadFailed]", events.toString());

        events.clear();
        FrameLayout container = new FrameLayout(activity);
        banner = create(IAd.TYPE_BANNER_AD, 0);
        banner.setViewContainer(container);
        startAndIdle(banner);
        assertEquals("[loaded, show]", events.toString());
        assertEquals(1, container.getChildCount());
    }

    @Test
    public void splashLoadsAndShowsInItsContainer() {
        FrameLayout container = new FrameLayout(activity);
        IAd splash = create(IAd.TYPE_SPLASH_AD, 0);
        splash.setViewContainer(container);
        startAndIdle(splash);
        assertEquals("[loaded, show]", events.toString());
        assertEquals(1, container.getChildCount());
    }

    @Test
    public void nativeAdRendersIntoTheNamedViews() {
        final LinearLayout content = new LinearLayout(activity);
        final TextView title = new TextView(activity);
        title.setId(1);
        final FrameLayout icon = new FrameLayout(activity);
        icon.setId(2);
        final FrameLayout media = new FrameLayout(activity);
        media.setId(3);
        content.addView(title);
        content.addView(icon);
        content.addView(media);
        NativeAd ad = create(IAd.TYPE_NATIVE_AD, 0);
        ad.setViewContainer(new FrameLayout(activity));
        ad.setNativeDisplayer(new NativeAd.NativeDisplayer() {
            public View getContentView() { return content; }
            public View getCloseView() { return null; }
            public int getIconContainerViewId() { return 2; }
            public int getMediaContainerViewId() { return 3; }
            public int getLogoViewId() { return 0; }
            public int getTitleViewId() { return 1; }
            public int getDescViewId() { return 0; }
            public int getCTAViewId() { return 0; }
            public int getSourceViewId() { return 0; }
        });
        startAndIdle(ad);
        assertEquals("[loaded, show]", events.toString());
        assertEquals("Stand-in ad", title.getText().toString());
        assertEquals(1, icon.getChildCount());
        assertEquals(1, media.getChildCount());
    }

    @Test
    public void unsupportedTypeAndMissingPlacementAreRefused() {
        assertNull(create(IAd.TYPE_FULL_VIDEO_AD, 0));
        // 102(GDT) 在配置中没有广告位，调用方也未给出
        assertNull(create(IAd.TYPE_REWARD_VIDEO_AD, IAd.PLATFORM_GDT));
        assertNotNull(DFAdApi.getInstance().createAd(activity, new AdDataOptions.Builder(IAd.TYPE_REWARD_VIDEO_AD)
                .setPlatform(IAd.PLATFORM_GDT).setPlacementId("b5f0000000009").build()));
    }

    private class Recorder implements IRewardAdListener {
        public void onAdLoaded() { events.add("loaded"); }
        public void onAdLoadFailed(ErrorInfo errorInfo) { events.add("loadFailed"); }
        public void onAdShow(AdInfo adInfo) { events.add("show"); }
        public void onAdShowFailed(AdInfo adInfo, ErrorInfo errorInfo) { events.add("showFailed"); }
        public void onAdClose(AdInfo adInfo) { events.add("close"); }
        public void onAdClicked(AdInfo adInfo) { events.add("clicked"); }
        public void onDeeplinkCallback(boolean success, AdInfo adInfo) { }
        public void onAdReward(AdInfo adInfo) { events.add("reward"); }
        public void onVideoPlayStart(AdInfo adInfo) { }
        public void onVideoPlayEnd(AdInfo adInfo) { }
        public void onVideoPlayFailed(AdInfo adInfo, ErrorInfo errorInfo) { }
    }
}
