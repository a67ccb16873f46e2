/*
 * Opens and closes the floating icon's popup menus and reports their shown and hidden state to a
 * Handler as message codes. A click enters onClick. In show modes 101 and 102, one left menu is
 * created lazily and shown as a dialog whose width comes from the theme or from dimension
 * resources. In any other mode, left and right menus are created, and handlePosition toggles the
 * one that matches the current gravity, placing it beside the icon with the offsets from
 * setupOffset. Every show passes through the six-argument showMenu, which posts 10020 and starts a
 * 100 ms timer that posts 10026 after 50 ticks unless cancelTimer runs first; dismissals post
 * 10025.
 */
package com.selvora.mobile.floatView.listener;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.selvora.common.ResLoader;
import com.selvora.game.sdk.base.IActionListener;
import com.selvora.mobile.floatView.IFloatView;
import com.selvora.mobile.floatView.IMenu;
import com.selvora.mobile.floatView.IMenuMiddleware;
import com.selvora.mobile.floatView.YJMenu;
import com.selvora.mobile.floatView.page.MenuPageContainer;
import com.selvora.theme.ITheme;
import com.selvora.theme.YJThemeFactory;

import java.util.Timer;
import java.util.TimerTask;

public class YJFloatMenuOnClickListener implements IFloatViewClickListener, IMenu.OnMenuDismissListener {
    protected Context mContext;
    protected IFloatView mFloatView;
    /**
     * Chooses which of the two side menus handlePosition toggles; setGravity changes it.
     */
    protected int mGravity = IFloatView.GRAVITY_LEFT;
    protected Handler mHandler;
    /**
     * Horizontal gaps between the icon position and the menu, computed in setupOffset.
     */
    protected int leftOffset;
    protected int rightOffset;
    protected IActionListener mActionListener;
    protected IMenu.OnMenuOpenListener menuOpenListener;
    private boolean mIsPopShow = false;
    private View mParentView;
    private Timer mTimer;
    /**
     * Number of 100 ms timer ticks since the last start; it is reset to 0 on both start and
     * cancel.
     */
    private int mCnt;
    /**
     * Mode 100 uses side-anchored popups; 101 and 102 use one dialog-style left menu, and 102
     * builds it as a fragment container. The constructor replaces this default.
     */
    private int showMode = 100;
    private boolean isAutoClose = true;
    private IMenu mViewLeft;
    private IMenu mViewRight;


    public YJFloatMenuOnClickListener(Context context, Handler handler, IFloatView floatView, View parentView) {
        this.mContext = context;
        this.mHandler = handler;
        this.mFloatView = floatView;
        this.mParentView = parentView;
        showMode = getShowMode();
        // Only mode 100 closes menus directly in autoDismiss; the other modes post 10027 instead.
        isAutoClose = showMode == 100 ? true : false;
        setupOffset();

    }

    private void setupOffset() {
        int off = getMenuOffset();
        int floatViewWidth = mFloatView.getIconWidth();
        // Example: with icon width 100 and offset 25, leftOffset is 75 and rightOffset is 25.
        leftOffset = floatViewWidth / 2 + off;
        rightOffset = floatViewWidth / 2 - off;
    }

    protected int getMenuOffset() {
        return 25;
    }

    public boolean isAutoClose() {
        return isAutoClose;
    }

    protected int getShowMode() {
        return isSupportDialogMode() ? YJThemeFactory.get().getFloatViewMenuMode() : 100;
    }

    @Override
    public int getMenuHeight() {
        return this.mViewLeft == null ? 0 : this.mViewLeft.getMenuHeight();
    }

    @Override
    public void setActionListener(IActionListener actionListener) {
        this.mActionListener = actionListener;
    }

    @Override
    public void setGravity(int gravity) {
        this.mGravity = gravity;
    }

    @Override
    public void setPopToHint(boolean isDefaultHint) {
        this.mIsPopShow = !isDefaultHint;
        if (isDefaultHint) {
            // Passing true also closes both menus if they are showing.
            close(IFloatView.GRAVITY_LEFT);
            this.close(IFloatView.GRAVITY_RIGHT);
        }
    }

