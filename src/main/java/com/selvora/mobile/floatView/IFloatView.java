/*
 * Declares the control surface of the floating icon. It covers position, size and screen metrics,
 * show and hide with a delay, red-dot state, lifecycle hooks, and per-item menu state such as
 * visibility, status and tip numbers. Per its contract, startFloatView is called each time the
 * icon is shown, and onDestroyFloatView is called when it is torn down. Session data such as the
 * current user, game id and SDK extension component is held through paired setters and getters.
 * BaseMenuMiddleware obtains the click listener from it to report that a menu has popped up.
 */
package com.selvora.mobile.floatView;

import android.app.Activity;
import android.graphics.Point;
import android.os.Bundle;

import com.selvora.game.sdk.base.IActionListener;
import com.selvora.game.sdk.base.IExtensionComponent;
import com.selvora.game.sdk.base.ILoginCredentials;
import com.selvora.mobile.floatView.listener.IFloatViewClickListener;
import com.selvora.mobile.floatView.listener.IFloatViewTouchListener;

/**
 * 浮窗控制接口
 * */
public interface IFloatView {
    //浮窗贴边显示的位置
    public static final int GRAVITY_LEFT = 10013;
    public static final int GRAVITY_RIGHT = 10022;

    public static final int DEFAULT_AUTO_ZOOM_TIME = 3;

    /**
     * The item codes are distinct multiples of 0x10, from 0x10 to 0x60. They are passed as
     * menuItem to setMenuVisible, changeMenuStatus, notifyMenuItemChanged, setMenuTipNumber and
     * the matching getters.
     */
    public static final int MENU_ITEM_ACCOUNT = 0x10;//账户信息
    public static final int MENU_ITEM_MESSAGE = 0x20;//消息
    public static final int MENU_ITEM_GIFT = 0x30; //礼包
    public static final int MENU_ITEM_CUSTOMER_SERVICE = 0x40; //客服
    public static final int MENU_ITEM_WEIXIN = 0x50;//微信
    public static final int MENU_ITEM_EXT = 0x60;//扩展菜单

    /**
     * 获得当前的悬浮窗的View类型
     */
    public int getViewType();
    /**
     * 设置悬浮窗的View类型
     * @param viewType View类型
     */
    public void setViewType(int viewType);
    /**
     * 是否允许裁切屏幕外面的View
     * @return true  : 允许裁切
     *          false : 不允许裁切
     */
    public boolean isClippingEnabled();

    /**
     * 加载浮窗默认图标
     */
    public void loadNormalIcon();
    /**
     * 更新浮窗显示的状态，在给定时间内浮窗显示或消失
     * @param isShow 状态
     * @param showDelayTime 状态持续的时间
     */
    public void changeFloatViewState(final boolean isShow, final int showDelayTime);
    /**
     * 设置浮窗是否显示红点
     */
    public void setRedPoint(boolean isShow);
    /**
     * Counterpart of setRedPoint.
     */
    public boolean isShowRedPoint();
    /**
     * 移动浮窗
     * @param x 移动的坐标
     * @param y 移动的坐标
     * @param toAnimation 是否有动画效果
     */
    public void moveTo(int x, int y, boolean toAnimation);
    /**
     * 获取浮窗的初始高度
     */
    public int getIconHeight();
    /**
     * 获取浮窗的初始宽度
     */
    public int getIconWidth();
    /**
     * 获取浮窗的左边坐标
     */
    public int getIconLeft();
    /**
     * 浮窗每次显示时必须调用
     * @param activity 浮窗所依赖的Activity对象
     * @param actionListener 事件侦听器
     */
    public void startFloatView(Activity activity, IActionListener actionListener);
    /**
     * 浮窗销毁时调用
     */
    public void onDestroyFloatView();
    /**
     * 刷新状态
     * */
    public void refreshStatus();
    /**
     * 返回浮窗对外单击侦听器
     * */
    public IFloatViewClickListener getFloatViewClickListener();
    /**
     * 返回浮窗触摸事件管理器
     * */
    public IFloatViewTouchListener getFloatViewTouchListener();
    /**
     * 返回浮窗位置
     * */
    public Point getPosition();
    /**
     * 返回浮窗菜单显示高度
     * */
    public int getMenuHeight();
    /**
     * 设置浮窗显示时SDK的调用参数
     * */
    public void setExtension(Bundle extension);

    /**
     * Paired calls that take no arguments, so they act on the activity and listener supplied
     * earlier to startFloatView.
     */
    public void pause();
    public void resume();

    /**
     * 显示或隐藏浮窗某个菜单项
     * */
    public void setMenuVisible(int menuItem, boolean visible);

    /**
     * 返回浮窗某个菜单项是否显示
     * */
    public boolean getMenuVisible(int menuItem);

    /**
     * 更新浮窗某个菜单项的状态
     * */
    public void changeMenuStatus(int menuItem, boolean status);

    /**
     * 返回某个菜单项的状态
     * */
    public boolean getMenuStatus(int menuItem);

    /**
     * 通知浮窗某个菜单项状态已经更新
     * */
    public void notifyMenuItemChanged(int menuItem, boolean visible, boolean status);

    /**
     * 设置浮窗某个菜单项的提示数字
     * */
    public void setMenuTipNumber(int menuItem, int number);

    /**
     * 获取浮窗某个菜单项的提示数字
     * */
    public int getMenuTipNumber(int menuItem);

    /**
     * 设置当前游戏id
     */
    void setCurrentGameId(int id);

    /**
     * 获取当前游戏id
     */
    int getCurrentGameId();

    /**
     * 返回当前登录的用户
     * */
    public ILoginCredentials getCurrentUser();

    /**
     * 设置当前登录的用户
     * */
    public void setCurrentUser(ILoginCredentials user);

    /**
     * 设置浮窗事件侦听器
     * */
    public void setActionListener(IActionListener actionListener);

    /**
     * 返回屏幕X轴偏移量
     * */
    public int getScreenOffsetX();
    /**
     * 返回屏幕宽度
     * */
    public int getScreenWidth();
    /**
     * 返回屏幕高度
     * */
    public int getScreenHeight();
    /**
     * 设置关联的SDK扩展组件
     * */
    public void setSDKExtComponent(IExtensionComponent extComponent);

    /**
     * 返回设置的扩展组件
     * */
    public IExtensionComponent getSDKExtComponent();

    /**
     * 是否更新新手引导
     * @param isFloatIconSmall 浮窗是否是缩放状态
     */
    public void updateGuideView(boolean isFloatIconSmall);

    /**
     * 设置当菜单打开时事件侦听器
     * */
    public void setOpenMenuListener(IMenu.OnMenuOpenListener openMenuListener);
}
