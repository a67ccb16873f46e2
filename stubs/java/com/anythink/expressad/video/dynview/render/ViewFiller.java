// Stand-in for the TopOn/AnyThink ad network SDK (com.anythink.expressad.video.dynview.render.ViewFiller): hands the view back, the root as click view.
package com.anythink.expressad.video.dynview.render;

import android.view.View;

import com.anythink.expressad.video.dynview.ViewOption;
import com.anythink.expressad.video.dynview.listener.ViewCallback;

import java.util.Collections;
import java.util.Map;

public class ViewFiller {
    private static final ViewFiller INSTANCE = new ViewFiller();

    public static ViewFiller getInstance() {
        return INSTANCE;
    }

    public void fillView(View view, ViewOption viewOption, Map<String, Object> options, ViewCallback callback) {
        callback.onViewReady(view, Collections.singletonList(view));
    }
}
