/*
 * Runs the account login flow on top of BaseSDK. At init it picks a UI and an action listener. A
 * login either goes straight to the network with a saved account or passes through a welcome or
 * login dialog, prefilled from local storage, server history or a freshly fetched random guest
 * account. A successful login stores the user, may stop at a real-name dialog, then asks for a
 * token. onLoginResult then checks real-name state and anti-addiction limits before building the
 * floating window with its menu badges and bind-phone tip. The isLogging flag is shared across
 * these asynchronous callbacks to reject overlapping login calls, and logout clears state before
 * running the caller's follow-up.
 */
package com.selvora.sdk;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import com.selvora.common.Log;
import com.selvora.common.ResLoader;
import com.selvora.game.sdk.YJSDKParams;
import com.selvora.game.sdk.YJToken;
import com.selvora.game.sdk.YJUserExtraData;
import com.selvora.game.sdk.base.BaseSDK;
import com.selvora.game.sdk.base.IActionContainer;
import com.selvora.game.sdk.base.IActionListener;
import com.selvora.game.sdk.base.IUI;
import com.selvora.game.sdk.net.DefaultCallback;
import com.selvora.game.sdk.net.RequestCallback;
import com.selvora.game.sdk.net.model.AccountInfo;
import com.selvora.game.sdk.net.model.FastRegResultBean;
import com.selvora.game.sdk.net.model.FloatWinInfoData;
import com.selvora.game.sdk.net.model.GameInfoData;
import com.selvora.game.sdk.net.model.LoginResultBean;
import com.selvora.game.sdk.net.model.RealNameVerifiedResultBean;
import com.selvora.game.sdk.net.model.YJLoginParamsBean;
import com.selvora.mobile.dialog.YJLoginDialog;
import com.selvora.mobile.dialog.YJWelcomeDialog;
import com.selvora.mobile.fragment.IDismissListener;
import com.selvora.mobile.utils.Utils;
import com.selvora.mobile.utils.YJSharePreferences;
import com.selvora.sdk.impl.YJSDKUIImpl;
import com.selvora.theme.YJThemeFactory;

import java.util.List;

/**
 * Process-wide single instance reached through getInstance. The protected hooks such as
 * isShowWelcome, isAutoCreateGuest, isShowLoginWelcomeToast and onDisplayed return fixed defaults
 * here, so a subclass can reshape the flow without touching the network steps.
 */
class YJSDK extends BaseSDK {
    private static YJSDK instance;
    /**
     * Set when a login starts and cleared in each network callback, or when a dialog takes over
     * and waits for the user. login() returns early while it is true.
     */
    private boolean isLogging = false;
    /**
     * When true at float-view time, the account dialog is shown instead of the bind-phone tip.
     * showAccountDialog clears it so the dialog appears once.
     */
    private boolean isShowAccount = false;
    /**
     * Set when the anti-addiction check fails. The next login() call consumes it and only
     * dismisses progress.
     */
    private boolean isAntiAddictionLimit = false;
    /**
     * Preference key that requestLogin saves as false after every successful login.
     */
    static final String IS_FIRST_LOGIN = "YJSDK.yj_first_login";

    private YJSDKUI ui;

    //随机账号
    private String guestAct = "";
    /**
     * Credentials of the auto-created guest that prefill the login dialog. They are cleared once
     * the user logs in with exactly these values, and that is when the register event is
     * dispatched for them.
     */
    private String guestPwd = "";

    /**
     * Lazily creates the instance on first call, with no locking, so the first call must come from
     * a single thread.
     */
    public static YJSDK getInstance() {
        if (instance == null) {
            instance = new YJSDK();
        }
        return instance;
    }

    /**
     * Builds the UI only while ui is null. A theme UI is used when it is a YJSDKUI, otherwise the
     * default implementation over iPresenter. A theme listener is registered under its simple
     * class name, or else the default YJSDKActionListener is wired to this SDK, presenter,
     * connector and UI. Returns true only on the call that created the UI.
     */
    protected boolean onPostInit(YJSDKParams params) {
        boolean reInit = false;
        if (ui == null) {
            IUI themeUi = YJThemeFactory.get().getThemeUI();
            if (themeUi != null && themeUi instanceof YJSDKUI) {
                ui = (YJSDKUI) themeUi;
            } else {
                ui = new YJSDKUIImpl(iPresenter);
            }

            IActionListener listener = YJThemeFactory.get().getActionListener(this);
            if (listener != null) {
                ui.addActionListener(listener.getClass().getSimpleName(), listener);
            } else {
                ui.addActionListener("YJSDKActionListener", new YJSDKActionListener(this, iPresenter, iConnector, ui));
            }
            reInit = true;
        }

        return reInit;
    }

