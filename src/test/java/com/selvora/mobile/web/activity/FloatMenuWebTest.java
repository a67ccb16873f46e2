package com.selvora.mobile.web.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selvora.mobile.floatView.YJFloatView;
import com.selvora.platform.PlatformServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;

/**
 * 悬浮窗菜单的扩展项（对话框模式 YJSDK_GAME_TYPE=1）→ Utils.openWebActivity → SDKWebActivity
 */
@RunWith(RobolectricTestRunner.class)
public class FloatMenuWebTest extends WebTestCase {

    /** 视图树里第一个可点的视图（悬浮球图标） */
    private static View clickable(View v) {
        if (v.hasOnClickListeners()) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View c = clickable(((ViewGroup) v).getChildAt(i));
            if (c != null) return c;
        }
        return null;
    }

    @Test
    public void extMenuItemOpensSdkWebPage() throws Exception {
        // 对话框模式：清单 meta-data YJSDK_GAME_TYPE=1（SDK 启动时已读入的那份也改）
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(pkg)
                .applicationInfo.metaData.putInt("YJSDK_GAME_TYPE", 1);
        Class<?> manager = Class.forName("com.selvora.game.sdk.SDKManager");
        Method getManager = manager.getDeclaredMethod("getManager");
        Method getMetaData = manager.getDeclaredMethod("getMetaData");
        getManager.setAccessible(true);
        getMetaData.setAccessible(true);
        ((Bundle) getMetaData.invoke(getManager.invoke(null))).putInt("YJSDK_GAME_TYPE", 1);
        PlatformServer.Handler game = server.route("/api/game/index.php");
        server.handle("/api/game/index.php", req -> {
            JsonObject o = JsonParser.parseString(game.handle(req)).getAsJsonObject();
            if ("floatwin_info".equals(req.get("action"))) {
                o.getAsJsonObject("data").getAsJsonObject("ext_menu").addProperty("link", HOST + "/event.html");
            }
            return o.toString();
        });
        GameActivity act = startGameInited();
        addAccount("floatuser1", "secret1");
        loginWith(act, "floatuser1", "secret1");
        settle();
        // 点悬浮球 → 菜单 → 扩展项
        clickable(YJFloatView.getInstance().getContentView()).performClick();
        settle();
        PopupWindow menu = (PopupWindow) YJFloatView.getInstance().getFloatViewClickListener().getCurrentMenu();
        click(menu.getContentView(), "gr_rbtn_float_ext_menu");
        Intent web = lastStarted(act);
        assertEquals(SDKWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(HOST + "/event.html", web.getStringExtra(SDKWebActivity.SDK_LOAD_URL));
        assertEquals("floatuser1", web.getStringExtra("user_name"));
    }
}
