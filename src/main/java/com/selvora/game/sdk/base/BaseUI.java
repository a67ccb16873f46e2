/*
 * Default user-interface layer of the SDK. It builds and shows the dialogs, toasts, progress
 * indicator and floating view. Dialogs take login credentials, user info or the game id from the
 * presenter, and all of them get the shared ActionListenerSet as their action listener. Each
 * floating-view call goes to the view that YJThemeFactory currently returns. A single progress
 * dialog is kept in a field and reused until dismissProgress clears it.
 */
package com.selvora.game.sdk.base;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.selvora.common.ResLoader;
import com.selvora.common.ToastUtils;
import com.selvora.mobile.dialog.YJKeFuDialog;
import com.selvora.mobile.dialog.YJMessageTipsDialog;
import com.selvora.mobile.dialog.progress.CustProgressDialog;
import com.selvora.mobile.floatView.IFloatView;
import com.selvora.mobile.floatView.IMenu;
import com.selvora.mobile.fragment.IDismissListener;
import com.selvora.mobile.fragment.MHGzhDialogFragment;
import com.selvora.mobile.fragment.YJExitDialogFragment;
import com.selvora.mobile.fragment.YJGiftDialogFragment;
import com.selvora.mobile.fragment.YJHomeDialogFragment;
import com.selvora.mobile.fragment.YJMsgDialogFragment;
import com.selvora.mobile.fragment.YJOnlineServiceDialogFragment;
import com.selvora.mobile.fragment.YJTipDialogFragment;
import com.selvora.mobile.utils.Utils;
import com.selvora.mobile.web.activity.YJOnlineActivity;
import com.selvora.theme.YJThemeFactory;

public class BaseUI implements IUI {
    protected IPresenter iPresenter;

    public BaseUI(IPresenter iPresenter) {
        this.iPresenter = iPresenter;
    }

    @Override
    public void showHomeDialog(Activity activity) {
        YJHomeDialogFragment fragment = new YJHomeDialogFragment();
        fragment.setLoginCredentials(iPresenter.getLoginCredentials());
        fragment.putUserArgument(iPresenter.getUserInfo());
        fragment.setActionListener(getOwnerActionListener());
        fragment.show(activity);
    }

    @Override
    public void showMailDialog(Activity activity) {
        YJMsgDialogFragment fragment = new YJMsgDialogFragment();
        fragment.setActionListener(getOwnerActionListener());
        fragment.show(activity);
    }

    @Override
    public void showWxGzhDialog(Activity activity, String wxCode, String wxUrl) {
        MHGzhDialogFragment fragment = new MHGzhDialogFragment();
        fragment.setActionListener(getOwnerActionListener());
        fragment.putArgs(wxCode, wxUrl, iPresenter.getGameId());
        fragment.show(activity);
    }

    @Override
    public void showGiftDialog(Activity activity) {
        YJGiftDialogFragment fragment = new YJGiftDialogFragment();
        fragment.setActionListener(getOwnerActionListener());
        fragment.show(activity);
    }

    @Override
    public void showCustomerServiceDialog(Activity activity) {
        YJKeFuDialog dialog = new YJKeFuDialog(activity);
        dialog.setLoginCredentials(iPresenter.getLoginCredentials());
        dialog.setActionListener(getOwnerActionListener());
        dialog.show();
    }

    @Override
    public void gotoOnlineCustomerService(Activity activity, int openType) {
        // getRotation returns the Surface rotation constants. 1 and 3 are the 90° and 270° turns,
        // which open the full online-service activity; 0 and 2 use a dialog fragment instead.
        WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        int screenOrientation = windowManager.getDefaultDisplay().getRotation();
        if (screenOrientation == 1 || screenOrientation == 3) {
            Intent intent = new Intent(activity, YJOnlineActivity.class);
            // openType travels to the activity under the "serviceType" extra, while the fragment
            // receives it through putArguments.
            intent.putExtra("serviceType", openType);
            activity.startActivity(intent);
        }else {
            YJOnlineServiceDialogFragment fragment = new YJOnlineServiceDialogFragment();
            fragment.putArguments(openType);
            fragment.show(activity);
        }
    }

    /**
     * The view is fetched from the theme factory on every call rather than cached, so all
     * float-view methods act on whichever view the factory holds at that moment.
     */
    protected IFloatView getFloatView() {
        return YJThemeFactory.get().getFloatView();
    }

    @Override
    public final void addActionListener(String key, IActionListener listener) {
        // Listeners go into the ActionListenerSet singleton under a key. That same set object is
        // what getOwnerActionListener passes to every dialog and to the float view.
        ActionListenerSet.get().addActionListener(key, listener);
    }

