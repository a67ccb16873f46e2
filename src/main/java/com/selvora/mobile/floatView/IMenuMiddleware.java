/*
 * Defines the layer between the floating icon and its menu. It receives the context, float view,
 * listeners and gravity, then either builds a menu in place or launches a menu Activity and builds
 * the menu there. The launch type chooses between these two paths, and the open and dismiss
 * callbacks let the middleware relay menu events onward.
 */
package com.selvora.mobile.floatView;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.selvora.game.sdk.base.IActionListener;

/**
 * 浮窗菜单中间层接口
 * */
public interface IMenuMiddleware {
    /**
     * In BaseMenuMiddleware, LAUNCH_START_ACTIVITY makes getPageContainerMenu return null and
     * makes onMenuOpen call onPopShow on the float view's click listener.
     */
    public static final int LAUNCH_DEFAULT = 0;
    public static final int LAUNCH_START_ACTIVITY = 1;

    /**
     * 设置上下文
     * */
    void setContext(Context context);

    /**
     * 设置浮窗控制对象
     * */
    void setFloatView(IFloatView floatView);

    /**
     * 设置浮窗事件侦听器
     * */
    void setActionListener(IActionListener actionListener);

    /**
     * 设置浮窗菜单关闭事件侦听器
     * */
    void setDismissListener(IMenu.OnMenuDismissListener dismissListener);

    /**
     * 设置浮窗菜单打开事件侦听器
     * */
    void setOpenListener(IMenu.OnMenuOpenListener openListener);

    /**
     * 设置菜单方位
     * */
    void setGravity(int gravity);

    /**
     * 返回当前的菜单对象
     * */
    IMenu getCurrentMenu();

    /**
     * 启动到菜单页面Activity
     * @param activity
     *      启动的宿主Activity
     * @param args
     *      启动参数
     * */
    void startToMenuActivity(Activity activity, Bundle args);

    /**
     * 返回进入浮窗动画
     * */
    int getEnterAnim();

    /**
     * 返回退出浮窗动画
     * */
    int getExitAnim();

    /**
     * 显示Activity菜单
     * */
    IMenu showActivityMenu(Activity activity,
                           IMenu.OnMenuDismissListener defaultDismissListener);

    /**
     * 返回页面容器菜单
     * */
    IMenu getPageContainerMenu(Activity activity);

    /**
     * 是否已创建浮窗菜单
     * */
    boolean isCreatedMenu();
    /**
     * 设置当前模块的当前启动的模式
     * */
    void setLaunchType(int launchType);
    int getLaunchType();

    /**
     * 当浮窗菜单开启时调用
     * */
    void onMenuOpen(IMenu menu);

    /**
     * 当浮窗菜单关闭时调用
     * */
    void onMenuDismiss(IMenu menu);
}