    protected YJSDKUI getOwnerUI() {
        return ui;
    }

    /**
     * If the anti-addiction flag is set or time-limit tips are showing, the call just clears the
     * flag and dismisses progress. This is how the logout-then-login inside
     * onPostAntiAddictionInterrupt ends without starting a new login.
     */
    public void login(Activity activity) {
        Log.d("YJSDK:login");
        if (isAntiAddictionLimit || isShowTimeLimitTips()) {
            isAntiAddictionLimit = false;
            getOwnerUI().dismissProgress();
        } else {
            if (isLogging) {
                Log.w("YJSDK:logging");
                return;
            }

            isLogging = true;

            doLogin(activity);
        }
    }

    /**
     * Code 402 also shows the bind-phone tip on the container's activity. Every code, 402
     * included, is still handed to the base class afterwards.
     */
    @Override
    protected void handBaseAction(int actionCode, IActionContainer container, Bundle args) {
        switch (actionCode) {
            case 402:
                showBindPhoneTipsVT(getActivity(container));
                break;
        }
        super.handBaseAction(actionCode, container, args);
    }

    /**
     * A saved account with a non-empty name logs in directly with its stored password and no
     * dialog. Otherwise the launcher opens.
     */
    void doLogin(Activity activity) {
        if (null != iPresenter.getAccount() && !TextUtils.isEmpty(iPresenter.getAccount().getName())) {
            requestLogin(activity, iPresenter.getAccount().getName(), iPresenter.getAccount().getPassword(), null);
        } else {
            startLauncher(activity, isShowWelcome());
        }
    }

    protected final void startLauncher(Activity activity, boolean isShowWelcome) {
        if (isShowWelcome) {
            showWelcomeDialog(activity);
        } else {
            showLogin(activity, null);
        }
    }

    protected boolean isShowWelcome() {
        return false;
    }

    /**
     * Clears isLogging because the dialog now waits for the user. The guest button passes a null
     * callback, so guestLogin logs the fetched account in at once.
     */
    private void showWelcomeDialog(final Activity activity) {
        isLogging = false;
        getOwnerUI().showWelcomeDialog(activity, new YJWelcomeDialog.OnLoginClickListener() {
            @Override
            public void onClickLogin(IActionContainer container) {
                showLogin(activity, container);
            }

            @Override
            public void onClickRegister(IActionContainer container) {
                getOwnerUI().showRegisterDialog(activity, 102, container);
            }

            @Override
            public void onClickPhoneLogin(IActionContainer container) {

            }

            @Override
            public void onClickGuest(IActionContainer container) {
                guestLogin(activity, false, null);
            }
        });
    }

    /**
     * Local accounts prefill the dialog synchronously. Otherwise server history is fetched, and
     * isLogging is cleared in that callback before the dialog path continues.
     */
    private void showLogin(final Activity activity, final IActionContainer container) {
        getOwnerUI().showProgress(activity, "正在加载数据...");
        isLogging = true;
        if (iPresenter.getLoginCredentials().isHaveLocalAccount()) {
            AccountInfo lastAccount = iPresenter.getLoginCredentials().getLastAccount();
            List<AccountInfo> localActList = iPresenter.getLoginCredentials().getLocalAccountList();
            String fillName, fillPwd;
            if (lastAccount != null && !TextUtils.isEmpty(lastAccount.getName()) && !TextUtils.isEmpty(lastAccount.getPassword())) {
                fillName = lastAccount.getName();
                fillPwd = lastAccount.getPassword();
            } else {
                // The last account lacks a name or password, so the final local entry is used
                // instead; with three stored accounts that is index 2.
                fillName = localActList.get(localActList.size() - 1).getName();
                fillPwd = localActList.get(localActList.size() - 1).getPassword();
            }
            isLogging = false;
            showLoginDialog(activity, fillName, fillPwd, localActList, container);
        } else {
            iConnector.getHistoryAccount(activity, new RequestCallback() {
                @Override
                public void onRequestFinished(String requestCode, Object response) {
                    isLogging = false;
                    // The history response is cast to a list of accounts and handed on with the
                    // same container.
                    List<AccountInfo> list = (List<AccountInfo>) response;
                    reqHistoryAccountResponse(activity, list, container);
                }
            });
        }
    }