    @Override
    public void showDefaultDialog(Activity activity, String title, String msg, DialogInterface.OnClickListener posL) {
        // Shows a single-button dialog. The "yj_show_ensure" string is the button label, and since
        // negText is null the overload below hides the negative button.
        showDialog(activity, title, msg, ResLoader.getString(activity, "yj_show_ensure"), posL, null, null, (IDismissListener) null);
    }

    @Override
    public void showDialog(Activity context, String title, String msg, String posText, DialogInterface.OnClickListener posL, String negText, DialogInterface.OnClickListener negL, final IDismissListener dismissListener) {
        // isSimple is derived from negText: a null or empty negative label hides the negative
        // button. No web link text is passed.
        showDialog(context, title, msg, posText, posL, negText, negL, TextUtils.isEmpty(negText), null, dismissListener);
    }

    @Override
    public void showDialog(Activity context, String title, String msg, String posText, DialogInterface.OnClickListener posL, String negText, DialogInterface.OnClickListener negL, boolean isSimple, String webText, final IDismissListener dismissListener) {
        // The arguments are set before show. Whether the negative button appears is governed by
        // isSimple alone, independent of negText.
        YJTipDialogFragment fragment = new YJTipDialogFragment();
        fragment.setDialogArguments(title, msg, posText, negText, webText);
        fragment.hideNegativeButton(isSimple);
        fragment.setPositiveClickListener(posL);
        fragment.setCancelClickListener(negL);
        fragment.setCloseListener(dismissListener);
        fragment.show(context);
    }

    @Override
    public YJMessageTipsDialog createMsgDialog(Activity activity, String msg, String webTitle, String webUrl, String confirmLabel) {
        YJMessageTipsDialog dialog = new YJMessageTipsDialog(activity, msg, webTitle, webUrl, confirmLabel);
        return dialog;
    }