    private void close(int gravity) {
        if (gravity == IFloatView.GRAVITY_LEFT) {
            if (this.mViewLeft != null && this.mViewLeft.isShowing()) {
                this.mViewLeft.dismiss();
            }
        } else {
            if (this.mViewRight != null && this.mViewRight.isShowing()) {
                this.mViewRight.dismiss();
            }
        }
    }

    @Override
    public void startTimer() {
        mCnt = 0;
        // Cancelling the old timer keeps a single countdown running, so repeated shows restart the
        // five seconds rather than stacking timers.
        if (mTimer != null) {
            mTimer.cancel();
        }
        this.mTimer = new Timer();
        // The task runs on the Timer's background thread, so it only posts a message. With 0 delay
        // and a 100 ms period, the 50th tick, about five seconds later, posts 10026 with obj true
        // and stops the timer.
        this.mTimer.schedule(new TimerTask() {
            public void run() {
                YJFloatMenuOnClickListener.this.mCnt++;
                if (YJFloatMenuOnClickListener.this.mCnt >= 50) {
                    Message msg = YJFloatMenuOnClickListener.this.mHandler.obtainMessage();
                    msg.obj = Boolean.valueOf(true);
                    msg.what = 10026;
                    YJFloatMenuOnClickListener.this.mHandler.sendMessage(msg);
                    YJFloatMenuOnClickListener.this.cancelTimer();
                }
            }
        }, 0, 100);
    }

    @Override
    public void cancelTimer() {
        if (this.mTimer != null) {
            this.mTimer.cancel();
        }
        this.mCnt = 0;
    }

    @Override
    public void menuAutoDismiss() {
        autoDismiss(this.mViewLeft);
        autoDismiss(this.mViewRight);
    }

    /**
     * A null menu is skipped. Outside auto-close mode, 10027 is posted once for each non-null
     * menu, so it can be sent twice.
     */
    private void autoDismiss(IMenu view) {
        if (view != null) {
            if (isAutoClose()) {
                view.dismiss();
            } else {
                this.mHandler.sendEmptyMessage(10027);
            }
        }
    }

    @Override
    public void update() {
        if (this.mViewLeft != null || this.mViewRight != null) {
            close(IFloatView.GRAVITY_LEFT);
            this.close(IFloatView.GRAVITY_RIGHT);
        }
    }

    @Override
    public void setExtension(Bundle extension) {
        // Extras reach only the left menu and only in dialog modes; the menu is created first if
        // needed so the extras are not lost.
        if (showMode == 101 || showMode == 102) {
            this.mViewLeft = getMenu(100023, this.mViewLeft);
            if (this.mViewLeft != null)
                this.mViewLeft.setExtra(extension);
        }
    }

    @Override
    public void setOpenMenuListener(IMenu.OnMenuOpenListener listener) {
        this.menuOpenListener = listener;
    }

    @Override
    public IMenu getCurrentMenu() {
        IMenu view = null;
        // If both menus are showing, the left one is returned; null is returned when none is
        // showing.
        if (this.mViewLeft != null
                || this.mViewRight != null) {
            if (this.mViewLeft != null && this.mViewLeft.isShowing()) {
                view = this.mViewLeft;
            } else if (this.mViewRight != null && this.mViewRight.isShowing()) {
                view = this.mViewRight;
            }
        }
        return view;
    }

    @Override
    public boolean isSupportDialogMode() {
        return true;
    }

    @Override
    public void destroy() {
        closeShowingMenu(this.mViewLeft);
        closeShowingMenu(this.mViewRight);
    }

    private void closeShowingMenu(IMenu view) {
        if (view != null && view.isShowing()) {
            view.dismiss();
        }
    }

    @Override
    public final void onClick(View v) {
        this.mFloatView.updateGuideView(false);
        if (showMode == 101 || showMode == 102) {
            // In dialog modes a click while the menu is showing does nothing; it does not toggle
            // it closed.
            if (mViewLeft == null || !mViewLeft.isShowing()) {
                this.mViewLeft = getMenu(100023, this.mViewLeft);
                showDialogMenu(this.mViewLeft);
            }
        } else {
            // Both menus are built even though only one is shown, because handlePosition sets
            // clipping on both and sizes the right menu by the left menu's width.
            this.mViewLeft = getMenu(100023, this.mViewLeft);
            this.mViewRight = getMenu(10003, this.mViewRight);
            handlePosition();
        }

    }

