/*
 * Drags the floating icon with the finger and snaps it to the nearer side edge on release,
 * reporting through Handler messages. One shared instance holds the drag state: lastX and lastY
 * are the raw press point, mScreenX and mScreenY are the icon's resting position, and dx and dy
 * are its position during a drag. setFloatViewOnTouch has to run before any touch, because it
 * supplies the handler and float view and caches the screen size. On release, the message's what
 * is the edge gravity and obj tells whether the finger moved.
 */
package com.selvora.mobile.floatView.listener;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;

import com.selvora.mobile.floatView.IFloatView;

public class YJFloatViewTouchListener implements IFloatViewTouchListener {
    /**
     * Created on the first getInstance call and shared afterwards, so the drag state persists
     * across float views until onDestroy clears it.
     */
    private static YJFloatViewTouchListener instance;

    public static YJFloatViewTouchListener getInstance() {
        if (instance == null) {
            instance = new YJFloatViewTouchListener();
        }
        return instance;
    }

    private int lastX, lastY;
    private IFloatView mFloatView;
    /**
     * dx and dy hold the position during a drag; mScreenX and mScreenY hold the snapped position
     * that the next drag starts from.
     */
    private int screenWidth, screenHeight, dx, dy, mScreenX, mScreenY;
    private Handler mHander;
    /**
     * mIsSendMsg starts false, so moves are ignored until the first release sets it.
     */
    private boolean mIsSendMsg, mIsFloatSmall = false, mIsPopShow = false, mIsStartTimer = false;
    private Context mContext;

    // 是否记录上次位置
    private boolean isRecodePosition = false;
    private int recodeX, recodeY;
    private int mGravity = IFloatView.GRAVITY_LEFT;

    @Override
    public void setFloatViewOnTouch(Context context, Handler hander, IFloatView floatView) {
        this.mHander = hander;
        this.mFloatView = floatView;
        this.mContext = context;
        notifyChange();
    }


    @Override
    public void setFloatSmall(boolean isFloatSmall) {
        this.mIsFloatSmall = isFloatSmall;
    }

    @Override
    public boolean isRecodePosition() {
        return isRecodePosition;
    }

    @Override
    public void notifyChange() {
        // The size is cached here, so this must be called again whenever the screen size changes.
        screenWidth = mFloatView.getScreenWidth();
        screenHeight = mFloatView.getScreenHeight();
    }

    @Override
    public int getX() {
        return mScreenX;
    }

    @Override
    public int getY() {
        return mScreenY;
    }

    @Override
    public void setStartTimer(boolean flag) {
        mIsStartTimer = flag;
    }

    @Override
    public void setRecodePosition(boolean isRecodePosition, int recodeX, int recodeY) {
        this.isRecodePosition = isRecodePosition;
        this.recodeX = recodeX;
        this.recodeY = recodeY;

        // A recodeY of zero counts as no recorded y and leaves the current y untouched.
        if (recodeY != 0) {
            this.dy = recodeY;
            this.mScreenY = recodeY;
        }
    }

    @Override
    public void setPopShow(boolean isPopShow) {
        this.mIsPopShow = isPopShow;
    }

    @Override
    public boolean isPopShow() {
        return mIsPopShow;
    }

    private Message floatViewToGo(View v, MotionEvent event,
                                  Message msg) {
        int[] v_XY = new int[2];
        v.getLocationOnScreen(v_XY);
        // Compares the view's left edge with half the screen. Example: on a 1080 px wide screen, x
        // 500 is below 540, so the icon snaps left to x 0.
        if (v_XY[0] < (screenWidth >> 1)) {
            this.mScreenX = 0;
            mFloatView.moveTo(mScreenX, mScreenY,true);
            msg.what = IFloatView.GRAVITY_LEFT;
            mGravity = IFloatView.GRAVITY_LEFT;
        } else {
            this.mScreenX = screenWidth;

            int halfx2 = mFloatView.getIconWidth();
            // Right-edge x is the screen width plus the float view's offset minus the icon width.
            // Example: 1080 + 0 − 100 = 980.
            int width = mScreenX + mFloatView.getScreenOffsetX() - halfx2 / 1;
            mFloatView.moveTo(width, mScreenY,true);


            msg.what = IFloatView.GRAVITY_RIGHT;
            mGravity = IFloatView.GRAVITY_RIGHT;
        }
        return msg;
    }