    @Override
    public void showLoginWelcomeToast(Activity activity, String account) {
        // The toast uses a custom themed layout, placed at the top center 10dp below the edge and
        // shown for the long duration.
        Toast toast = new Toast(activity);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, Utils.dip2px(activity, 10));
        LayoutInflater inflater = LayoutInflater.from(activity);
        View content = inflater.inflate(ResLoader.get(activity).layout(YJThemeFactory.get().loginWelcomeLayout()), null);
        CharSequence text = getWelcomeToastString(activity, account);
        // When the welcome text is empty, the layout keeps whatever text it defines for the tips
        // view.
        if (!TextUtils.isEmpty(text)) {
            TextView msgTv = (TextView) content.findViewById(ResLoader.get(activity).id("yj_login_welcome_tips"));
            msgTv.setText(text);
        }
        toast.setView(content);
        toast.show();
    }

    /**
     * Takes the offset of "%s" in the template, formats the account into it, and colours and bolds
     * the account's span. For "Welcome %s" with account "abc", start is 8 and the span covers 8 to
     * 11, which is "abc". The offsets hold because the text before "%s" is unchanged by
     * formatting. A template without "%s" is returned unformatted and unstyled.
     */
    protected CharSequence getWelcomeToastString(Activity activity, String account) {
        String text = ResLoader.getString(activity, "yj_login_welcome_account_text");
        int start = text.indexOf("%s");
        CharSequence result = text;
        if (start > -1) {
            SpannableString spannable = new SpannableString(String.format(text, account));
            result = spannable;
            spannable.setSpan(new ForegroundColorSpan(activity.getResources().getColor(ResLoader.get(activity).color("yj_theme_default_color"))), start, start + account.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new StyleSpan(Typeface.BOLD), start, start + account.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return result;
    }

    /**
     * All dialogs and the float view share the global ActionListenerSet as their listener.
     */
    protected final IActionListener getOwnerActionListener() {
        return ActionListenerSet.get();
    }

    /**
     * The extension component handed to the float view is the global ExtensionComponentQueue.
     */
    protected final IExtensionComponent getOwnerSDKExtensionComponent() {
        return ExtensionComponentQueue.get();
    }

    @Override
    public final void changeFloatViewState(boolean isAlive, int reason) {
        // Reason 10017 resumes the float view and 10002 pauses it. The state change is forwarded
        // afterwards for every reason, including these two.
        if (reason == 10017) {
            getFloatView().resume();
        }else if (reason == 10002) {
            getFloatView().pause();
        }
        getFloatView().changeFloatViewState(isAlive, reason);
    }

    @Override
    public void createFloatView(Activity activity) {
        // Setup runs on the UI thread because it touches views. The presenter values are read when
        // the runnable runs, not when createFloatView is called.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Game id, user, extension component and view type are all set before
                // startFloatView, so the view starts with them already in place.
                getFloatView().setCurrentGameId(iPresenter.getGameId());
                getFloatView().setCurrentUser(iPresenter.getLoginCredentials());
                getFloatView().setSDKExtComponent(getOwnerSDKExtensionComponent());
                getFloatView().setViewType(getGameViewType());
                getFloatView().startFloatView(activity, getOwnerActionListener());
            }
        });
    }

    @Override
    public void setFloatViewMenuOpenListener(IMenu.OnMenuOpenListener l) {
        getFloatView().setOpenMenuListener(l);
    }

    @Override
    public void hideFloatView() {
        getFloatView().onDestroyFloatView();
    }

    @Override
    public void updateFloatViewMenuStatus(int menuId, boolean hide) {
        getFloatView().changeMenuStatus(menuId, hide);
    }

    @Override
    public void setFloatViewMenuVisible(int menuId, boolean visible) {
        getFloatView().setMenuVisible(menuId, visible);
    }

    @Override
    public void updateFloatViewMenuTipNum(int menuId, int showNum) {
        getFloatView().setMenuTipNumber(menuId, showNum);
    }

    @Override
    public void updateFloatViewTip(boolean isShowTip) {
        getFloatView().setRedPoint(isShowTip);
    }

    @Override
    public boolean getFloatViewTipStatus() {
        return getFloatView().isShowRedPoint();
    }

    @Override
    public void notifyFloatViewMenuChanged(int menuId, boolean enable, boolean showRedTip) {
        getFloatView().notifyMenuItemChanged(menuId, enable, showRedTip);
    }

    @Override
    public void setFloatViewExtension(Bundle bundle) {
        getFloatView().setExtension(bundle);
    }

    @Override
    public void updateFloatViewGuide(boolean show) {
        getFloatView().updateGuideView(show);
    }

    @Override
    public void refreshFloatView() {
        getFloatView().refreshStatus();
    }

    @Override
    public void showToast(Context context, String msg) {
        // A null or empty message shows nothing. The int overload below has no such check.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.toastShow(context, msg);
        }
    }

    @Override
    public void showToast(Context context, int msg) {
        ToastUtils.toastShow(context, msg);
    }

    /**
     * One progress dialog is shared by every showProgress call. It is tied to the activity that
     * was passed when it was created.
     */
    private CustProgressDialog mProgressDialog;

    @Override
    public void showProgress(Activity activity, String msg) {
        try{
            // The first call creates and shows the dialog. Later calls reuse it and only update
            // the text, so their activity argument is ignored until dismissProgress clears the
            // field.
            if (mProgressDialog == null) {
                mProgressDialog = new CustProgressDialog(activity, ResLoader.get(activity).style("yj_LoginDialog"), msg);
                mProgressDialog.show();
            }
            mProgressDialog.updateView(msg);
        }catch (Exception e) {

        }
    }

    @Override
    public void dismissProgress() {
        try{
            if (mProgressDialog != null) {
                // If the owner activity is alive, the dialog is dismissed only when it is showing.
                // Otherwise it is dismissed unconditionally inside the try. Both paths null the
                // field, so the next showProgress builds a fresh dialog.
                Activity ownActivity =  mProgressDialog.getOwnerActivity();
                if (ownActivity != null && !ownActivity.isDestroyed() && !ownActivity.isFinishing()) {
                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }
                    mProgressDialog = null;
                } else {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }
            }
        }catch (Exception e) {

        }
    }

    public void showDefaultExitDialog(Activity activity, Bundle args, YJExitDialogFragment.OnExitListener extListener) {
        YJExitDialogFragment fragment = new YJExitDialogFragment();
        fragment.setLoginCredentials(iPresenter.getLoginCredentials());
        fragment.setExtra(args);
        fragment.setOnExitListener(extListener);
        // The exit dialog is shown through the activity's platform fragment manager with the
        // "exitFragment" tag, unlike the other dialogs, which use show(activity).
        fragment.show(activity.getFragmentManager(), "exitFragment");
    }

    protected int getGameViewType() {
        // The game view type comes from the presenter's meta-data under the "YJSDK_GAME_TYPE" key
        // and is passed to the float view in createFloatView.
        return iPresenter.getMetaData().getInt("YJSDK_GAME_TYPE");
    }
}
