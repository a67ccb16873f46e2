/*
 * Abstracts a floating-window menu that can be shown at a location, dismissed, refreshed item by
 * item, and given a limit timer after closing. Items are addressed by position here, whereas
 * IFloatView addresses them by MENU_ITEM codes. Nested listener interfaces carry open and dismiss
 * events, and BaseMenuMiddleware implements both and relays them.
 */
package com.selvora.mobile.floatView;

import android.os.Bundle;
import android.view.View;

import com.selvora.game.sdk.base.IActionListener;
import com.selvora.mobile.widget.FlowRadioGroup;

import java.util.Map;

public interface IMenu {
    /**
     * Plain int codes, all distinct from one another and from IFloatView's GRAVITY values.
     */
    public static final int POPSHOW_LEFT = 100023;
    public static final int POPSHOW_RIGHT = 10003;
    public static final int MODE_DRAWER = 100;
    public static final int MODE_DIALOG = 101;
    public static final int MODE_NAVBAR = 102;

    /**
     * Receives the menu that closed. createMenu registers either the middleware itself or the
     * caller's listener.
     */
    interface OnMenuDismissListener {
        void onMenuDismiss(IMenu menu);
    }

    interface OnMenuOpenListener {
        void onMenuOpen(IMenu menu);
    }
    /**
     * 关闭菜单
     * */
    void dismiss();

    /**
     * 显示菜单
     * */
    void showAtLocation(View parent, int gravity, int x, int y);

    /**
     * 设置菜单是否自动关闭
     * */
    void setAutoClose(boolean autoClosed);

    /**
     * 设置浮窗事件侦听器
     * */
    void setActionListener(IActionListener actionListener);

    /**
     * 刷新菜单界面
     * */
    void refreshView();

    /**
     * 通知菜单某项数据更改
     * */
    void notifyItem(int pos);

    /**
     * 更新菜单单一项状态
     * */
    void updateItemStatus(int pos, boolean res);

    /**
     * 更新菜单单一项是否显示
     * */
    void setItemVisible(int pos, boolean isVisibility);

    /**
     * 刷新浮窗红点
     * */
    void refreshFloatViewRedTip();

    /**
     * 设置浮窗菜单某个菜单项提示数量
     * */
    void setTipNumber(int pos, int number);

    /**
     * 是否点击菜单
     * */
    boolean isClickMenu();

    /**
     * 重置点击菜单状态
     * */
    void resetClickMenu();

    /**
     * 菜单关闭后的限制计时
     * */
    int getLimitTime();

    /**
     * 设置限制计时
     * @param t
     *      计时值
     */
    void setLimitTime(int t);

    /**
     * 取消限制计时
     * */
    void cancelTimerLimit();

    /**
     * 菜单宽度
     * @return 自适应宽度
     */
    int getMenuWidth();

    /**
     * 菜单高度
     * @return 自适应高度
     */
    int getMenuHeight();

    /**
     * 设置菜单宽度
     * @param width
     *      菜单显示宽度(用WRAP_CONTENT表示自适应)
     */
    void setContentWidth(int width);

    /**
     * 设置定制的动画
     * */
    void setMenuAnim(int animStyle);

    /**
     * 显示模式
     * @return 模式
     */
    int getShowMode();


    /**
     * When enabled, the menu may extend past the screen edges; see IFloatView.isClippingEnabled.
     */
    void setClippingEnabled(final boolean enabled);

    boolean isShowing();


    /**
     * 设置扩展参数
     * */
    void setExtra(Bundle extra);

    Map<View, FlowRadioGroup.GroupParams> getMenuGroupParams();
}
