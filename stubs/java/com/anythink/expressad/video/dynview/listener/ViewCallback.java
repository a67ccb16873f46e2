// Stand-in for the TopOn/AnyThink ad network SDK (com.anythink.expressad.video.dynview.listener.ViewCallback).
package com.anythink.expressad.video.dynview.listener;

import android.view.View;

import com.anythink.expressad.video.dynview.error.ErrorType;

import java.util.List;

public interface ViewCallback {
    void onViewReady(View rootView, List<View> clickViews);

    void onViewFailed(ErrorType errorType);
}
