// Stand-in for the TopOn/AnyThink ad network SDK (com.anythink.expressad.video.dynview.util.binder.ViewBinder): nothing to bind.
package com.anythink.expressad.video.dynview.util.binder;

import android.view.View;

import com.anythink.expressad.video.dynview.ViewOption;

import java.util.Map;

public class ViewBinder {
    private static final ViewBinder INSTANCE = new ViewBinder();

    public static ViewBinder getInstance() {
        return INSTANCE;
    }

    public void bind(Map map, ViewOption viewOption, View view) {
    }
}
