/*
 * Combines every extension component built by ExtensionFactory into one IExtensionComponent and
 * one IExtensionMenuView, so the rest of the SDK can reach all extensions through a single object.
 * init(Context) creates one process-wide instance. It loads the extension map, orders it by
 * getOrder() from highest to lowest and builds one combined menu-open listener. Most calls are
 * then forwarded to each non-null extension, or to its menu view, in that order. Results are
 * merged per method: the first consumer wins, bundles are chained, booleans are OR-ed and payment
 * details are picked by order. Login and pre-pay steps report completion only after every
 * extension has called back.
 */
package com.selvora.game.sdk.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.selvora.common.Log;
import com.selvora.game.sdk.SDKOrderParams;
import com.selvora.game.sdk.YJUserExtraData;
import com.selvora.game.sdk.net.model.BaseResultBean;
import com.selvora.mobile.floatView.IFloatView;
import com.selvora.mobile.floatView.IMenu;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 扩展插件组件队列
 */
final class ExtensionComponentQueue implements IExtensionComponent, IExtensionMenuView{

    /**
     * Runs one step on a single extension and passes along the shared callback. The extension
     * calls that callback when it is done, which advances executeParallel's completion count.
     */
    interface ParallelRunnable{
        void run(IExtensionComponent extComp, OnExecuteCallback callback);
    }

    /**
     * Extension components keyed by string and reordered by sortExtComponent, so iteration runs
     * from the highest getOrder() to the lowest. The map stays null if the factory threw, and each
     * forwarding method then returns its default (nothing, false, 0, null or the input bundle).
     */
    private Map<String, IExtensionComponent> extensions;
    /**
     * Shared instance, written only inside init under the class lock.
     */
    private static ExtensionComponentQueue extensionSet;

    /**
     * Builds the shared instance on the first call only. Later calls ignore their context and
     * return the existing object, so the context passed first is the one every extension keeps.
     */
    static ExtensionComponentQueue init(Context context){
        synchronized (ExtensionComponentQueue.class) {
            if (extensionSet == null) {
                extensionSet = new ExtensionComponentQueue(context);
            }
        }
        return extensionSet;
    }

    /**
     * Returns null until init has run, since it only reads the field and creates nothing.
     */
    static IExtensionComponent get(){
        return extensionSet;
    }

    /**
     * A factory exception is printed and swallowed, which leaves extensions null. The object still
     * works, but every call falls back to its default and no menu-open listener is built.
     */
    private ExtensionComponentQueue(Context context){
        try {
            extensions = ExtensionFactory.getInstance().init(context);
        } catch(Exception e){
            e.printStackTrace();
        }
        if(extensions != null) {
            // Sorting comes first so that setContext and every later fan-out see the extensions in
            // descending order.
            sortExtComponent();
            setContext(context);
            Log.d("current extension size:" + extensions.size());

            // init menu open listener
            final List<IMenu.OnMenuOpenListener> listeners = new ArrayList<IMenu.OnMenuOpenListener>();
            for(IExtensionComponent ext : extensions.values()){
                if(ext != null && ext.getFloatWinMenuView() != null
                        && ext.getFloatWinMenuView().getFloatViewMenuOpenListener() != null){
                    listeners.add(ext.getFloatWinMenuView().getFloatViewMenuOpenListener());
                }
            }

            // Relays each menu-open event to the collected listeners in extension order.
            menuOpenListener  = new IMenu.OnMenuOpenListener() {
                @Override
                public void onMenuOpen(IMenu menu) {
                    for(IMenu.OnMenuOpenListener l : listeners){
                        l.onMenuOpen(menu);
                    }
                }
            };
        }
    }

    /**
     * Copies the entries into a list, sorts them and rebuilds the map as a LinkedHashMap, whose
     * insertion order then fixes iteration order for the whole class. Collections.sort is stable,
     * so extensions with equal order keep the factory map's order.
     */
    private Map<String, IExtensionComponent> sortExtComponent(){
        if(extensions == null){
            return null;
        }
        List<Map.Entry<String, IExtensionComponent>> list = new ArrayList<Map.Entry<String, IExtensionComponent>>(extensions.entrySet());
        Collections.sort(list, new Comparator<Map.Entry<String, IExtensionComponent>>() {
            @Override
            public int compare(Map.Entry<String, IExtensionComponent> o1, Map.Entry<String, IExtensionComponent> o2) {
                // The reversed operands give descending order: orders 1, 10 and 5 come out as 10,
                // 5, 1.
                return o2.getValue().getOrder() - o1.getValue().getOrder();
            }
        });

        extensions = new LinkedHashMap<String, IExtensionComponent>();
        for(Map.Entry<String, IExtensionComponent> entry : list){
            extensions.put(entry.getKey(), entry.getValue());
        }
        return extensions;
    }


