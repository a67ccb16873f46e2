/*
 * Describes a UI host, whose kind is one of the type constants, that reports whether it is showing
 * and receives actions and data changes. It can also close and link to a parent container.
 */
package com.selvora.game.sdk.base;

import android.app.Activity;
import android.os.Bundle;

public interface IActionContainer {

    int LEFT_BUTTON     = -1;
    int RIGHT_BUTTON    = -2;

    /**
     * Container kinds are negative values from -10 to -14, a range kept apart from the button
     * codes -1 and -2.
     */
    int TYPE_DIALOG     = -10;
    int TYPE_FRAGMENT   = -11;
    int TYPE_ACTIVITY   = -12;
    int TYPE_POPUP      = -13;
    int TYPE_TOAST      = -14;

    boolean isShowing();

    int getType();

    void notifyDataChanged(int action, Object o);

    void sendAction(int anInt, Bundle bundle);

    void close();

    boolean allowAccess();

    IActionContainer getParentContainer();

    void setParentContainer(IActionContainer parentContainer);

    String getContainerClass();

    Activity getActivity();
}
