/*
 * Routes SDK events such as login, logout, exit, payment, player data, activity lifecycle and ad
 * display to plugin objects held by seven adapters keyed by the integer ids 1 to 7. init calls
 * create with the presenter on every adapter, and the other methods read plugins from those
 * adapters. Most calls fetch their plugin through getPlugin, which can return null, so each
 * optional plugin call is null-guarded. buildPlugin chooses between a channel plugin and an
 * adapter's default plugin for ids 1 and 2. reloadPlugin swaps the user adapter's plugin when that
 * choice changes.
 */
package com.selvora.game.sdk.plugin;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import com.selvora.common.Log;
import com.selvora.game.sdk.SDKOrderParams;
import com.selvora.game.sdk.YJUserExtraData;
import com.selvora.game.sdk.base.BasePay;
import com.selvora.game.sdk.base.BaseUser;
import com.selvora.game.sdk.base.IActivityListener;
import com.selvora.game.sdk.base.IAd;
import com.selvora.game.sdk.base.IAnalytics;
import com.selvora.game.sdk.base.IPay;
import com.selvora.game.sdk.base.IPlugin;
import com.selvora.game.sdk.base.IPresenter;
import com.selvora.game.sdk.base.IPush;
import com.selvora.game.sdk.base.IUI;
import com.selvora.game.sdk.base.IUser;
import com.selvora.game.sdk.net.model.LoginResultBean;
import com.selvora.game.sdk.plugin.ad.AdListener;
import com.selvora.game.sdk.plugin.ad.AdOptions;

import java.util.HashMap;
import java.util.Map;

class PluginEventImpl implements IPluginEvent {
    private IPresenter mPresenter;
    /**
     * Plugin id to adapter. The constructor fills ids 1 to 7 only, so getAdapter returns null for
     * any other id.
     */
    private Map<Integer, AbsPluginAdapter> pluginAdapters;

    PluginEventImpl(IPresenter presenter) {
        this.mPresenter = presenter;
        pluginAdapters = new HashMap<>();
        // These keys agree with the getPluginType values of the adapters shown here: user is 1,
        // push is 3 and share is 4.
        pluginAdapters.put(1, new UserPluginAdapter());
        pluginAdapters.put(2, new PayPluginAdapter());
        pluginAdapters.put(3, new PushPluginAdapter());
        pluginAdapters.put(4, new SharePluginAdapter());
        pluginAdapters.put(5, new AnalyticsPluginAdapter());
        pluginAdapters.put(6, new DownloadPluginAdapter());
        pluginAdapters.put(7, new AdPluginAdapter());
    }