    @Override
    public int getOrder() {
        return 0;
    }

    /**
     * Has no null guard, so it needs a non-null map; the constructor calls it only after checking
     * that.
     */
    @Override
    public void setContext(Context ctx) {
        for(IExtensionComponent ext : extensions.values()){
            if(ext != null) {
                ext.setContext(ctx);
            }
        }
    }

    /**
     * Passes the same presenter and SDK object to each extension in order.
     */
    @Override
    public void init(IPresenter presenter, ISDK ySDK) {
        if(extensions == null){
            return;
        }
        for(IExtensionComponent ext : extensions.values()){
            if(ext != null) {
                ext.init(presenter, ySDK);
            }
        }
    }

    @Override
    public void setSDKUI(IUI sdkui) {
        if(extensions == null){
            return;
        }
        for(IExtensionComponent ext : extensions.values()){
            if(ext != null) {
                ext.setSDKUI(sdkui);
            }
        }
    }

    @Override
    public void setActionListener(IActionListener listener) {
        if(extensions == null){
            return;
        }
        for(IExtensionComponent ext : extensions.values()){
            if(ext != null) {
                ext.setActionListener(listener);
            }
        }
    }

    /**
     * No filtering by type happens here, so every extension receives every action type, container
     * and argument bundle.
     */
    @Override
    public void handleExtensionAction(int type, IActionContainer container, Bundle args) {
        if(extensions == null){
            return;
        }
        for(IExtensionComponent ext : extensions.values()){
            if(ext != null) {
                ext.handleExtensionAction(type, container, args);
            }
        }
    }

    /**
     * Returns the queue itself, so a caller asking for the menu view gets this same fan-out object
     * for the IExtensionMenuView calls below.
     */
    @Override
    public IExtensionMenuView getFloatWinMenuView() {
        return this;
    }

    /**
     * Combined listener built in the constructor; it is null when the factory failed.
     */
    private IMenu.OnMenuOpenListener menuOpenListener;

    @Override
    public void onLoadedFloatView(Activity activity, View menuView) {
        if(extensions == null){
            return;
        }
        for(IExtensionComponent ext : extensions.values()){
            // Extensions without a menu view are skipped by this method and by every other
            // menu-view method below.
            if(ext != null && ext.getFloatWinMenuView() != null) {
                ext.getFloatWinMenuView().onLoadedFloatView(activity, menuView);
            }
        }
    }

    @Override
    public void initMenuVisible(IFloatView floatView) {
        if(extensions == null){
            return;
        }
        for(IExtensionComponent ext : extensions.values()){
            if(ext != null && ext.getFloatWinMenuView() != null) {
                ext.getFloatWinMenuView().initMenuVisible(floatView);
            }
        }
    }

    /**
     * Stops at the first menu view that reports the event consumed, so extensions later in order
     * are not called. Returns false if none consumes it.
     */
    @Override
    public boolean onFloatViewIconChanged(int action, int subType) {
        if(extensions == null){
            return false;
        }

        for(IExtensionComponent ext : extensions.values()){
            if(ext != null && ext.getFloatWinMenuView() != null) {
                boolean consumed = ext.getFloatWinMenuView().onFloatViewIconChanged(action, subType);
                if(consumed){
                    return consumed;
                }

            }
        }
        return false;
    }

    @Override
    public void onDrawnMenuLayout(int orientation, int grids) {
        if(extensions == null){
            return;
        }
        for(IExtensionComponent ext : extensions.values()){
            if(ext != null && ext.getFloatWinMenuView() != null) {
                ext.getFloatWinMenuView().onDrawnMenuLayout(orientation, grids);
            }
        }
    }

    @Override
    public void putMenuItem(IMenu menu, Map menuItems) {
        if(extensions == null){
            return;
        }
        for(IExtensionComponent ext : extensions.values()){
            if(ext != null && ext.getFloatWinMenuView() != null) {
                ext.getFloatWinMenuView().putMenuItem(menu, menuItems);
            }
        }
    }

    @Override
    public void addNotAutoChangeStatusItems(List menus) {
        if(extensions == null){
            return;
        }
        for(IExtensionComponent ext : extensions.values()){
            if(ext != null && ext.getFloatWinMenuView() != null) {
                ext.getFloatWinMenuView().addNotAutoChangeStatusItems(menus);
            }
        }
    }

