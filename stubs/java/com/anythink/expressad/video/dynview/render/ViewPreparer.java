// Stand-in for the TopOn/AnyThink ad network SDK (com.anythink.expressad.video.dynview.render.ViewPreparer): nothing to prepare.
package com.anythink.expressad.video.dynview.render;

import android.view.View;

import com.anythink.expressad.video.dynview.ViewOption;

public class ViewPreparer {
    private static final ViewPreparer INSTANCE = new ViewPreparer();

    public static ViewPreparer getInstance() {
        return INSTANCE;
    }

    public void prepareView(View view, ViewOption viewOption) {
    }
}
