/*
 * Supplies do-nothing defaults for an extension component, so a subclass overrides only the hooks
 * it needs. The component receives its context, UI and action listener through setters, and its
 * presenter and SDK through init. It sends outgoing actions to that listener through sendAction.
 * The login and payment hooks invoke their callback at once, so by default they never hold up
 * those flows. The lifecycle hooks do nothing, and the payment queries return 0, null or false.
 */
package com.selvora.game.sdk.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.selvora.game.sdk.SDKOrderParams;
import com.selvora.game.sdk.YJState;
import com.selvora.game.sdk.YJUserExtraData;
import com.selvora.game.sdk.net.model.BaseResultBean;

public class BaseExtensionComponent implements IExtensionComponent {
    protected IUI ui;
    protected Context context;
    protected IActionListener actionListener;
    protected IPresenter iPresenter;
    protected IConnector iConnector;
    protected ISDK iSDK;

    @Override
    public int getOrder() {
        return 0;
    }

    @Override
    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public void init(IPresenter iPresenter, ISDK iSDK) {
        this.iPresenter = iPresenter;
        // The connection is opened before iSDK is assigned and before afterInit runs, so an
        // afterInit override can rely on iPresenter, iConnector and iSDK all being set.
        iConnector = iPresenter.openConnection();
        this.iSDK = iSDK;
        afterInit();
    }

    /**
     * A BaseSDK decides the activity itself. For any other SDK the code uses the container's
     * activity, or the main activity held by YJState when the container or its activity is null.
     */
    protected Activity getActivity(IActionContainer container) {
        if (iSDK instanceof BaseSDK) {
            return ((BaseSDK) iSDK).getContainerActivity(container);
        }else {
            return (container != null && container.getActivity() !=null) ? container.getActivity() : YJState.get().getMainActivity();
        }
    }

    @Override
    public void setSDKUI(IUI ui) {
        this.ui = ui;
    }

    protected void afterInit() {

    }

    @Override
    public final void setActionListener(IActionListener l) {
        this.actionListener = l;
    }

    /**
     * Actions are dropped without notice while no listener is set, for example before
     * setActionListener has been called.
     */
    protected void sendAction(int action, IActionContainer container, Bundle data) {
        if (actionListener != null) {
            actionListener.handleAction(action, container, data);
        }
    }

    @Override
    public void handleExtensionAction(int action, IActionContainer container, Bundle data) {

    }

    @Override
    public IExtensionMenuView getFloatWinMenuView() {
        return null;
    }

    @Override
    public void onLoginFinished(boolean isOpenPrivacy, OnExecuteCallback callback) {
        // The default resolves at once, so login continues. An override that must delay login has
        // to call the callback itself when it is done, or the flow never resumes.
        if (callback != null) {
            callback.onCallback();
        }
    }

    @Override
    public void submitUserData(Activity activity, YJUserExtraData data) {

    }

    @Override
    public void beforePay(Activity activity, SDKOrderParams orderParams, OnExecuteCallback callback) {
        // Payment proceeds at once by default, in the same way as onLoginFinished.
        if (callback != null) {
            callback.onCallback();
        }
    }

    @Override
    public boolean onPayResult(IActionContainer container, int state, boolean isFinish, BaseResultBean result) {
        return false;
    }

    @Override
    public int getPaymentType() {
        return 0;
    }

    @Override
    public String getPaymentDesc() {
        return null;
    }

    @Override
    public String getPaymentIcon() {
        return null;
    }

    @Override
    public void clear() {

    }

    @Override
    public void onActivityCreated(Activity activity) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityNewIntent(Activity activity, Intent data) {

    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }
}