    /**
     * Threads the bundle through the menu views: each one receives what the previous one returned,
     * and a null return keeps the earlier bundle. Example: A returns a new bundle B1 and C returns
     * null, so D gets B1 and B1 is returned.
     */
    @Override
    public Bundle putFloatViewExtra(Bundle params) {
        if(extensions == null){
            return params;
        }
        for(IExtensionComponent ext : extensions.values()){
            if(ext != null && ext.getFloatWinMenuView() != null) {
                Bundle rtn = ext.getFloatWinMenuView().putFloatViewExtra(params);
                if(rtn != null){
                    params = rtn;
                }
            }
        }
        return params;
    }

    @Override
    public void setupMenuView(final View menuView, View.OnClickListener listener) {
        if(extensions == null){
            return;
        }
        for(IExtensionComponent ext : extensions.values()){
            if(ext != null && ext.getFloatWinMenuView() != null) {
                ext.getFloatWinMenuView().setupMenuView(menuView, listener);
            }
        }
    }

    @Override
    public void onMenuViewClick(View v, IActionContainer uiContainer) {
        if(extensions == null){
            return;
        }
        for(IExtensionComponent ext : extensions.values()){
            if(ext != null && ext.getFloatWinMenuView() != null) {
                ext.getFloatWinMenuView().onMenuViewClick(v, uiContainer);
            }
        }

    }

    @Override
    public void disposeMenuItems(IFloatView floatListener, IMenu menu) {
        if(extensions == null){
            return;
        }
        for(IExtensionComponent ext : extensions.values()){
            if(ext != null && ext.getFloatWinMenuView() != null) {
                ext.getFloatWinMenuView().disposeMenuItems(floatListener, menu);
            }
        }
    }

    /**
     * Once isShow is true, or any extension returns true, the flag stays true and is what later
     * extensions receive. Example with isShow false: A returns false and B returns true, so C is
     * called with true and the result is true.
     */
    @Override
    public boolean changeFloatViewTip(IUI iui, boolean isShow) {
        if(extensions == null){
            return false;
        }
        boolean old = isShow;
        for(IExtensionComponent ext : extensions.values()){
            if(ext != null && ext.getFloatWinMenuView() != null) {
                boolean success = ext.getFloatWinMenuView().changeFloatViewTip(iui, old);
                if(!old){
                    old = success;
                }
            }
        }
        return old;

    }

    /**
     * May be null when the extension map could not be loaded.
     */
    @Override
    public IMenu.OnMenuOpenListener getFloatViewMenuOpenListener() {
        return menuOpenListener;
    }

    /**
     * Starts the step on every extension without waiting between them. onExecuteCallback is
     * invoked once, after all of them have called back, or immediately when the map is null or
     * empty.
     */
    private void executeParallel(final OnExecuteCallback onExecuteCallback, final ParallelRunnable runnable){
        if(extensions == null || extensions.isEmpty()){
            if(onExecuteCallback != null){
                onExecuteCallback.onCallback();
            }
            return;
        }
        final int size = extensions.size();
        // A one-element array lets the anonymous callback below update the count.
        final int[] index = new int[]{0};
        OnExecuteCallback<Void> onExecuteCallback2 = new OnExecuteCallback<Void>() {
            @Override
            public Void onCallback() {
                index[0] += 1;
                // Fires only when the count equals the map size: with three extensions, the third
                // callback triggers it. If an extension never calls back, the outer callback never
                // runs.
                if(index[0] == size){
                    if(onExecuteCallback != null) {
                        onExecuteCallback.onCallback();
                    }
                }
                return null;
            }
        };

        for(IExtensionComponent ext : extensions.values()){
            // A null entry or a missing runnable counts as finished at once, so the total can
            // still reach size.
            if(ext == null || runnable == null) {
                onExecuteCallback2.onCallback();
            } else {
                runnable.run(ext, onExecuteCallback2);
            }
        }
    }

    /**
     * Tells every extension the login outcome and reports through onExecuteCallback once all of
     * them have finished.
     */
    @Override
    public void onLoginFinished(final boolean success, final OnExecuteCallback onExecuteCallback) {
        executeParallel(onExecuteCallback, new ParallelRunnable() {
            @Override
            public void run(IExtensionComponent extComp, OnExecuteCallback callback) {
                extComp.onLoginFinished(success, callback);
            }
        });
    }

    @Override
    public void submitUserData(Activity activity, YJUserExtraData userData) {
        if(extensions == null){
            return;
        }
        for(IExtensionComponent ext : extensions.values()){
            if(ext != null) {
                ext.submitUserData(activity, userData);
            }
        }
    }

