package com.selvora.game.sdk.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;

import com.selvora.common.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * 动作广播：把 ActionActivity 页面发出的动作送到动作监听集合，并把处理结果回送给发送方
 */
public final class ActionBroadcast {
    private static final String KEY_ACTION_CODE = "ActionCode.Argument.ActionBroadcastReceiver.actionCode";
    private static final String KEY_ARGUMENTS = "ActionCode.Argument.ActionBroadcastReceiver.arguments";

    public interface OnActionResponseListener {
        void onActionResponse(int action, Object dataChanged, Bundle data, boolean success);
    }

    private static ActionBroadcast instance;

    private Context context;
    private final String actionName;
    private boolean registered = false;
    private final Map<Integer, OnActionResponseListener> responseListeners = new HashMap<>();

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctx, Intent intent) {
            int what = intent.getIntExtra(KEY_ACTION_CODE, 0);
            Bundle arguments = intent.getBundleExtra(KEY_ARGUMENTS);
            Log.d("ActionBroadcast receive action:" + what);
            ActionListenerSet.get().handleAction(what, null, arguments);
        }
    };

    private ActionBroadcast(Activity activity, int gameId) {
        this.actionName = "com.selvora.game.sdk.ActionBroadcast." + gameId;
        register(activity);
    }

    public static ActionBroadcast create(Activity activity, int gameId) {
        synchronized (ActionBroadcast.class) {
            if (instance == null) {
                instance = new ActionBroadcast(activity, gameId);
            } else if (!instance.registered) {
                instance.register(activity);
            }
        }
        return instance;
    }

    public static ActionBroadcast getInstance() {
        return instance;
    }

    private void register(Activity activity) {
        if (activity == null) {
            return;
        }
        context = activity.getApplicationContext();
        IntentFilter filter = new IntentFilter(actionName);
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
        registered = true;
    }

    public void sendAction(Activity activity, int what, Bundle arguments, OnActionResponseListener listener) {
        if (listener != null) {
            responseListeners.put(what, listener);
        }
        Intent intent = new Intent(actionName);
        intent.setPackage(activity.getPackageName());
        intent.putExtra(KEY_ACTION_CODE, what);
        if (arguments != null) {
            intent.putExtra(KEY_ARGUMENTS, arguments);
        }
        activity.sendBroadcast(intent);
    }

    public void onActionResponse(int action, Object dataChanged, Bundle data, boolean success) {
        OnActionResponseListener listener = responseListeners.remove(action);
        if (listener != null) {
            listener.onActionResponse(action, dataChanged, data, success);
        }
    }

    public void unregisterReceiver() {
        if (registered && context != null) {
            context.unregisterReceiver(receiver);
        }
        registered = false;
    }
}
