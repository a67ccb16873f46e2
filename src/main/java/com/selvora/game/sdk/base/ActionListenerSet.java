package com.selvora.game.sdk.base;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 动作监听集合：把每个动作分发给所有已注册的监听
 */
public final class ActionListenerSet implements IActionListener {
    private static ActionListenerSet instance;
    private final Map<String, IActionListener> listeners = new LinkedHashMap<>();

    private ActionListenerSet() {
    }

    public static ActionListenerSet get() {
        synchronized (ActionListenerSet.class) {
            if (instance == null) {
                instance = new ActionListenerSet();
            }
        }
        return instance;
    }

    public void addActionListener(String key, IActionListener listener) {
        synchronized (listeners) {
            listeners.put(key, listener);
        }
    }

    @Override
    public void handleAction(int action, IActionContainer actionContainer, Bundle data) {
        List<IActionListener> all;
        synchronized (listeners) {
            all = new ArrayList<>(listeners.values());
        }
        for (IActionListener l : all) {
            if (l != null) {
                l.handleAction(action, actionContainer, data);
            }
        }
    }
}
