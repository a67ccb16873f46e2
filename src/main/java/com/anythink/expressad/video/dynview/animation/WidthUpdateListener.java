package com.anythink.expressad.video.dynview.animation;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

final class WidthUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final ViewAnimator outer;
    final View view;

    WidthUpdateListener(ViewAnimator outer, View view) {
        this.outer = outer;
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.width = (Integer) valueAnimator.getAnimatedValue();
        view.setLayoutParams(lp);
    }
}