    /**
     * The first history entry with a name prefills the dialog. With no usable entry and
     * auto-create on, a guest account is fetched and prefilled. Otherwise the dialog opens with
     * empty fields.
     */
    protected void reqHistoryAccountResponse(Activity activity, List<AccountInfo> list, IActionContainer container) {
        String account = "";
        String password = "";
        AccountInfo ret = Utils.getElementByList(list, 0);
        if (null != ret && !TextUtils.isEmpty(ret.getName())) {
            account = ret.getName();
            password = ret.getPassword();
            onGetHistoryAccountResult(activity, list, account, password, container);
        } else if (isAutoCreateGuest()) {
            guestLogin(activity, false, new DefaultCallback<FastRegResultBean>() {
                @Override
                public void onResult(String requestCode, FastRegResultBean result) {
                    if (result != null && !TextUtils.isEmpty(result.getUname()) && !TextUtils.isEmpty(result.getPwd())) {
                        guestAct = result.getUname();
                        guestPwd = result.getPwd();
                    }
                    // If the fetch gave no valid name and password, guestAct and guestPwd keep
                    // their earlier values, which start empty.
                    showLoginDialog(activity, guestAct, guestPwd, null, container);
                }
            });
        } else {
            showLoginDialog(activity, account, password, null, container);
        }
    }

    /**
     * Hook for subclasses; by default it opens the login dialog with the full history list.
     */
    protected void onGetHistoryAccountResult(Activity activity, List<AccountInfo> list, String account, String password, IActionContainer container) {
        showLoginDialog(activity, account, password, list, container);
    }

    protected boolean isAutoCreateGuest() {
        return true;
    }

    /**
     * Fetches a random account behind a progress spinner and supplies a message through
     * getNullTips. With a callback, the result is handed over unchanged and nothing is logged in.
     * Without one, a valid name and password records the show-account choice, dispatches the
     * register event and logs in; an invalid result returns to the launcher.
     */
    void guestLogin(final Activity activity, final boolean isShowAccount, final DefaultCallback<FastRegResultBean> callback) {
        isLogging = true;
        getRandomAccount(activity, new DefaultCallback<FastRegResultBean>() {
            @Override
            public String getNullTips() {
                return "没有获得默认账号";
            }

            @Override
            public void onResult(String requestCode, FastRegResultBean result) {
                isLogging = false;
                getOwnerUI().dismissProgress();
                if (callback != null) {
                    callback.onResult(requestCode, result);
                } else {
                    if (result != null && !TextUtils.isEmpty(result.getUname()) && !TextUtils.isEmpty(result.getPwd())) {
                        String name = result.getUname();
                        String password = result.getPwd();
                        // Uses the parameter, not the field; the welcome dialog's guest button
                        // passes false.
                        setShowAccountState(isShowAccount);
                        dispatchRegisterEvent(name, 0);
                        requestLogin(activity, name, password, new RequestCallback() {
                            @Override
                            public void onRequestFinished(String requestCode, Object response) {
                                LoginResultBean result = (LoginResultBean) response;
                                if (result != null && result.ret != 1) {
                                }
                            }
                        });
                    } else {
                        startLauncher(activity, isShowWelcome());
                    }
                }
            }
        });
    }

    /**
     * Sends the presenter event 10001 with a bundle holding the account and the action code under
     * fixed keys.
     */
    void dispatchRegisterEvent(String account, int actionCode) {
        Log.i("dispatchRegisterEvent");
        Bundle args = new Bundle();
        args.putString("ActionCode.Argument.account", account);
        args.putInt("ActionCode.Argument.ActionBroadcastReceiver.actionCode", actionCode);
        iPresenter.dispatchEvent(10001, args);
        setShowAccountState(isShowAccount());
    }

