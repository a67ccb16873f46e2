/*
 * Contract for a floating view's touch handler, which tracks position, small and hint state, pop
 * visibility and timer start; setFloatViewOnTouch supplies the context, handler and view it works
 * with.
 */
package com.selvora.mobile.floatView.listener;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.selvora.mobile.floatView.IFloatView;

public interface IFloatViewTouchListener extends View.OnTouchListener {
    boolean isPopShow();

    void setFloatSmall(boolean isSmall);

    void setRecodePosition(boolean isRecodePosition, int recodeX, int recodeY);

    void setStartTimer(boolean isStart);

    void setPopShow(boolean isPopShow);

    int getX();

    int getY();

    void notifyChange();

    boolean isRecodePosition();

    void setFloatViewOnTouch(Context context, Handler hander, IFloatView floatView);

    void isFloatHint(boolean isHint, int what);

    void onDestroy();
}