    @Override
    public void init() {
        // One try wraps the whole loop, so an exception from one adapter's create stops the
        // remaining adapters in HashMap iteration order from being created. The exception is
        // printed, not rethrown.
        try {
            for (AbsPluginAdapter adapter : pluginAdapters.values()) {
                adapter.create(mPresenter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getPluginName() {
        IUser user = getPlugin(1);
        // An empty string, not null, is returned when no user plugin is available.
        return null != user ? user.getPluginName() : "";
    }

    @Override
    public String getCustomVersion() {
        IUser user = getPlugin(1);
        return null != user ? user.getCustomVersion() : "";
    }

    @Override
    public IUI getPluginUI() {
        IUser user = getPlugin(1);
        return (null != user) ? user.getOwnerUI() : null;
    }

    @Override
    public IActivityListener getActivityListener() {
        IUser user = getPlugin(1);
        return null != user ? user.getActivityListener() : null;
    }

    @Override
    public void login(Activity act) {
        IUser user = getPlugin(1);
        // This logs even when user is null, before the guarded login call.
        Log.i("user:" + user);
        if (null != user)
            user.login(act);
    }

    @Override
    public void onLoginFinished(boolean succ, String uid, LoginResultBean json) {
        // Only a successful login hands the uid to push, analytics and ad. The user plugin's
        // onPostLogin still runs on failure, and it runs after the others.
        if (succ) {
            IPush push = getPlugin(3);
            if (null != push)
                push.addAlias(uid);

            IAnalytics analytics = getPlugin(5);
            if (null != analytics) {
                analytics.login(uid, json);
            }

            IAd ad = getPlugin(7);
            if (ad != null) {
                ad.login(uid);
            }
        }
        IUser user = getPlugin(1);
        if (null != user && user instanceof BaseUser) {
            ((BaseUser) user).onPostLogin(succ);
        }
    }

    @Override
    public void logout(Activity act) {
        IUser user = getPlugin(1);
        if (null != user)
            user.logout(act);
        // Analytics is told about logout even when there is no user plugin.
        IAnalytics analytics = getPlugin(5);
        if (null != analytics) {
            analytics.logout();
        }
    }

    @Override
    public void onLogoutFinished(boolean succ, String uid) {
        // Alias removal is skipped for a null or empty uid. The user plugin is reset whatever the
        // value of succ.
        if (!TextUtils.isEmpty(uid)) {
            IPush push = getPlugin(3);
            if (null != push)
                push.removeAlias(uid);
        }
        IUser user = getPlugin(1);
        if (null != user)
            user.reset();
    }

    @Override
    public void exit(Activity act) {
        // getAdapter(1) is never null because the constructor registers id 1. If "exit" is
        // unsupported, the adapter's default user handles exit; UserPluginAdapter builds a new
        // non-null YJDefaultUser, so there is no null check.
        if (getAdapter(1).isSupport("exit")) {
            IUser user = getPlugin(1);
            if (null != user)
                user.exit(act);
        } else {
            IUser user = getDefaultPlugin(1);
            user.exit(act);
        }
        IAnalytics analytics = getPlugin(5);
        if (null != analytics) {
            analytics.exit();
        }
    }

    @Override
    public void onExitFinished(boolean succ) {

    }

    @Override
    public void pay(Activity act, SDKOrderParams params, boolean defaultPlugin) {
        // The plugin is not null-checked. For id 2, buildPlugin falls back to the adapter's
        // default when the channel plugin is null. Analytics then receives the price, product name
        // and buy count, followed by the full order.
        IPay plugin = buildPlugin(2, defaultPlugin);
        plugin.pay(act, params);
        IAnalytics iAnalytics = getPlugin(5);
        if (null != iAnalytics) {
            iAnalytics.pay(params.getPrice(), params.getProductName(), params.getBuyNum());
            iAnalytics.createPayOrder(params);
        }
    }

    @Override
    public void onPayFinished(boolean succ) {

    }

    @Override
    public void switchAccount(Activity act) {
        IUser user = getPlugin(1);
        if (null != user)
            user.switchLogin(act);
    }

    @Override
    public void onPlayerStatusChange(Activity act, YJUserExtraData ud) {
        // The user plugin gets extra data only if its adapter supports "submitExtraData".
        // Analytics always gets it, and the ad plugin gets it only when getDataType() returns 3.
        if (getAdapter(1).isSupport("submitExtraData")) {
            IUser user = getPlugin(1);
            if (null != user)
                user.submitExtraData(act, ud);
        }
        IAnalytics iAnalytics = getPlugin(5);
        if (null != iAnalytics) {
            iAnalytics.uploadData(ud);
        }
        IAd iAd = getPlugin(7);
        if (iAd != null && ud.getDataType() == 3) {
            iAd.onPlayerStatusChange(ud);
        }
    }

    @Override
    public void onActivityCreated(Activity act) {
        // Push is started when the activity is created, before the ad plugin's create hook.
        IPush push = getPlugin(3);
        if (null != push) {
            push.startPush();
        }
        IAd ad = getPlugin(7);
        if (ad != null) {
            ad.onActivityCreate(act);
        }
    }

    @Override
    public void onActivityStarted(Activity act) {
        IAd ad = getPlugin(7);
        if (ad != null) {
            ad.onActivityStart(act);
        }
    }

    /**
     * No plugin receives configuration changes, activity results, saved state or permission
     * results; these handlers are empty.
     */
    @Override
    public void onActivityConfigurationChanged(Activity act, Configuration newConfig) {

    }

    @Override
    public void onActivityResult(Activity act, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onActivityNewIntent(Activity act, Intent intent) {
        IAd ad = getPlugin(7);
        if (ad != null) {
            ad.onActivityNewIntent(act, intent);
        }
    }

    @Override
    public void onActivityResumed(Activity act) {
        IAd ad = getPlugin(7);
        if (ad != null) {
            ad.onActivityResume(act);
        }
    }

    @Override
    public void onActivityPaused(Activity act) {
        IAd ad = getPlugin(7);
        if (ad != null) {
            ad.onActivityPause(act);
        }
    }

    @Override
    public void onActivityStopped(Activity act) {
        IAd ad = getPlugin(7);
        if (ad != null) {
            ad.onActivityStop(act);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity act, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity act) {
        IAd ad = getPlugin(7);
        if (ad != null) {
            ad.onActivityDestroy(act);
        }
    }

    @Override
    public void onRequestPermissionsResult(Activity act, int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public Object invokeMethod(String id, Object... obj) {
        // Only a BaseUser can handle generic calls. A null user also fails instanceof, so it logs
        // the warning and returns null.
        IUser user = getPlugin(1);
        if (user instanceof BaseUser) {
            return ((BaseUser) user).call(id, obj);
        } else {
            Log.w("An unsupported method was called.");
        }

        return null;
    }

    @Override
    public <T extends IPlugin> T buildPlugin(int pluginId, boolean defaultPlugin) {
        // Any id other than 1 or 2 leaves plugin null, so the method returns null.
        IPlugin plugin = null;
        switch (pluginId) {
            case 2:
                IPay pay = getPlugin(pluginId);
                // The default pay plugin is used only when it is requested and the channel plugin
                // is a BasePay whose isOverride is true. For example, defaultPlugin=true with a
                // non-BasePay channel still uses the channel. A null channel falls back to the
                // default.
                if (defaultPlugin && pay instanceof BasePay && ((BasePay) pay).isOverride()) {
                    Log.d("use def PayPlugin");
                    plugin = getDefaultPlugin(pluginId);
                } else {
                    Log.d("use channel PayPlugin");
                    plugin = pay;
                    if (pay == null) {
                        Log.w("channel PayPlugin is null, use default PayPlugin");
                        plugin = getDefaultPlugin(pluginId);
                    }
                }
                break;
            case 1:
                IUser user = getPlugin(pluginId);

                // Unlike pay, the default user plugin wins if it is requested, if the channel
                // plugin is not a BaseUser (including null), or if isOverride is true even when it
                // is not requested. For example, defaultPlugin=false with a null user gives the
                // default.
                if (defaultPlugin || !(user instanceof BaseUser) || ((BaseUser) user).isOverride()) {
                    Log.d("use def UserPlugin");
                    plugin = getDefaultPlugin(pluginId);
                } else {
                    Log.d("use channel UserPlugin");
                    plugin = user;
                }
                break;
            default:
                break;
        }

        // This cast is unchecked: the caller's T must match what the id produces (IUser for 1,
        // IPay for 2).
        return (T) plugin;
    }

    @Override
    public void reloadPlugin(int pluginId, boolean defaultPlugin) {
        switch (pluginId) {
            case 1:
                IUser newUser = buildPlugin(pluginId, defaultPlugin);
                IUser oldUser = getPlugin(pluginId);
                // The comparison is by reference. A freshly built YJDefaultUser never equals the
                // current owner, so choosing the default always calls updatePlugin.
                if (newUser != oldUser) {
                    AbsPluginAdapter adapter = getAdapter(pluginId);
                    adapter.updatePlugin(newUser);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void dispatch(int code, Bundle bundle) {
        // Code 10001 registers the account with analytics only when a bundle is present. The ad
        // plugin is registered anyway, with an empty account if the bundle is null or lacks the
        // key.
        switch (code) {
            case 10001:
                IAnalytics iAnalytics = getPlugin(5);
                if (null != iAnalytics) {
                    if (null != bundle) {
                        String uid = bundle.getString("ActionCode.Argument.account", "");
                        int type = bundle.getInt("ActionCode.Argument.ActionBroadcastReceiver.actionCode", 0);
                        iAnalytics.register(uid, type);
                    }
                }
                // call ad register
                IAd iAd = getPlugin(7);
                if (iAd != null) {
                    iAd.register(null == bundle ? "" : bundle.getString("ActionCode.Argument.account", ""));
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void showAd(Activity activity, int position, AdOptions adOptions, AdListener adListener) {
        Log.d("showAd");
        IAd ad = getPlugin(7);
        if (ad != null) {
            // The ad plugin is set up lazily on first use. Without an InitConfig, showAd returns
            // without showing anything or notifying adListener. The device id is set before init.
            if (!ad.isInited()) {
                if (mPresenter.getInitConfig() == null) {
                    Log.e("Unable show ad because the InitConfig is not set");
                    return;
                }
                ad.setDevice(mPresenter.getDeviceId());
                ad.init(mPresenter);
            }
            // Login is repeated with the current username on every showAd call while user info
            // exists.
            if (mPresenter.getUserInfo() != null) {
                ad.login(mPresenter.getUserInfo().getUname());
            }
            ad.showAd(activity, position, adOptions, adListener);
        }
    }

    @SuppressWarnings("unchecked")
    <T extends IPlugin> T getPlugin(int pluginId) {
        AbsPluginAdapter<T> adapter = getAdapter(pluginId);
        T plugin = null;
        // A plugin is returned only when the adapter exists and passes isPluginInited(false);
        // otherwise the result is null.
        if (adapter != null && adapter.isPluginInited(false)) {
            plugin = adapter.getOwnerPlugin();
        }

        return plugin;
    }

    private AbsPluginAdapter getAdapter(int pluginId) {
        return pluginAdapters.containsKey(pluginId) ? pluginAdapters.get(pluginId) : null;
    }

    @SuppressWarnings("unchecked")
    private <T extends IPlugin> T getDefaultPlugin(int pluginId) {
        // The adapter is not null-checked. Within this class this method is called only with ids 1
        // and 2, and both are always registered.
        AbsPluginAdapter<T> adapter = getAdapter(pluginId);

        return adapter.getDefaultPlugin();
    }
}
