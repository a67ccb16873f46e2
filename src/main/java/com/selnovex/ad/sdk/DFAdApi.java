/*
 * Front entry point of the ad SDK: a process-wide singleton that holds one IAdSDK built from
 * AdInitOptions and forwards ad creation, game events, real-name auth, tip dialogs and activity
 * lifecycle calls to it. Until init succeeds, every forwarding method returns quietly, and
 * createAd returns null. Application-level hooks skip the IAdSDK and go to
 * ExtendedComponentFactory instead. onAppAttachBaseContext is what loads the components, so it has
 * to run before onAppCreate and onAppConfigurationChanged can reach any plugin.
 */
package com.selnovex.ad.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.bun.miitmdid.core.JLibrary;
import com.selnovex.ad.sdk.core.IAdSDK;
import com.selnovex.ad.sdk.dialog.OnDialogListener;
import com.selnovex.ad.sdk.model.IAd;
import com.selnovex.ad.sdk.utils.Log;
import com.selnovex.ad.sdk.utils.Util;

public class DFAdApi {
    /**
     * Game event ids for dispatchEvent. When they reach
     * ExtendedComponentFactory.dispatchComponentEvent, behavior components get typed calls for
     * every id here except EVENT_START_GAME.
     */
    public static final int EVENT_ENTER_GAME = 10;
    public static final int EVENT_REGISTER = 11;
    public static final int EVENT_PAY = 12;
    public static final int EVENT_CREATE_ROLE = 13;
    public static final int EVENT_START_GAME = 14;
    public static final int EVENT_LEVEL_UP = 15;
    public static final int EVENT_LOGIN = 16;
    public static final int EVENT_LOGOUT = 17;

    private static DFAdApi singleton = null;

    private DFAdApi() {
    }

    /**
     * Creation is guarded by the class lock, so concurrent first callers share one instance.
     */
    public static DFAdApi getInstance() {
        synchronized (DFAdApi.class) {
            if (singleton == null) {
                singleton = new DFAdApi();
            }
        }

        return singleton;
    }

    /**
     * Only the first successful call takes effect: once adSDK is set, later calls return at once,
     * even with different options or null. A null argument throws only while nothing is
     * initialized yet.
     */
    public synchronized void init(AdInitOptions options) {
        if (adSDK != null) return;

        if (options == null) {
            throw new IllegalArgumentException(String.format("%s can not be initialized with null", AdInitOptions.class.getSimpleName()));
        }

        adSDK = options.create();
    }

    public boolean isInited() {
        return adSDK != null;
    }

    /**
     * Returns null when init has not run or data is null; otherwise the concrete type comes from
     * adSDK.createAd.
     */
    public <T extends IAd> T createAd(Context context, AdDataOptions data) {
        if (!isInited() || data == null) return null;

        return adSDK.createAd(context, data);
    }

    public void dispatchEvent(int eventId) {
        dispatchEvent(eventId, null);
    }

    public void dispatchEvent(int eventId, AdEventOptions args) {
        if (!isInited()) return;

        adSDK.dispatchGameEvent(eventId, args);
    }

    /**
     * Shorthand that always asks for the popup dialog.
     */
    public void realNameAuth(Activity act, String userId, RealNameAuthCallback cb) {
        realNameAuth(act, userId, true, cb);
    }

    public void realNameAuth(Activity act, String userId,
                             boolean isPopupDialog, RealNameAuthCallback cb) {
        if (!isInited()) return;

        adSDK.realNameAuth(act, userId, isPopupDialog, cb);
    }

    public void showTip(Context context, String title, String msg, boolean showConfirm,
                        boolean showCancel, long delay, OnDialogListener l) {
        if (!isInited()) return;

        adSDK.showTipDialog(context, title, msg, showConfirm, showCancel, delay, l);
    }

    /**
     * Starts JLibrary unless the app meta-data holds DFADSDK_AD_INIT_JNILIBRARY set to false; a
     * missing key counts as on. It then reads the component list from assets and passes this
     * callback to each loaded plugin. Any exception is printed and swallowed, so a failure here
     * lets the app start with fewer or no components.
     */
    public void onAppAttachBaseContext(Context context) {
        try {
            Bundle metaData = Util.getAppMetaData(context);

            if (!metaData.containsKey("DFADSDK_AD_INIT_JNILIBRARY")
                    || metaData.getBoolean("DFADSDK_AD_INIT_JNILIBRARY")) {
                JLibrary.InitEntry(context);
            } else {
                Log.d("onAttachBaseContext skip init JLibrary");
            }

            ExtendedComponentFactory.getInstance().load(context).onAppAttachBaseContext(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null activity is logged but still stored, clearing any earlier one.
     */
    public void setMainActivity(Activity act) {
        if (act == null) {
            android.util.Log.i("DFAdSDK", "setMainActivity null DFAdApi");
        }

        mainActivity = act;
    }

    public Activity getMainActivity() {
        return mainActivity;
    }

    /**
     * Not gated by isInited, so it works before init, but it only reaches components that
     * onAppAttachBaseContext already loaded.
     */
    public void onAppCreate(Context context) {
        Util.disableAPIDialog();
        Util.setWebViewDataDirectorySuffix(context);
        ExtendedComponentFactory.getInstance().onAppCreate(context);
    }

    public void onAppConfigurationChanged(Context context, Configuration newConfig) {
        ExtendedComponentFactory.getInstance().onAppConfigurationChanged(context, newConfig);
    }

    /**
     * The lifecycle forwards below reach only the IAdSDK; calls made before init are dropped, not
     * queued.
     */
    public void onActivityCreate(Activity activity) {
        if (!isInited()) return;

        adSDK.onActivityCreate(activity);
    }

    public void onActivityStart(Activity activity) {
        if (!isInited()) return;

        adSDK.onActivityStart(activity);
    }

    public void onActivityNewIntent(Activity activity, Intent intent) {
        if (!isInited()) return;

        adSDK.onActivityNewIntent(activity, intent);
    }

    public void onActivityResume(Activity activity) {
        if (!isInited()) return;

        adSDK.onActivityResume(activity);
    }

    public void onActivityPause(Activity activity) {
        if (!isInited()) return;

        adSDK.onActivityPause(activity);
    }

    public void onActivityStop(Activity activity) {
        if (!isInited()) return;

        adSDK.onActivityStop(activity);
    }

    public void onActivityDestroy(Activity activity) {
        if (!isInited()) return;

        adSDK.onActivityDestroy(activity);
    }

    private Activity mainActivity;
    private IAdSDK adSDK;
}
