/*
 * Base for a floating menu shown through the base fragment's dialog methods; it answers most of
 * the menu interface with fixed values or no-ops. Closing by dismiss or by cancel starts a short
 * countdown in limitTime and then notifies the dismiss listener; callers read the countdown with
 * getLimitTime and stop it with cancelTimerLimit. setExtra takes a bundle carrying the float
 * window data, which getWxConfig later reads.
 */
package com.selvora.mobile.floatView.page;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.selvora.common.Log;
import com.selvora.game.sdk.net.model.FloatWinInfoData;
import com.selvora.mobile.floatView.IFloatView;
import com.selvora.mobile.floatView.IMenu;
import com.selvora.mobile.fragment.YJBaseFragment;

import java.util.Timer;
import java.util.TimerTask;

public abstract class BaseMenuPageContainer extends YJBaseFragment implements View.OnClickListener, IMenu {
    protected Activity activity;
    protected IFloatView floatView;
    protected FloatWinInfoData floatWinInfo;
    /**
     * 定时器，菜单关闭后递减 limitTime
     */
    private Timer mTimerLimit;
    /**
     * Set to 3 on close and lowered by one at 0, 100 and 200 ms, so it reaches 0 about 200 ms
     * after closing; it keeps going below zero until cancelTimerLimit is called.
     */
    private int limitTime = 0;
    private OnMenuDismissListener dismissListener;

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the window size is applied again each time the menu is shown.
        resetWindowSize();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        onMenuClose();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        onMenuClose();
    }

    /**
     * Reached from both dismiss and cancel; the countdown task runs on the Timer's own thread, not
     * the UI thread.
     */
    protected void onMenuClose() {
        limitTime = 3;
        mTimerLimit = new Timer();
        mTimerLimit.schedule(new TimerTask() {
            public void run() {
                limitTime--;
            }
        }, 0, 100);

        if (dismissListener != null) {
            dismissListener.onMenuDismiss(this);
        }
    }

    protected int getMaxItemPage() {
        return 3;
    }

    public void setFloatView(IFloatView floatView) {
        this.floatView = floatView;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setDismissListener(OnMenuDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    @Override
    public int getMenuWidth() {
        return 0;
    }

    @Override
    public int getMenuHeight() {
        return 0;
    }

    @Override
    public void setContentWidth(int contentWidth) {

    }

    @Override
    public void setMenuAnim(int anim) {
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // Parent view, gravity and offsets are ignored; only the stored activity decides where the
        // menu shows, and with none set the call only logs a warning.
        if (activity == null) {
            Log.w("current activity is null");
        } else {
            show(activity);
        }
    }

    @Override
    public final int getShowMode() {
        // Fixed mode code; final, so subclasses cannot change it.
        return 102;
    }

    @Override
    public boolean isClickMenu() {
        return true;
    }

    @Override
    public void resetClickMenu() {

    }

    @Override
    public void setExtra(Bundle extra) {
        this.setArguments(extra);
        // A null bundle clears floatWinInfo; otherwise the value under "floatWinInfo" is cast, so
        // it must be a FloatWinInfoData or null. refreshView then runs with the new data.
        this.floatWinInfo = extra == null ? null : (FloatWinInfoData) extra.getSerializable("floatWinInfo");
        this.refreshView();
    }

    @Override
    public void cancelTimerLimit() {
        if (mTimerLimit != null) {
            mTimerLimit.cancel();
        }
    }

    @Override
    public int getLimitTime() {
        return limitTime;
    }

    @Override
    public void setLimitTime(int limitTime) {
        this.limitTime = limitTime;
    }

    @Override
    public void setClippingEnabled(boolean ignoreCutout) {

    }

    @Override
    public void setAutoClose(boolean autoClose) {

    }

    protected final FloatWinInfoData.WxConfig getWxConfig() {
        // Null both when no float window data was set and when that data has no config.
        return floatWinInfo == null || floatWinInfo.wxConfig == null ? null : floatWinInfo.wxConfig;
    }
}
