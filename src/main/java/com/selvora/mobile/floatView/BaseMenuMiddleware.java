/*
 * Shares the wiring behind a floating-window menu. Collaborators and listeners are injected
 * through setters, and createMenu then builds a MenuPageContainer, hands it the activity, float
 * view, dismiss listener and action listener, and records it as currentMenu. startToMenuActivity
 * saves its Bundle in menuExtra before launching the subclass's Intent, so a later
 * showActivityMenu call can pass those extras to the menu it builds. The class is also its own
 * open and dismiss listener, relaying each event to the listener set from outside.
 */
package com.selvora.mobile.floatView;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.selvora.common.Log;
import com.selvora.game.sdk.base.IActionListener;
import com.selvora.mobile.floatView.page.MenuPageContainer;

/**
 * 浮窗菜单中间层抽象实现类
 * */
public abstract class BaseMenuMiddleware implements IMenuMiddleware,
        IMenu.OnMenuDismissListener, IMenu.OnMenuOpenListener {
    protected Context context;
    protected IFloatView floatView;
    /**
     * Assigned only by createMenu and never cleared in this class, so isCreatedMenu stays true
     * after a dismissal.
     */
    protected IMenu currentMenu;
    /**
     * Arguments saved by startToMenuActivity and read by showActivityMenu; stays null until an
     * Intent has actually been started.
     */
    protected Bundle menuExtra;
    private IMenu.OnMenuDismissListener dismissListener;
    private IMenu.OnMenuOpenListener openListener;
    private IActionListener actionListener;
    /**
     * Only LAUNCH_DEFAULT and LAUNCH_START_ACTIVITY change behaviour here: the first lets
     * getPageContainerMenu build a menu, and the second makes onMenuOpen notify the float view.
     */
    private int launchType = LAUNCH_DEFAULT;
    protected int gravity;

    protected BaseMenuMiddleware() {
    }

    /**
     * 设置上下文
     * */
    @Override
    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * 设置浮窗控制对象
     * */
    @Override
    public void setFloatView(IFloatView floatView) {
        this.floatView = floatView;
    }

    /**
     * 设置事件触发器
     * */
    @Override
    public void setActionListener(IActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * 设置浮窗菜单关闭事件侦听器
     * */
    @Override
    public void setDismissListener(IMenu.OnMenuDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    /**
     * 设置浮窗菜单打开事件侦听器
     * */
    @Override
    public void setOpenListener(IMenu.OnMenuOpenListener openListener) {
        this.openListener = openListener;
    }

    /**
     * 设置菜单方位
     * */
    @Override
    public void setGravity(int gravity){
        this.gravity = gravity;
    }

    /**
     * 返回最近创建的菜单对象
     * */
    public IMenu getCurrentMenu() {
        return currentMenu;
    }

    /**
     * 启动到菜单页面Activity
     * @param activity
     *      启动的宿主Activity
     * @param args
     *      启动参数
     * */
    public void startToMenuActivity(Activity activity, Bundle args) {
        // A null Intent makes the call a no-op, and menuExtra keeps its previous value.
        Intent intent = getMenuActivityIntent(activity, args);
        if ( intent != null ) {
            menuExtra = args;
            activity.startActivity(intent);
            // Only a positive resource id replaces the default transition; 0 is passed for the
            // exit animation.
            if ( getEnterAnim() > 0 )
                activity.overridePendingTransition(getEnterAnim(), 0);
        }
    }
    /**
     * 0 means no custom animation; subclasses can override this to return an anim resource id.
     */
    public int getEnterAnim() {
        return 0;
    }
    public int getExitAnim() {
        return 0;
    }

    /**
     * 显示Activity菜单
     * */
    @Override
    public IMenu showActivityMenu(Activity activity,
                                  IMenu.OnMenuDismissListener defaultDismissListener) {
        // The caller's listener, not this middleware, receives this menu's dismissal.
        IMenu menu = createMenu(activity, defaultDismissListener);
        menu.setExtra(menuExtra);
        menu.setLimitTime(3);
        menu.cancelTimerLimit();
        ((MenuPageContainer)menu).show(activity);
        return menu;
    }

    @Override
    public IMenu getPageContainerMenu(Activity activity) {
        // Any other launch type yields null. In the default case this middleware is the dismiss
        // listener, so a dismissal reaches onMenuDismiss and then the outside listener.
        return launchType == LAUNCH_DEFAULT ? createMenu(activity, this) : null;
    }
    @Override
    public boolean isCreatedMenu() {
        return currentMenu != null;
    }

    /**
     * 创建显示菜单对象
     * @param activity
     *      宿主Activity
     * @param dismissListener
     *      菜单关闭事件侦听器，此事件侦听器同时也会传给底层菜单容器
     * @return 菜单对象
     * */
    protected IMenu createMenu(Activity activity,
                               IMenu.OnMenuDismissListener dismissListener) {
        // The casts below require getMenuInstance to return a MenuPageContainer; otherwise a
        // ClassCastException is thrown.
        IMenu menu = getMenuInstance();
        ((MenuPageContainer)menu).setActivity(activity); //设置activity
        ((MenuPageContainer)menu).setFloatView(floatView);
        ((MenuPageContainer)menu).setDismissListener(dismissListener);
        ((MenuPageContainer)menu).setActionListener(actionListener);
        // Replaces any earlier reference, and the previous menu is not dismissed here.
        currentMenu = menu;
        return menu;
    }

    /**
     * 返回菜单对象实例
     * */
    protected IMenu getMenuInstance(){
        // Overrides must still return a MenuPageContainer, because createMenu and showActivityMenu
        // cast to it.
        return new MenuPageContainer();
    }

    /**
     * 设置当前模块的当前启动的模式
     * */
    public void setLaunchType(int launchType){
        this.launchType = launchType;
    }
    public int getLaunchType(){
        return launchType;
    }

    /**
     * 当浮窗菜单开启时调用
     * */
    @Override
    public void onMenuOpen(IMenu menu) {
        Log.d("show menu, current type==" + launchType);
        // The outside listener runs first. In LAUNCH_START_ACTIVITY mode, floatView and its click
        // listener must already be non-null.
        if (openListener != null) {
            openListener.onMenuOpen(menu);
        }
        if (launchType == LAUNCH_START_ACTIVITY) {
            floatView.getFloatViewClickListener().onPopShow();
        }
    }

    /**
     * 当浮窗菜单关闭时调用
     * */
    @Override
    public void onMenuDismiss(IMenu menu) {
        Log.d("close menu");
        if (dismissListener != null)
            dismissListener.onMenuDismiss(menu);
    }

    /**
     * 返回启动Intent
     * @param activity
     *      启动的宿主Activity
     * @param args
     *      启动参数
     * */
    protected abstract Intent getMenuActivityIntent(Activity activity, Bundle args);
}
