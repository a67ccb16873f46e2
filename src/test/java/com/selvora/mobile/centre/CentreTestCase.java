package com.selvora.mobile.centre;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selvora.mobile.activity.ControlCenterActivity;
import com.selvora.mobile.floatView.YJFloatView;
import com.selvora.mobile.web.activity.GameTestCase;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * 个人中心各任务的公共部分：登录 → 悬浮球 → 菜单 → ControlCenterActivity。
 * SDK 的登录状态是静态的，每个类只登录一次（每类一个测试，surefire 每类新 JVM）。
 */
public abstract class CentreTestCase extends GameTestCase {

    protected GameActivity login(String uname) throws Exception {
        GameActivity act = startGameInited();
        addAccount(uname, "pass01");
        loginWith(act, uname, "pass01");
        return act;
    }

    /** 点悬浮球，在菜单里点一项，启动菜单要开的个人中心，返回其根视图 */
    protected static View openCentre(GameActivity act, String item) throws Exception {
        clickMenu(act, item);
        Intent intent = shadowOf(act).getNextStartedActivity();
        ControlCenterActivity centre = Robolectric.buildActivity(ControlCenterActivity.class, intent).setup().get();
        settleViews();
        return centre.getWindow().getDecorView();
    }

    /** 点悬浮球，返回弹出的菜单 */
    protected static View menu(GameActivity act) throws Exception {
        settle();
        click(YJFloatView.getInstance().getContentView(), "img_floatwindows");
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return menu.getContentView();
    }

    /** 点悬浮球，点菜单里（可见的）一项 */
    protected static void clickMenu(GameActivity act, String item) throws Exception {
        View menu = menu(act);
        assertEquals(item, View.VISIBLE, view(menu, item).getVisibility());
        click(menu, item);
    }

    /** 内嵌视图切换是延时 10ms 投递的 */
    protected static void settleViews() throws Exception {
        settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    protected static String text(View root, String idName) {
        return ((TextView) view(root, idName)).getText().toString();
    }
}
