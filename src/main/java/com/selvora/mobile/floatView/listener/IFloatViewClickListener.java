/*
 * Contract for a floating view's click handler that also drives its menu: dismissal timers, hint
 * and layout settings, menu-open and action listeners, and teardown.
 */
package com.selvora.mobile.floatView.listener;

import android.os.Bundle;
import android.view.View;

import com.selvora.game.sdk.base.IActionListener;
import com.selvora.mobile.floatView.IMenu;

public interface IFloatViewClickListener extends View.OnClickListener {
    void menuAutoDismiss();

    void startTimer();

    void cancelTimer();

    void setPopToHint(boolean isDefaultHint);

    void update();

    void setGravity(int gravity);

    void setExtension(Bundle extension);

    int getMenuHeight();

    void setOpenMenuListener(IMenu.OnMenuOpenListener listener);

    IMenu getCurrentMenu();

    boolean isSupportDialogMode();

    void setActionListener(IActionListener actionListener);

    void destroy();

    /**
     * Paired calls reporting that the pop has been shown or hidden.
     */
    void onPopShow();

    void onPopHide();
}
