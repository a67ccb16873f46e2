/*
 * UI contract for toasts, progress, dialogs and the floating view with its menu. Calls that change
 * a menu item's visibility, enabled state, status or tip count address the item by an int id. Most
 * dialog methods take the Activity to attach to.
 */
package com.selvora.game.sdk.base;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import com.selvora.mobile.dialog.YJMessageTipsDialog;
import com.selvora.mobile.floatView.IMenu;
import com.selvora.mobile.fragment.IDismissListener;

public interface IUI {

    /**
     * Page codes fall in groups in the tens, twenties, thirties and forties, and codes within a
     * group differ by one.
     */
    int PAGE_HOME = 11;
    int PAGE_CHANGE_PWD = 12;
    int PAGE_BIND_PHONE = 13;
    int PAGE_REALNAME_VERIFY = 14;
    int PAGE_MAIL = 21;
    int PAGE_WECHAT = 31;
    int PAGE_GIFT = 41;

    void showToast(Context context, String message);

    /**
     * Overload that takes an int message id instead of a literal string.
     */
    void showToast(Context context, int messageId);

    void showCustomerServiceDialog(Activity activity);

    void showProgress(Activity activity, String msg);

    void dismissProgress();

    void createFloatView(Activity activity);

    void refreshFloatView();

    void hideFloatView();

    /**
     * Takes the wanted visibility along with the activity's orientation as an int.
     */
    void changeFloatViewState(boolean isFloatViewVisible, int activityOrientation);

    void setFloatViewExtension(Bundle extension);

    void showDefaultDialog(Activity activity, String title, String message, DialogInterface.OnClickListener listener);

    void notifyFloatViewMenuChanged(int menuId, boolean isVisible, boolean isEnable);

    void setFloatViewMenuOpenListener(IMenu.OnMenuOpenListener listener);

    void updateFloatViewMenuStatus(int menuId, boolean enable);

    void updateFloatViewTip(boolean open);

    void updateFloatViewMenuTipNum(int menuId, int num);

    void updateFloatViewGuide(boolean isShowSecondGuide);

    boolean getFloatViewTipStatus();

    void setFloatViewMenuVisible(int menuId, boolean visible);

    void showMailDialog(Activity activity);

    void showWxGzhDialog(Activity activity, String wxGzh, String wxTip);

    void showGiftDialog(Activity activity);

    void showHomeDialog(Activity activity);

    void showDialog(Activity activity, String title, String message, String positiveText, DialogInterface.OnClickListener positiveListener, String negativeText, DialogInterface.OnClickListener negativeListener, IDismissListener iDismissListener);

    /**
     * Extends the overload above with a cancel flag and a string tag.
     */
    void showDialog(Activity activity, String title, String message, String positiveText, DialogInterface.OnClickListener positiveListener, String negativeText, DialogInterface.OnClickListener negativeListener, boolean cancel, String tag, IDismissListener iDismissListener);

    /**
     * Returns the dialog to the caller, while the show methods return nothing.
     */
    YJMessageTipsDialog createMsgDialog(Activity activity, String title, String msg, String sureBtnName, String cancelBtnName);

    /**
     * Takes the uid as an int, while ILoginCredentials.getUid returns a String, so callers must
     * convert it.
     */
    void gotoOnlineCustomerService(Activity activity, int uid);

    /**
     * Listeners are registered under a string action id.
     */
    void addActionListener(String actionId, IActionListener listener);

    void showLoginWelcomeToast(Activity act, String userName);
}
