/*
 * Contract for a pluggable extension to the floating-view menu, typed by an extension component.
 * It receives the float view and its root click listener, puts its own items into an IMenu, and
 * handles their clicks and icon status changes. It can also add extra Bundle data, change the
 * float view tip, and report menu item ids by adding them to a list passed in by the caller.
 */
package com.selvora.game.sdk.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.selvora.mobile.floatView.IFloatView;
import com.selvora.mobile.floatView.IMenu;

import java.util.List;
import java.util.Map;

public interface IExtensionMenuView<E extends IExtensionComponent> {

    void setupMenuView(View mFloatView, View.OnClickListener mFloatViewRootClickListener);

    void onDrawnMenuLayout(int width, int height);

    IMenu.OnMenuOpenListener getFloatViewMenuOpenListener();

    //扩展菜单的放置方法
    void putMenuItem(IMenu menu, Map menuItemMap);

    void disposeMenuItems(IFloatView iFloatView, IMenu menu);

    //浮标菜单的包厢UI回调事件
    void onMenuViewClick(View v, IActionContainer actionContainer);

    // 获取菜单界面包厢UI的参数
    Bundle putFloatViewExtra(Bundle bundle);

    void initMenuVisible(IFloatView iFloatView);

    void onLoadedFloatView(Activity activity, View tabMenuView);

    boolean changeFloatViewTip(IUI sdk, boolean show);

    boolean onFloatViewIconChanged(int menuItemId, int status);

    void addNotAutoChangeStatusItems(List<Integer> list);

}
