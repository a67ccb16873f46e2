package com.selnovex.ad.sdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.selvora.common.ResLoader;
import com.selvora.game.sdk.YJAPI;
import com.selvora.game.sdk.plugin.ad.AdOptions;
import com.selvora.game.sdk.plugin.ad.BaseRewardVideoListener;
import com.selvora.mobile.web.activity.H5Activity;
import com.selvora.platform.PlatformServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 游戏展示广告：YJAPI.showAd → AdPluginAdapter → DafaAdPlugin → DFAdApi → TopOn替身，游戏的 AdListener 收到回调
 */
@RunWith(RobolectricTestRunner.class)
public class GameShowAdTest {

    public static class GameActivity extends H5Activity {
        static volatile Integer initResult;

        @Override
        public void onInitResult(int resultCode) {
            super.onInitResult(resultCode);
            initResult = resultCode;
        }
    }

    private PlatformServer server;

    @Before
    public void setUp() throws Exception {
        for (int i = 0; server == null; i++) {
            try {
                server = new PlatformServer(PlatformServer.PORT).start();
            } catch (java.net.BindException e) {
                if (i == 100) throw e;
                Thread.sleep(300);
            }
        }
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void idleFor(int times) throws InterruptedException {
        for (int i = 0; i < times; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void rewardVideoFromTheGameReachesTheAdNetwork() throws Exception {
        GameActivity.initResult = null;
        Activity act = Robolectric.buildActivity(GameActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(ResLoader.get(act).id("yj_agreement_agree")).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest req = shadowOf(act).getLastRequestedPermission();
        shadowOf(act.getApplication()).grantPermissions(req.requestedPermissions);
        int[] granted = new int[req.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        act.onRequestPermissionsResult(req.requestCode, req.requestedPermissions, granted);
        for (int i = 0; i < 200 && GameActivity.initResult == null; i++) idleFor(1);
        assertEquals(Integer.valueOf(0), GameActivity.initResult);

        final List<String> events = new ArrayList<>();
        YJAPI.getInstance().showAd(act, 0, new AdOptions.Builder("b5f0000000001").build(), new BaseRewardVideoListener() {
            public void onAdLoaded() { events.add("loaded"); }
            public void onAdShow(String s) { events.add("show"); }
            public void onAdReward(String s) { events.add("reward"); }
            public void onAdClose(String s) { events.add("close"); }
        });
        idleFor(2);
        assertEquals("[loaded, show, reward, close, loaded]", events.toString());
    }
}