    void setShowAccountState(boolean isShowAccount) {
        this.isShowAccount = isShowAccount;
    }

    protected boolean isShowAccount() {
        return isShowAccount;
    }

    /**
     * Clears the flag first so the dialog shows once. On dismissal it continues with the
     * bind-phone tip and onDisplayed, which showFloatView skipped by returning early.
     */
    private void showAccountDialog(final Activity activity, final String account, final String password) {
        setShowAccountState(false);
        getOwnerUI().showAccountDialog(activity, account, password, new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                showBindPhoneTips(activity, account);
                onDisplayed();
            }
        });
    }

    /**
     * Shows progress before the request; guestLogin's callback dismisses it.
     */
    void getRandomAccount(Activity activity, RequestCallback callback) {
        getOwnerUI().showProgress(activity, "正在加载数据...");
        iConnector.getRandomAccount(activity, callback);
    }

    /**
     * On ret 1 it stores user info and credentials, marks the first login done, then either opens
     * the real-name dialog or requests a token. Any other result clears state and reports an empty
     * YJToken to sdkCallBack. It reopens the plain login dialog when the metadata flag
     * YJSDK_AUTO_RELOGIN is true.
     */
    @SuppressWarnings("ConstantConditions")
    void requestLogin(final Activity activity, final String account, final String password, final RequestCallback callback) {
        Log.d("YJRequestLogin ");
        isLogging = true;
        getOwnerUI().showProgress(activity, "正在登录...");
        iConnector.login(activity, account, password, new DefaultCallback<LoginResultBean>() {
            @Override
            public void onResult(String requestCode, final LoginResultBean loginResultBean) {
                isLogging = false;
                getOwnerUI().dismissProgress();
                if (null != loginResultBean && loginResultBean.ret == 1) {
                    iPresenter.setUserInfo(loginResultBean);
                    iPresenter.setAccount(account, password);
                    YJSharePreferences.save(activity, IS_FIRST_LOGIN, false);
                    if (needRealNameVerified(loginResultBean) && !iPresenter.userRealNameVerified()) {
                        showRealNameVerifyDialog(activity, loginResultBean, account, password);
                    } else {
                        requestToken(loginResultBean);
                    }
                } else {
                    Log.d("requestLogin Error");
                    clearAll();
                    if (sdkCallBack != null) {
                        sdkCallBack.onLoginResult(new YJToken());
                    }
                    if (iPresenter.getMetaData().getBoolean("YJSDK_AUTO_RELOGIN")) {
                        startLauncher(activity, false);
                    }
                }
                // The caller's callback runs last in both branches with the raw bean, which may be
                // null. The stored state is therefore already updated when the dialog reacts.
                if (callback != null) {
                    callback.onRequestFinished(requestCode, loginResultBean);
                }
            }
        });
    }

    /**
     * Only check values 1 and 2 require verification; any other value goes straight to the token.
     */
    private boolean needRealNameVerified(LoginResultBean resultBean) {
        return resultBean.getCheck_verified() == 1 || resultBean.getCheck_verified() == 2;
    }

    /**
     * Joins user name, session id and device, agent, site and channel ids into one JSON payload;
     * the channel id becomes a string by concatenation. Progress goes on the main activity, and no
     * callback is passed here.
     */
    void requestToken(LoginResultBean loginResultBean) {
        YJLoginParamsBean param = new YJLoginParamsBean(loginResultBean.getUname(), loginResultBean.getSessionid(),
                iPresenter.getDeviceId(), iPresenter.getAgentId(), iPresenter.getSiteId(), iPresenter.getChannelId() + "");
        String jsonStr = Utils.toJson(param);
        Log.d("YJLoginParam: " + jsonStr);
        Log.d("request token");
        getOwnerUI().showProgress(getMainActivity(), "正在登录...");
        iConnector.requestToken(jsonStr, "");
    }

    protected Activity getActivity(IActionContainer container) {
        return getContainerActivity(container);
    }

    /**
     * True only when the float-window info has a menu list containing "mail" or "gift".
     */
    @Override
    protected boolean isReqUserStatus() {
        return iPresenter.getFloatWinInfo() != null && iPresenter.getFloatWinInfo().menu != null
                && (iPresenter.getFloatWinInfo().menu.contains("mail") ||
                iPresenter.getFloatWinInfo().menu.contains("gift"));
    }

    /**
     * Only a successful login leads to the real-name check; a failure does nothing here.
     */
    @Override
    protected void onLoginResult(boolean result) {
        if (result) {
            checkRealNameState();
        }
    }

    /**
     * Runs only when mail or gift menus exist. Item 32 stays visible and is badged when the unread
     * count is above zero.
     */
    @Override
    protected void onMsgReadStateChanged() {
        if (isReqUserStatus()) {
            int count = getUnreadMessageCount();
            getOwnerUI().notifyFloatViewMenuChanged(32, true, count > 0);
        }
    }

    /**
     * A success with isVerified 1 and loginLimitTime 1 runs the anti-addiction check with the user
     * id and birthday as strings. Any other success shows the float view, and a failure logs out
     * without the nppa upload.
     */
    @Override
    protected void onRealNameStateResult(boolean successed, RealNameVerifiedResultBean response) {
        if (successed) {
            if (response.data.isVerified == 1 && response.data.loginLimitTime == 1) {
                antiAddictionInterrupt(String.valueOf(iPresenter.getToken().getUserID())
                        , String.valueOf(response.data.brithday), null);
            } else {
                showFloatView();
            }
        } else {
            doLogout(getMainActivity(), null, false);
        }
    }

    /**
     * On failure the flag is set before logging out. The follow-up login() sees the flag, so after
     * the time-limit tips it only dismisses progress instead of reopening login.
     */
    @Override
    protected void onPostAntiAddictionInterrupt(boolean result, int code, String msg) {
        if (result) {
            showFloatView();
        } else {
            isAntiAddictionLimit = true;
            doLogout(getMainActivity(), new RequestCallback() {
                @Override
                public void onRequestFinished(String requestCode, Object response) {
                    showTimeLimitTips(getMainActivity());
                    login(getMainActivity());
                }
            }, false);
        }
    }

    /**
     * Order matters: customer-service contact, welcome toast, then nppa action 1 when game data
     * asks for it. Unless the presenter hides the window, it creates the float view, badges,
     * extension and menu listener, then shows the account dialog or bind tip. onDisplayed runs
     * once on each path, either here or from the account dialog's dismissal.
     */
    private void showFloatView() {
        iConnector.getCustomerServiceContact(getMainActivity(), iPresenter.getToken().getUsername(), "", "", "", null);
        if (isShowLoginWelcomeToast()) {
            getOwnerUI().showLoginWelcomeToast(getMainActivity(), iPresenter.getToken().getUsername());
        }
        if (iPresenter.getGameData() != null && iPresenter.getGameData().nppaVerify) {
            iConnector.nppaSubmitAction(1, iPresenter.getToken().getUsername(), iPresenter.getSessionId(), null);
        }

        if (!iPresenter.hideWindow(true)) {
            Activity activity = getMainActivity();
            getOwnerUI().createFloatView(activity);
            boolean showRedCircle = updateMenuItems();
            getOwnerUI().updateFloatViewTip(showRedCircle);
            getOwnerUI().setFloatViewExtension(getFloatViewExtra());
            getOwnerUI().setFloatViewMenuOpenListener(this);
            if (isShowAccount()) {
                // onDisplayed is called once the account dialog is dismissed
                showAccountDialog(activity, iPresenter.getAccount().getName(), iPresenter.getAccount().getPassword());
                return;
            } else {
                showBindPhoneTips(activity, iPresenter.getUserInfo().getUname());
            }
        }
        onDisplayed();
    }

    /**
     * Empty hook run after the float view and its first dialog are done.
     */
    protected void onDisplayed() {

    }

    /**
     * Empty hook for subclasses.
     */
    protected void onUserStatusChange() {

    }

    /**
     * Sets visibility and per-item badges for menu codes 80, 32, 48, 96 and 16 and returns whether
     * any badge is on. Each if/else pair amounts to showRedPoint OR the new badge. For example,
     * with no WeChat config, zero unread, and server gift id 5 over a cached 3, the gift badge
     * makes the result true.
     */
    protected boolean updateMenuItems() {
        boolean showRedPoint = false;
        FloatWinInfoData data = iPresenter.getFloatWinInfo();
        if (data != null) {
            //微信按钮
            if (data.wxConfig != null && !TextUtils.isEmpty(data.wxConfig.qrcode) && !TextUtils.isEmpty(data.wxConfig.wechatName)) {
                getOwnerUI().setFloatViewMenuVisible(80, true);
                // Badge for item 80 comes from a preference keyed by game id.
                showRedPoint = YJSharePreferences.getLastShowMenuTime(getMainActivity(), iPresenter.getGameId());
                getOwnerUI().updateFloatViewMenuStatus(80, showRedPoint);
            } else {
                getOwnerUI().setFloatViewMenuVisible(80, false);
            }

            //消息(邮件、公告)
            boolean showMail = data.menu != null && data.menu.contains("mail");
            // Item 32 is shown only when the menu has "mail" and is badged when unread messages
            // exist.
            getOwnerUI().notifyFloatViewMenuChanged(32, showMail, showMail && getUnreadMessageCount() > 0);
            if (!showRedPoint) {
                showRedPoint = showMail && getUnreadMessageCount() > 0;
            } else {
                showRedPoint = true;
            }

            //礼包中心
            boolean showGift = data.menu != null && data.menu.contains("gift");
            getOwnerUI().setFloatViewMenuVisible(48, showGift);
            // The cached gift id is kept per user name. A server lastGiftId of 12 against a cached
            // 10 badges the gift item, while equal ids do not.
            int cacheGid = YJSharePreferences.getLastGiftId(getMainActivity(), iPresenter.getUserInfo().getUname());
            getOwnerUI().updateFloatViewMenuStatus(48, showGift && data.lastGiftId > cacheGid);
            if (!showRedPoint) {
                showRedPoint = showGift && data.lastGiftId > cacheGid;
            } else {
                showRedPoint = true;
            }

            //游戏福利
            getOwnerUI().setFloatViewMenuVisible(96, data.extMenu != null && !TextUtils.isEmpty(data.extMenu.link));
        }

        //账号菜单红点提示
        boolean hint = iPresenter.getUserInfo().getBindPhone() != 1 && YJSharePreferences.isShowMyAccountRedP(getMainActivity());
        // Account item 16 is badged when the phone is not bound and the preference still allows
        // the red point.
        getOwnerUI().updateFloatViewMenuStatus(16, hint);
        if (!showRedPoint) {
            showRedPoint = hint;
        } else {
            showRedPoint = true;
        }

        // An extension menu view may add its own badge, which is ORed into the result.
        if (sdkExtension != null && sdkExtension.getFloatWinMenuView() != null) {
            boolean show = sdkExtension.getFloatWinMenuView().changeFloatViewTip(getOwnerUI(), showRedPoint);
            if (!showRedPoint) {
                showRedPoint = show;
            } else {
                showRedPoint = true;
            }
        }
        return showRedPoint;
    }

    /**
     * Any exception from the check or the dialog is caught and printed, so the callers still reach
     * onDisplayed.
     */
    protected void showBindPhoneTips(final Activity activity, final String account) {
        try {
            if (isShowBindPhone(activity, account)) {
                showBindPhoneTipsVT(activity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the bind-phone text from resources. Its button opens the bind-phone fragment with the
     * negative-button argument.
     */
    private void showBindPhoneTipsVT(final Activity activity) {
        ui.showDialog(activity, null, ResLoader.get(activity).getString("yj_bind_phone_tips_text"), null, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Bundle args = new Bundle();
                args.putInt("IActionContainer.button", DialogInterface.BUTTON_NEGATIVE);
                getOwnerUI().showBindPhoneFragment(activity, args, null);
            }
        }, null, null, false, null, null);
    }

    /**
     * An already bound phone returns false without touching stored counters. Otherwise a login is
     * recorded only when either tip flag is on. It shows on the first recorded login when
     * showBindPhone is set, or when the hourly interval has passed.
     */
    protected boolean isShowBindPhone(Activity activity, String account) {
        boolean has_bind_phone = iPresenter.getUserInfo().getBindPhone() == 1;
        if (has_bind_phone) {
            return false;
        }

        GameInfoData.ShowBindTip showBindTip = iPresenter.getGameData().showBindTip;

        boolean showBindPhoneHour = showBindTip != null && showBindTip.showBindPhoneHour;
        boolean showBindPhone = showBindTip != null && showBindTip.showBindPhone;
        int limitBindPhoneHour = showBindTip != null ? showBindTip.limitBindPhoneHour : 0;
        int loginCount = YJSharePreferences.getLoginCount(activity, account);
        long showBindPhoneHour_time = YJSharePreferences
                .getLastShowBindPhoneTime(activity, account);
        long cur_time = System.currentTimeMillis();
        // Elapsed milliseconds against hours times 3,600,000. With limitBindPhoneHour 24, a last
        // show 25 hours ago passes because 90,000,000 is over 86,400,000, and a limit of 0 passes
        // on any positive gap.
        Boolean time_flag = (cur_time - showBindPhoneHour_time) > (limitBindPhoneHour * 60 * 60 * 1000);

        if (showBindPhoneHour || showBindPhone) {
            // loginCount was read before this call, so 0 means no earlier login was recorded for
            // this account.
            YJSharePreferences.setLoginCount(activity, account);
            if ((showBindPhone && loginCount == 0) || (showBindPhoneHour && time_flag)) {
                boolean show = true;
                long showTime = cur_time;
                // hourly tip only: skip the very first login and reset the timer
                if (!showBindPhone && loginCount == 0 && showBindPhoneHour && time_flag) {
                    show = false;
                    showTime = 0;
                }
                // Storing the current time after a show restarts the hourly interval.
                YJSharePreferences.updateLastShowBindPhoneTime(activity,
                        account, showTime);

                return show;
            }
        }
        return false;
    }

    protected boolean isShowLoginWelcomeToast() {
        return true;
    }

    /**
     * The auto-login checkbox is preset from preferences and saved on each click. On success,
     * credentials matching the stored guest exactly are cleared and dispatched once as a
     * registration before the dialog closes. On failure the server message is toasted, or a
     * default text when it is empty.
     */
    private void showLoginDialog(final Activity activity, String account, String password, List<AccountInfo> accountInfoList, IActionContainer container) {
        getOwnerUI().dismissProgress();
        boolean isAutoLogin = YJSharePreferences.isAutoLogin(activity);
        getOwnerUI().showLoginDialog(activity, account, password, isAutoLogin, accountInfoList, new YJLoginDialog.OnClickLoginListener() {
            @Override
            public void onClick(String username, String password, boolean isCheckAutoLogin, final YJLoginDialog dialog) {
                YJSharePreferences.setAutoLogin(activity, isCheckAutoLogin);
                requestLogin(activity, username, password, new RequestCallback() {
                    @Override
                    public void onRequestFinished(String requestCode, Object response) {
                        dialog.hideProgress();
                        LoginResultBean result = (LoginResultBean) response;
                        if (result != null && result.ret == 1) {
                            if (!TextUtils.isEmpty(guestAct) && guestAct.equals(username)
                                    && !TextUtils.isEmpty(guestPwd) && guestPwd.equals(password)) {
                                guestAct = "";
                                guestPwd = "";
                                dispatchRegisterEvent(username, 0);
                            }
                            dialog.close();
                        } else {
                            String msg = "登录异常，请重试！";
                            if (result != null && !TextUtils.isEmpty(result.msg)) {
                                msg = result.msg;
                            }
                            getOwnerUI().showToast(activity, msg);
                        }
                    }
                });
            }
        }, container);
    }

    /**
     * For check 1, a dismissal by anything other than the positive button continues to the token
     * once. For check 2, any dismissal logs out and restarts the launcher. The fragment gets
     * non-cancelable arguments with the check level and credentials.
     */
    private void showRealNameVerifyDialog(final Activity activity, final LoginResultBean result, final String account, final String password) {
        IDismissListener listener = null;

        // A one-element array lets the anonymous listener flip the guard, so repeated dismissals
        // request only one token.
        final Boolean[] initListener = {true};
        if (result.getCheck_verified() == 1) {
            listener = new IDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog, int which) {
                    if (initListener[0] && which != DialogInterface.BUTTON_POSITIVE) {
                        initListener[0] = false;
                        requestToken(result);
                    }
                }
            };
        } else if (result.getCheck_verified() == 2) {
            listener = new IDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog, int which) {
                    logout(activity, new RequestCallback() {
                        @Override
                        public void onRequestFinished(String requestCode, Object response) {
                            startLauncher(activity, isShowWelcome());
                        }
                    });
                }
            };
        }
        Bundle args = new Bundle();
        args.putInt("ActionCode.Argument.button", DialogInterface.BUTTON_NEGATIVE);
        args.putBoolean("ActionCode.Argument.cancelable", false);
        args.putInt("ActionCode.Argument.result", result.getCheck_verified());
        args.putString("ActionCode.Argument.account", account);
        args.putString("ActionCode.Argument.password", password);
        getOwnerUI().showRealNameFragment(activity, args, false, listener, null);
    }

    /**
     * Full logout with upload, then the login dialog directly, skipping any welcome dialog.
     */
    @Override
    protected void switchUser(final Activity activity) {
        logout(activity, new RequestCallback() {
            @Override
            public void onRequestFinished(String requestCode, Object response) {
                showLogin(activity, null);
            }
        });
    }

    public void logout(final Activity activity) {
        logout(activity, null);
    }

    /**
     * Passes needUpload true; the logouts from real-name and anti-addiction handling call doLogout
     * with false.
     */
    void logout(final Activity activity, final RequestCallback callback) {
        doLogout(activity, callback, true);
    }

    /**
     * Not logged in: it clears locally and calls back with an empty code and null, without
     * logoutResultCallback. Logged in: it calls the server, optionally uploads nppa action 0,
     * clears, then runs the callback and logoutResultCallback in that order.
     */
    private void doLogout(final Activity activity, final RequestCallback callback, final boolean needUpload) {
        if (!iPresenter.isLogged()) {
            clearAll();
            if (callback != null) {
                callback.onRequestFinished("", null);
            }
        } else {
            getOwnerUI().showProgress(activity, "正在注销");
            // Read before the request so the nppa upload carries the session being closed, taken
            // before clearAll runs.
            final String uname = iPresenter.getUserInfo().getUname();
            final String sid = iPresenter.getSessionId();
            iConnector.logout(activity, new RequestCallback() {
                @Override
                public void onRequestFinished(String requestCode, Object response) {
                    getOwnerUI().dismissProgress();
                    if (iPresenter.getGameData() != null && iPresenter.getGameData().nppaVerify && needUpload) {
                        iConnector.nppaSubmitAction(0, uname, sid, null);
                    }
                    clearAll();
                    Log.d("YJSDK logout");
                    if (callback != null) {
                        callback.onRequestFinished(requestCode, response);
                    }
                    logoutResultCallback();
                }
            });
        }
    }

    /**
     * For data type 3, with the guide enabled and not yet shown for this user, it shows the
     * float-view guide and saves that, so it appears once per user.
     */
    @Override
    public void submitExtraData(Activity activity, YJUserExtraData data) {
        super.submitExtraData(activity, data);
        if (iPresenter.getFloatWinInfo() != null && iPresenter.getFloatWinInfo().guide && data.getDataType() == 3
                && !YJSharePreferences.getIsShowGuideTip(activity, iPresenter.getUserInfo().getUname())) {
            getOwnerUI().updateFloatViewGuide(true);
            YJSharePreferences.updateShowGuideTip(activity, iPresenter.getUserInfo().getUname(), true);
        }
    }

    /**
     * Clears only the show-account and logging flags; the anti-addiction flag and guest
     * credentials keep their values.
     */
    @Override
    public void reset() {
        super.reset();
        isShowAccount = false;
        isLogging = false;
    }

    /**
     * Each lifecycle override only logs, then delegates to the base class.
     */
    @Override
    public void onCreate(Activity activity) {
        Log.d("YJSDK onCreate");
        super.onCreate(activity);
    }

    @Override
    public void onPause(Activity activity) {
        Log.d("YJSDK onPause");
        super.onPause(activity);
    }

    @Override
    public void onResume(Activity activity) {
        Log.d("YJSDK onResume");
        super.onResume(activity);
    }

}
