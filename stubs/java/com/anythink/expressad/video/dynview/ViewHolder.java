// Stand-in for the TopOn/AnyThink ad network SDK (com.anythink.expressad.video.dynview.ViewHolder).
package com.anythink.expressad.video.dynview;

import android.view.View;

import java.util.List;

public class ViewHolder {
    private View rootView;
    private List<View> clickViews;

    public void setRootView(View rootView) {
        this.rootView = rootView;
    }

    public void setClickViews(List<View> clickViews) {
        this.clickViews = clickViews;
    }
}