    /**
     * Gives each extension the order before payment; onExecuteCallback runs after every extension
     * has called back.
     */
    @Override
    public void beforePay(final Activity activity, final SDKOrderParams orderInfo, final OnExecuteCallback onExecuteCallback) {

        executeParallel(onExecuteCallback, new ParallelRunnable() {
            @Override
            public void run(IExtensionComponent extComp, OnExecuteCallback callback) {
                extComp.beforePay(activity, orderInfo, callback);
            }
        });
    }

    /**
     * Calls every extension without stopping early and returns true if any of them returned true.
     */
    @Override
    public boolean onPayResult(IActionContainer uiContainer, int type, boolean isLocalTikcet, BaseResultBean result) {
        if(extensions == null){
            return false;
        }
        boolean success = false;
        for(IExtensionComponent ext : extensions.values()){
            if(ext != null) {
                boolean suc = ext.onPayResult(uiContainer, type, isLocalTikcet, result);
                if(!success){
                    success = suc;
                }
            }
        }
        return success;
    }

    /**
     * Picks a nonzero type from the highest-order extension. Iteration is descending and ties pass
     * the >= check, so the last of several equally ranked suppliers wins. Example: orders 10 (type
     * 0), 5 (type 2) and 5 (type 3) give 3.
     */
    @Override
    public int getPaymentType() {
        if(extensions == null){
            return 0;
        }
        int paymentType = 0;
        int order = 0;
        for(IExtensionComponent ext : extensions.values()){
            if(ext != null) {
                int pt = ext.getPaymentType();
                // The order threshold starts at 0, so an extension with a negative order is never
                // chosen.
                if(pt != 0 && ext.getOrder() >= order) {
                    order = ext.getOrder();
                    paymentType = pt;
                }
            }
        }
        return paymentType;
    }

    /**
     * Uses the same selection as getPaymentType, treating null or empty text as not supplied.
     * Returns null when no extension supplies a description.
     */
    @Override
    public String getPaymentDesc() {
        if(extensions == null){
            return null;
        }
        String description = null;
        int order = 0;
        for(IExtensionComponent ext : extensions.values()){
            if(ext != null) {
                String desc = ext.getPaymentDesc();
                if(!TextUtils.isEmpty(desc) && ext.getOrder() >= order) {
                    order = ext.getOrder();
                    description = desc;
                }
            }
        }
        return description;
    }

    /**
     * Same selection rule as getPaymentDesc, applied to the icon string.
     */
    @Override
    public String getPaymentIcon() {
        if(extensions == null){
            return null;
        }
        String icon = null;
        int order = 0;
        for(IExtensionComponent ext : extensions.values()){
            if(ext != null) {
                String desc = ext.getPaymentIcon();
                if(!TextUtils.isEmpty(desc) && ext.getOrder() >= order) {
                    order = ext.getOrder();
                    icon = desc;
                }
            }
        }
        return icon;
    }

    @Override
    public void clear() {
        if(extensions == null){
            return;
        }
        for(IExtensionComponent ext : extensions.values()){
            if(ext != null) {
                ext.clear();
            }
        }
    }

    /**
     * Each lifecycle callback below forwards the event to every non-null extension in descending
     * order.
     */
    @Override
    public void onActivityCreated(Activity activity) {
        if(extensions == null){
            return;
        }
        for(IExtensionComponent ext : extensions.values()){
            if(ext != null) {
                ext.onActivityCreated(activity);
            }
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if(extensions == null){
            return;
        }
        for(IExtensionComponent ext : extensions.values()){
            if(ext != null) {
                ext.onActivityStarted(activity);
            }
        }
    }

    @Override
    public void onActivityNewIntent(Activity activity, Intent intent) {
        if(extensions == null){
            return;
        }
        for(IExtensionComponent ext : extensions.values()){
            if(ext != null) {
                ext.onActivityNewIntent(activity, intent);
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if(extensions == null){
            return;
        }
        for(IExtensionComponent ext : extensions.values()){
            if(ext != null) {
                ext.onActivityResumed(activity);
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if(extensions == null){
            return;
        }
        for(IExtensionComponent ext : extensions.values()){
            if(ext != null) {
                ext.onActivityPaused(activity);
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if(extensions == null){
            return;
        }
        for(IExtensionComponent ext : extensions.values()){
            if(ext != null) {
                ext.onActivityStopped(activity);
            }
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if(extensions == null){
            return;
        }
        for(IExtensionComponent ext : extensions.values()){
            if(ext != null) {
                ext.onActivityDestroyed(activity);
            }
        }
    }
}
