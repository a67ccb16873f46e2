package com.selnovex.ad.sdk;

import static org.junit.Assert.assertEquals;

import android.widget.FrameLayout;

import com.selvora.game.sdk.YJAPI;
import com.selvora.game.sdk.plugin.ad.AdOptions;
import com.selvora.game.sdk.plugin.ad.BaseAdListener;
import com.selvora.game.sdk.plugin.ad.BaseRewardVideoListener;
import com.selvora.mobile.web.activity.GameTestCase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏展示广告：YJAPI.showAd → AdPluginAdapter → DafaAdPlugin → DFAdApi → TopOn替身，游戏的 AdListener 收到回调
 */
@RunWith(RobolectricTestRunner.class)
public class GameShowAdTest extends GameTestCase {

    @Test
    public void rewardVideoFromTheGameReachesTheAdNetwork() throws Exception {
        GameActivity act = startGameInited();
        final List<String> events = new ArrayList<>();
        YJAPI.getInstance().showAd(act, 0, new AdOptions.Builder("b5f0000000001").build(), new BaseRewardVideoListener() {
            public void onAdLoaded() { events.add("loaded"); }
            public void onAdShow(String s) { events.add("show"); }
            public void onAdReward(String s) { events.add("reward"); }
            public void onAdClose(String s) { events.add("close"); }
        });
        // 关闭后 DafaAdPlugin 重新加载，再收到一次 loaded
        waitFor(() -> events.size() == 5);
        assertEquals("[loaded, show, reward, close, loaded]", events.toString());
    }

    @Test
    public void bannerFromTheGameGoesIntoTheGamesViewGroup() throws Exception {
        GameActivity act = startGameInited();
        FrameLayout box = new FrameLayout(act);
        final List<String> events = new ArrayList<>();
        YJAPI.getInstance().showAd(act, 2, new AdOptions.Builder("b5f0000000002").setAdViewGroup(box)
                .setAdWidth(640).setAdHeight(100).build(), new BaseAdListener() {
            public void onAdLoaded() { events.add("loaded"); }
            public void onAdLoadFailed(String s) { events.add("failed"); }
        });
        waitFor(() -> !events.isEmpty());
        assertEquals("[loaded]", events.toString());
        assertEquals(1, box.getChildCount());
    }
}