    protected void showDialogMenu(IMenu menu) {
        ITheme theme = YJThemeFactory.get();
        int[] widthSize = theme.getFloatViewWindowSize();
        int gravity = theme.getFloatViewWindowGravity();
        int contentWidth;
        if (widthSize != null && widthSize.length > 0) {
            contentWidth = widthSize[0];
        } else {
            // Fallback width is the dialog width dimension plus ten times the elevation dimension.
            // Example: 300 px plus 10 × 4 px gives 340 px.
            contentWidth = this.mContext.getResources().getDimensionPixelSize(
                    ResLoader.get(this.mContext).dimen("yj_floatview_menu_dialog_width_size"))
                    + this.mContext.getResources().getDimensionPixelSize(
                    ResLoader.get(this.mContext).
                            dimen("yj_bg_dialog_elevation_size")) * 2 * 5;
        }
        // Gravity 0 selects the scale animation style rather than a horizontal slide.
        int anim = getMenuAnim(0);
        showMenu(menu, gravity, 0, 0, anim, contentWidth);
    }

    private IMenu getMenu(int type, IMenu menuView) {
        // A cached menu is reused as is, so the action listener is attached only at creation; a
        // later setActionListener does not reach menus already built.
        if (menuView == null) {
            menuView = type == 100023 ? getLeftMenu() : getRightMenu();
            if (menuView != null) {
                menuView.setActionListener(this.mActionListener);
            }
        }

        return menuView;
    }

    protected IMenu getLeftMenu() {
        IMenu menu;
        // Queries the theme again instead of reading the cached showMode.
        if (getShowMode() == 102) {
            menu = createFragmentMenu(100023);
        } else {
            // Only the left menu receives the show mode and the auto-close flag.
            menu = new YJMenu(this.mContext, this, this.mFloatView, 100023, showMode);
            menu.setAutoClose(isAutoClose());
        }
        return menu;
    }

    protected IMenu getRightMenu() {
        IMenu menu;
        if (getShowMode() == 102) {
            menu = createFragmentMenu(10003);
        } else {
            menu = new YJMenu(this.mContext, this, this.mFloatView, 10003);
        }
        return menu;
    }

    protected IMenu createFragmentMenu(int gravity) {
        MenuPageContainer container = new MenuPageContainer();
        // The context must be an Activity; any other context fails this cast.
        container.setActivity((Activity) this.mContext);
        container.setFloatView(this.mFloatView);
        container.setDismissListener(this);
        return container;
    }


    /**
     * Falls back to a fragment container when getMenuMiddlewareInstance gives null, which is
     * always the case here unless a subclass overrides it.
     */
    protected IMenu createMenuMiddlewareMenu(int type) {
        IMenu menu;
        IMenuMiddleware menuMiddleware = getMenuMiddlewareInstance();
        if (menuMiddleware == null) {
            menu = createFragmentMenu(type);
        } else {
            menuMiddleware.setContext(this.mContext);
            menuMiddleware.setActionListener(this.mActionListener);
            menuMiddleware.setOpenListener(this.menuOpenListener);
            menuMiddleware.setFloatView(this.mFloatView);
            menuMiddleware.setGravity(type);
            menuMiddleware.setDismissListener(this);
            menu = menuMiddleware.getPageContainerMenu((Activity) this.mContext);
        }
        return menu;
    }

    protected IMenuMiddleware getMenuMiddlewareInstance() {
        return null;
    }

