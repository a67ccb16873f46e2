// Stand-in for the TopOn/AnyThink ad network SDK (com.anythink.expressad.video.dynview.listener.LoadListener).
package com.anythink.expressad.video.dynview.listener;

import com.anythink.expressad.video.dynview.ViewHolder;
import com.anythink.expressad.video.dynview.error.ErrorType;

public interface LoadListener {
    void onLoadSuccess(ViewHolder holder);

    void onLoadFailed(ErrorType errorType);
}