    @Override
    public void isFloatHint(boolean flag, int gravity) {
        if (mHander != null) {
            Message msg = mHander.obtainMessage();
            msg.obj = flag;
            msg.what = gravity;
            mHander.sendMessage(msg);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            // 按下
            case MotionEvent.ACTION_DOWN:
                // In small-icon mode a press posts 10021 and consumes the event without recording
                // a start point, and moves are then ignored until the next release.
                if (mIsFloatSmall) {
                    Message msg = mHander.obtainMessage();
                    msg.what = 10021;
                    msg.obj = false;
                    mHander.sendMessage(msg);
                    mIsSendMsg = false;
                    return true;
                } else {
                    lastX = (int) event.getRawX();
                    lastY = (int) event.getRawY();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Posts 10023 at most once for each setStartTimer(true).
                if (mIsStartTimer) {
                    Message msg = mHander.obtainMessage();
                    msg.what = 10023;
                    mHander.sendMessage(msg);
                    mIsStartTimer = false;
                }
                if (!mIsSendMsg) {// 小图标未点击
                    return false;
                }

                if (mIsPopShow) {// pop已近弹出
                    return false;
                }

                // 恢复记录的位置
                if (isRecodePosition) {
                    // Each recorded coordinate is applied only once and then zeroed, so later
                    // drags start from the snapped position.
                    if ((lastX != 0) && (mScreenX == 0)
                            && (mGravity == IFloatView.GRAVITY_RIGHT)
                            && (recodeX != 0)) {
                        mScreenX = recodeX;
                        recodeX = 0;
                    }
                    if ((lastY != 0) && (mScreenY == 0) && (recodeY != 0)) {
                        mScreenY = recodeY;
                        recodeY = 0;
                    }
                }
                // 移动
                dx = (int) event.getRawX() - lastX + mScreenX;
                dy = (int) event.getRawY() - lastY
                        + mScreenY;

                // From API 24 only one axis is clamped: x in landscape and y in portrait, each to
                // the screen size minus the icon width.
                if (Build.VERSION.SDK_INT >= 24) {
                    int halfx2 = mFloatView.getIconWidth();
                    boolean isLanscape = screenWidth > screenHeight ? true : false;
                    if (isLanscape) {
                        if (dx > screenWidth - halfx2) {
                            dx = screenWidth - halfx2;
                        }
                    } else {
                        if (dy > screenHeight - halfx2) {
                            dy = screenHeight - halfx2;
                        }
                    }
                }

                if (mGravity == IFloatView.GRAVITY_RIGHT) {
                    dx = (int) (dx + mFloatView.getScreenOffsetX());
                }
                mFloatView.moveTo(dx, dy,false);
                break;
            // 离开
            case MotionEvent.ACTION_UP:
                mIsSendMsg = true;
                // Only y is kept from the drag; x is reset by the edge snap below.
                mScreenY = dy;// 记住is_y坐标
                Message msg = mHander.obtainMessage();
                msg = floatViewToGo(v, event, msg);

                // 判断是否有移动
                if (Math.abs((int) event.getRawX() - lastX) < 10
                        && Math.abs((int) event.getRawY() - lastY) < 10) {
                    msg.obj = false;
                    mHander.sendMessage(msg);
                    return false;
                } else {
                    msg.obj = true;
                    mHander.sendMessage(msg);
                    return true;
                }
        }
        return false;
    }

    @Override
    public void onDestroy() {
        // Clears the shared drag state so the next float view starts at the left edge, at position
        // zero.
        lastX = 0;
        lastY = 0;
        dx = 0;
        dy = 0;
        mScreenX = 0;
        mScreenY = 0;
        mGravity = IFloatView.GRAVITY_LEFT;
    }
}