    private void handlePosition() {
        Point point = mFloatView.getPosition();
        // Both menus follow the icon's clipping setting before either is shown.
        mViewLeft.setClippingEnabled(mFloatView.isClippingEnabled());
        mViewRight.setClippingEnabled(mFloatView.isClippingEnabled());
        int x;
        switch (this.mGravity) {
            case IFloatView.GRAVITY_LEFT:
                // Tapping the icon while its menu is open closes it. Otherwise the menu opens only
                // when its limit time is zero or below; showMenu sets it to 3 after every show.
                if (mViewLeft != null && mViewLeft.isShowing()) {
                    mViewLeft.dismiss();
                } else {
                    if (mViewLeft.getLimitTime() <= 0) {
                        mFloatView.loadNormalIcon();
                        // Example: icon at x 0 with leftOffset 75 puts the menu at x 75, just
                        // right of the icon.
                        x = point.x + leftOffset;
                        showMenu(mViewLeft, x, point.y);
                    }
                }
                break;
            case IFloatView.GRAVITY_RIGHT:
                if (mViewRight != null && mViewRight.isShowing()) {
                    mViewRight.dismiss();
                } else {
                    if (mViewRight.getLimitTime() <= 0) {
                        mFloatView.loadNormalIcon();
                        // A rightOffset of zero is treated as not yet computed, and the offsets
                        // are derived again from the current icon width.
                        if (rightOffset == 0) {
                            setupOffset();
                        }
                        // The right menu ends near the icon. Example: point.x 1000, left menu
                        // width 400 and rightOffset 25 give x = 1000 − 375 = 625.
                        x = point.x - (mViewLeft.getMenuWidth() - rightOffset);
                        showMenu(mViewRight, x, point.y);
                    }
                }
                break;
        }
    }

    private void showMenu(IMenu menu, int x, int y) {
        // Gravity 51 is Gravity.TOP | Gravity.LEFT, so x and y are offsets from the parent's
        // top-left corner; width 0 leaves the content width unset.
        showMenu(menu, 51, x, y, getMenuAnim(menu == mViewLeft ? IFloatView.GRAVITY_LEFT : IFloatView.GRAVITY_RIGHT), 0);
    }

    protected final void showMenu(IMenu menu, int gravity, int x, int y, int anim, int widthSize) {
        // Shows when the context is not an Activity, or when the Activity is neither finishing nor
        // destroyed and the context is not restricted.
        if (!(mContext instanceof Activity) || !((Activity) mContext).isFinishing() && !((Activity) mContext).isDestroyed() && !mContext.isRestricted()) {
            // Subclasses can block the show here; then no listener call, no message and no timer
            // happen.
            if (interceptShow()) {
                return;
            }
            if (menuOpenListener != null) {
                menuOpenListener.onMenuOpen(menu);
            }
            menu.refreshView();
            menu.setMenuAnim(anim);
            menu.setContentWidth(widthSize);
            menu.showAtLocation(this.mParentView, gravity, x, y);
            // The limit time is set after showing, which blocks handlePosition from reopening this
            // menu until the limit is back at zero or below.
            menu.setLimitTime(3);
            menu.cancelTimerLimit();
            onPopShow();
        }
    }

    protected boolean interceptShow() {
        return false;
    }

    @Override
    public void onPopShow() {
        this.mIsPopShow = true;
        Message msg = this.mHandler.obtainMessage();
        msg.obj = Boolean.valueOf(true);
        msg.what = 10020;
        this.mHandler.sendMessage(msg);
        startTimer();
    }

    @Override
    public void onPopHide() {
        Message msg = this.mHandler.obtainMessage();
        msg.what = 10025;
        msg.obj = Boolean.valueOf(false);
        this.mHandler.sendMessage(msg);
    }

    @Override
    public void onMenuDismiss(IMenu menu) {
        // Every menu dismissal is reported only as a hide message; the auto-close timer keeps
        // running.
        onPopHide();
    }

    protected int getMenuAnim(int gravity) {
        String horizontal = "FloatViewPopAnimScale";
        // A positive gravity picks a horizontal style ending in "left" only when it equals
        // GRAVITY_LEFT, and "right" otherwise; 0 or negative keeps the scale style.
        if (gravity > 0) {
            horizontal = "FloatViewPopAnimHorizontal_";
            horizontal += gravity == IFloatView.GRAVITY_LEFT ? "left" : "right";
        }
        return ResLoader.get(this.mContext).style(horizontal);
    }
}
