package com.selnovex.ad.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.selnovex.ad.sdk.dialog.OnDialogListener;
import com.selnovex.ad.sdk.dialog.RealNameAuthDialog;
import com.selnovex.ad.sdk.dialog.TipDialog;
import com.selnovex.ad.sdk.model.IAd;
import com.selvora.common.ResLoader;
import com.selvora.platform.PlatformServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * 广告平台任务：实名认证、进入游戏上报（平台替身 127.0.0.1:18080），以及提示对话框
 */
@RunWith(RobolectricTestRunner.class)
public class AdPlatformTest {

    private PlatformServer server;
    private Activity activity;
    private final List<String> results = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new PlatformServer(PlatformServer.PORT).start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        DFAdApi.getInstance().init(new AdInitOptions.Builder(activity.getApplicationContext()).build());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** 等后台请求的结果投递到主线程（最多5秒） */
    private void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 100 && !done.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.call());
    }

    private RealNameAuthDialog openAuthDialog() throws Exception {
        DFAdApi.getInstance().realNameAuth(activity, "u1", false, code -> results.add("auth" + code));
        await(() -> ShadowDialog.getLatestDialog() instanceof RealNameAuthDialog && ShadowDialog.getLatestDialog().isShowing());
        return (RealNameAuthDialog) ShadowDialog.getLatestDialog();
    }

    private void submit(Dialog dialog, String name, String idCard) {
        ResLoader res = ResLoader.get(activity);
        ((EditText) dialog.findViewById(res.id("df_ad_et_name"))).setText(name);
        ((EditText) dialog.findViewById(res.id("df_ad_et_idcard"))).setText(idCard);
        dialog.findViewById(res.id("df_ad_btn_confirm")).performClick();
    }

    @Test
    public void realNameAuthIsVerifiedOrRefusedByThePlatform() throws Exception {
        RealNameAuthDialog dialog = openAuthDialog();
        submit(dialog, "张三", "1101051949");
        assertEquals("请输入18位身份证号码", ShadowToast.getTextOfLatestToast());
        submit(dialog, "张三", "110105194912310021");
        await(() -> results.size() == 1);
        assertEquals("[auth0]", results.toString());
        assertTrue(dialog.isShowing());

        submit(dialog, "张三", "11010519491231002X");
        await(() -> results.size() == 2);
        assertEquals("[auth0, auth1]", results.toString());
        assertFalse(dialog.isShowing());
        assertEquals("11010519491231002X", server.ads.verified.get("1001_u1"));
    }

    private boolean reported(String action, String key, String value) {
        for (Map<String, String> e : new ArrayList<>(server.ads.events)) {
            if (action.equals(e.get("action")) && value.equals(e.get(key))) return true;
        }
        return false;
    }

    @Test
    public void enterGameAndAdShowReachThePlatform() throws Exception {
        DFAdApi.getInstance().dispatchEvent(DFAdApi.EVENT_ENTER_GAME);
        await(() -> reported("user", "type", "2"));
        // 插屏展示上报：scenario, type 1, adformat 2
        IAd ad = DFAdApi.getInstance().createAd(activity, new AdDataOptions.Builder(IAd.TYPE_INTERSTITIAL_AD).build());
        ad.start(activity);
        await(() -> reported("scenario", "adformat", "2"));
    }

    @Test
    public void showTipShowsItsDialogAndClosesItselfAfterTheDelay() throws Exception {
        OnDialogListener listener = new OnDialogListener() {
            public void onConfirmClick(Dialog dialog) { results.add("confirm"); }
            public void onCancelClick(Dialog dialog) { results.add("cancel"); }
            // 自动关闭也在主线程回调
            public void onClose() { results.add(Looper.myLooper() == Looper.getMainLooper() ? "close" : "close off main"); }
        };
        DFAdApi.getInstance().showTip(activity, "标题", "内容", true, false, 0, listener);
        TipDialog tip = (TipDialog) ShadowDialog.getLatestDialog();
        ResLoader res = ResLoader.get(activity);
        assertEquals("内容", ((TextView) tip.findViewById(res.id("df_ad_tv_tip_content"))).getText().toString());
        tip.findViewById(res.id("df_ad_btn_positive")).performClick();
        assertEquals("[confirm]", results.toString());

        DFAdApi.getInstance().showTip(activity, "标题", "内容", true, false, 100, listener);
        final Dialog second = ShadowDialog.getLatestDialog();
        await(() -> !second.isShowing());
        assertEquals("[confirm, close]", results.toString());
    }
}
