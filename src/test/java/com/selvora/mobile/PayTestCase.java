package com.selvora.mobile;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;

import com.selvora.game.sdk.YJAPI;
import com.selvora.game.sdk.YJPayParams;
import com.selvora.mobile.activity.YJWebReActivity;
import com.selvora.mobile.dialog.pay.YJPayDialog;
import com.selvora.mobile.web.activity.GameTestCase;
import com.selvora.platform.PlatformServer;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * 支付测试的公共步骤。SDK 的单例（登录状态等）在同一个类的测试间共享，所以每个测试类只启动一次游戏
 */
public abstract class PayTestCase extends GameTestCase {

    /** 启动游戏并用平台上的新账号登录 */
    protected GameActivity loggedIn(String uname) throws Exception {
        GameActivity act = startGameInited();
        addAccount(uname, "pwd123");
        loginWith(act, uname, "pwd123");
        settle();
        return act;
    }

    protected static YJPayParams params(int price) {
        YJPayParams p = new YJPayParams();
        p.setPrice(price);
        p.setServerId("1");
        p.setRoleId("r1");
        p.setRoleName("勇者");
        p.setProductId("gem60");
        p.setProductName("60钻石");
        p.setBuyNum(1);
        return p;
    }

    /** YJAPI.pay → 等待支付框 */
    protected static void pay(GameActivity act, int price) throws Exception {
        YJAPI.getInstance().pay(act, params(price));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof YJPayDialog);
    }

    /** 平台上最近的订单号 */
    protected String lastOrder() {
        String id = null;
        for (PlatformServer.Order o : server.orders.values()) id = o.orderId;
        return id;
    }

    /** 玩家装有支付应用时在支付框里选它 → 打开的支付页 */
    protected static YJWebReActivity choose(GameActivity act, String app, String layout) throws Exception {
        PackageInfo info = new PackageInfo();
        info.packageName = app;
        shadowOf(act.getPackageManager()).installPackage(info);
        click(latestDialogView(), layout);
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(act).getNextStartedActivity()) != null && started[0].getComponent() != null
                && YJWebReActivity.class.getName().equals(started[0].getComponent().getClassName()));
        return Robolectric.buildActivity(YJWebReActivity.class, started[0]).setup().get();
    }
}
