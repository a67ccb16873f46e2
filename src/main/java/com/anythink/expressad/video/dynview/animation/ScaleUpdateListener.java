package com.anythink.expressad.video.dynview.animation;

import android.animation.ValueAnimator;
import android.view.View;

final class ScaleUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final ViewAnimator outer;
    final View view;

    ScaleUpdateListener(ViewAnimator outer, View view) {
        this.outer = outer;
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        view.setScaleX((Float) animation.getAnimatedValue());
        view.setScaleY((Float) animation.getAnimatedValue());
    }
}
