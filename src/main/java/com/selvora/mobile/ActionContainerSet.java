/*
 * Keeps one process-wide registry of action containers keyed by string, so code can fetch one by
 * name or close them all at once. add and remove derive keys the same way, and closeAll closes
 * every entry and then empties the registry.
 */
package com.selvora.mobile;

import android.text.TextUtils;

import com.selvora.game.sdk.base.IActionContainer;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class ActionContainerSet {

    private static ActionContainerSet actionContainerSet;
    private Map<String, IActionContainer> actionContainers = new HashMap<>();

    private ActionContainerSet() {
    }

    /**
     * Creates the single instance lazily under a class lock, so concurrent first calls share one
     * object.
     */
    public static ActionContainerSet get() {
        synchronized (ActionContainerSet.class) {
            if (actionContainerSet == null) {
                actionContainerSet = new ActionContainerSet();
            }
        }
        return actionContainerSet;
    }

    public void add(IActionContainer actionContainer) {
        String key = getContainerKey(actionContainer);
        actionContainers.put(key, actionContainer);
    }

    public void remove(IActionContainer actionContainer) {
        String key = getContainerKey(actionContainer);
        actionContainers.remove(key);
    }

    /**
     * Uses the container's getContainerClass value, or its runtime class name when that is null or
     * empty; a null container gives a null key, which HashMap allows.
     */
    private String getContainerKey(IActionContainer actionContainer) {
        String key;
        if (actionContainer == null) {
            key = null;
        } else {
            key = actionContainer.getContainerClass();
            if (TextUtils.isEmpty(key)) {
                key = actionContainer.getClass().getName();
            }
        }
        return key;
    }

    /**
     * Returns null both when nothing is stored under className and when the stored container's
     * allowAccess is false. The cast is unchecked, so a wrong T fails at the caller's assignment.
     */
    public <T extends IActionContainer> T take(String className) {
        T actionContainer = (T) actionContainers.get(className);
        if (actionContainer == null || !actionContainer.allowAccess()) {
            actionContainer = null;
        }
        return actionContainer;
    }

    public void closeAll() {
        if (actionContainers != null) {
            // Iterates over a copy, so a close() that calls remove on this registry does not
            // disturb the loop.
            Map<String, IActionContainer> actionContainers0 = new HashMap<>(actionContainers);
            Set<Map.Entry<String, IActionContainer>> containerEntrys = actionContainers0.entrySet();
            Iterator<Map.Entry<String, IActionContainer>> iterator = containerEntrys.iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, IActionContainer> entry = iterator.next();
                IActionContainer actionContainer = entry.getValue();
                if (actionContainer != null) {
                    // A failing close is logged and the loop goes on, so one bad container cannot
                    // keep the rest open.
                    try {
                        actionContainer.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            actionContainers.clear();
        }
    }
}
