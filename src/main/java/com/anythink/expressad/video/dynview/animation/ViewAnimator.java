package com.anythink.expressad.video.dynview.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.util.Property;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;

import com.anythink.expressad.foundation.tools.ScreenUtil;
import com.anythink.expressad.video.dynview.ViewOption;
import com.anythink.expressad.video.dynview.util.binder.ViewBinder;

import java.util.Map;

/**
 * 动画
 */
public final class ViewAnimator {

    private static void bindView(Map map, ViewOption viewOption, View view) {
        if (view != null) {
            ViewBinder.getInstance().bind(map, viewOption, view);
        }
    }

    private static PropertyValuesHolder shakeHolder(Property property, float degree) {
        return PropertyValuesHolder.ofKeyframe(
                property,
                Keyframe.ofFloat(0f, 0f),
                Keyframe.ofFloat(.1f, -2f * degree),
                Keyframe.ofFloat(.2f, -2f * degree),
                Keyframe.ofFloat(.3f, 2 * degree),
                Keyframe.ofFloat(.4f, -2 * degree),
                Keyframe.ofFloat(.5f, 2 * degree),
                Keyframe.ofFloat(.6f, -2 * degree),
                Keyframe.ofFloat(.7f, 2 * degree),
                Keyframe.ofFloat(.8f, -2 * degree),
                Keyframe.ofFloat(.9f, 2 * degree),
                Keyframe.ofFloat(1f, 0f)
        );
    }

    private static PropertyValuesHolder heartbeatHolder(Property property) {
        return PropertyValuesHolder.ofKeyframe(
                property,
                Keyframe.ofFloat(0f, 1f),
                Keyframe.ofFloat(.1f, .6f),
                Keyframe.ofFloat(.2f, .8f),
                Keyframe.ofFloat(.3f, 1.3f),
                Keyframe.ofFloat(.4f, .8f),
                Keyframe.ofFloat(.5f, 1.3f),
                Keyframe.ofFloat(.6f, .9f),
                Keyframe.ofFloat(.7f, 1.3f),
                Keyframe.ofFloat(.8f, 1f),
                Keyframe.ofFloat(.9f, 1.1f),
                Keyframe.ofFloat(1f, 1f)
        );
    }

    private static PropertyValuesHolder pulseHolder(Property property) {
        return PropertyValuesHolder.ofKeyframe(
                property,
                Keyframe.ofFloat(0f, 1f),
                Keyframe.ofFloat(.1f, .6f),
                Keyframe.ofFloat(.2f, .6f),
                Keyframe.ofFloat(.3f, 1f),
                Keyframe.ofFloat(.4f, 1f),
                Keyframe.ofFloat(.5f, 1f),
                Keyframe.ofFloat(.6f, 1f),
                Keyframe.ofFloat(.7f, 1f),
                Keyframe.ofFloat(.8f, 1f),
                Keyframe.ofFloat(.9f, 1f),
                Keyframe.ofFloat(1f, 1f)
        );
    }

    /**
     * 抖动
     */
    public static ObjectAnimator createWobble(View view) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(view,
                shakeHolder(android.view.View.ROTATION, 2)
        ).setDuration(900);
        objectAnimator.setRepeatCount(ValueAnimator.INFINITE);
        return objectAnimator;
    }

    /**
     * 脉动
     */
    public static ObjectAnimator createPulse(View view) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(view,
                pulseHolder(android.view.View.SCALE_X),
                pulseHolder(android.view.View.SCALE_Y)
        ).setDuration(2000);
        objectAnimator.setRepeatCount(ValueAnimator.INFINITE);
        return objectAnimator;
    }

    /**
     * 心跳
     */
    public static ObjectAnimator createHeartbeat(View view) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(view,
                heartbeatHolder(android.view.View.SCALE_X),
                heartbeatHolder(android.view.View.SCALE_Y),
                shakeHolder(android.view.View.ROTATION_X, 5)
        ).setDuration(2000);
        objectAnimator.setRepeatCount(ValueAnimator.INFINITE);
        return objectAnimator;
    }

    /**
     * 心跳（不重复）
     */
    private static ObjectAnimator createSingleHeartbeat(View view) {
        return ObjectAnimator.ofPropertyValuesHolder(view,
                heartbeatHolder(android.view.View.SCALE_X),
                heartbeatHolder(android.view.View.SCALE_Y),
                shakeHolder(android.view.View.ROTATION_X, 5)
        ).setDuration(2000);
    }

    /**
     * 脉动（不重复）
     */
    private static ObjectAnimator createSinglePulse(View view) {
        return ObjectAnimator.ofPropertyValuesHolder(view,
                pulseHolder(android.view.View.SCALE_X),
                pulseHolder(android.view.View.SCALE_Y)
        ).setDuration(2000);
    }

    /**
     * 抖动（不重复）
     */
    private static ObjectAnimator createSingleWobble(View view) {
        return ObjectAnimator.ofPropertyValuesHolder(view,
                shakeHolder(android.view.View.ROTATION, 2)
        ).setDuration(900);
    }

    /**
     * 从底部向上滑入
     */
    private static TranslateAnimation createSlideUp(View view) {
        TranslateAnimation animation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 1,
                TranslateAnimation.RELATIVE_TO_SELF, 0);
        animation.setDuration(400);
        view.setVisibility(View.VISIBLE);
        return animation;
    }

    /**
     * 渐渐消失动画
     */
    public final void fadeOutAndClear(View view) {
        if (view != null) {
            view.setAlpha(1.0f);
            // 渐变隐藏
            view.animate().alpha(0.0f).setDuration(500)
                    .setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            if (view != null && view instanceof android.view.ViewGroup) {
                                ((ViewGroup) view).removeAllViews();
                            }
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                            if (view != null && view instanceof android.view.ViewGroup) {
                                ((ViewGroup) view).removeAllViews();
                            }
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });
        }
    }

    /**
     * 渐渐显示
     */
    public static void fadeIn(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
            view.setAlpha(0.0f);
            // 渐变显示
            view.animate().alpha(1.0f).setDuration(500);
        }
    }

    /**
     * 宽高动画
     */
    private void animateSize(final View view, int fromwidth, int towidth,
                             int fromheight, int toheight, long duration) {

        ValueAnimator animatorW = ValueAnimator.ofInt(fromwidth, towidth);
        animatorW.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                if (view != null) {
                    android.view.ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                    layoutParams.width = (Integer) animation.getAnimatedValue();
                    view.requestLayout();
                }
            }
        });
        ValueAnimator animatorH = ValueAnimator.ofInt(fromheight, toheight);
        animatorH.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                if (view != null) {
                    android.view.ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                    layoutParams.height = (Integer) animation.getAnimatedValue();
                    view.requestLayout();
                    if (view.getVisibility() != View.VISIBLE) {
                        view.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        AnimatorSet animationSet = new AnimatorSet(); //组合动画
        animationSet.playTogether(animatorW, animatorH);
        animationSet.setDuration(duration);
        animationSet.start();
    }

    /**
     * 底部padding动画
     */
    private void animatePadding(final View view, int from, int to, long duration) {
        ValueAnimator topPaddingAnimator = ValueAnimator.ofInt(from, to)
                .setDuration(duration);
        topPaddingAnimator.addUpdateListener(
                new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        view.setPadding(
                                0, 0, 0,
                                (Integer) valueAnimator.getAnimatedValue());
                        view.requestLayout();
                    }
                }
        );
        topPaddingAnimator.start();
    }

    /**
     * 展开
     */
    private void animateWidth(final View snackArrow, int maxWidth, long duration) {
        ValueAnimator widthAnimator;
        if (snackArrow.getLayoutParams().width == 0) {
            widthAnimator = ValueAnimator.ofInt(0, maxWidth);
        } else {
            widthAnimator = ValueAnimator.ofInt(maxWidth, 0);
        }

        widthAnimator.setDuration(duration);
        widthAnimator.addUpdateListener(new WidthUpdateListener(this, snackArrow));

        ValueAnimator scaleAnimator;
        if (snackArrow.getLayoutParams().width == 0) {
            scaleAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        } else {
            scaleAnimator = ValueAnimator.ofFloat(1.0f, 0.0f);
        }

        scaleAnimator.setDuration(duration);
        scaleAnimator.addUpdateListener(new android.animation.ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(android.animation.ValueAnimator animation) {
                snackArrow.setScaleX((Float) animation.getAnimatedValue());
                snackArrow.setScaleY((Float) animation.getAnimatedValue());
            }
        });

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(widthAnimator, scaleAnimator);
        animatorSet.start();
    }

    /**
     * 全屏
     */
    private void animateFullWidth(final View view, long duration) {

        int fullWidth = (int) (float) ScreenUtil.getScreenWidth(view.getContext()
                .getApplicationContext());

        ValueAnimator widthAnimator;
        if (view.getLayoutParams().width == 0) {
            widthAnimator = ValueAnimator.ofInt(0, fullWidth);
        } else {
            widthAnimator = ValueAnimator.ofInt(fullWidth, 0);
        }

        widthAnimator.setDuration(duration);
        widthAnimator.addUpdateListener(new WidthUpdateListener(this, view));

        ValueAnimator scaleAnimator;
        if (view.getLayoutParams().width == 0) {
            scaleAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        } else {
            scaleAnimator = ValueAnimator.ofFloat(1.0f, 0.0f);
        }

        scaleAnimator.setDuration(duration);
        scaleAnimator.addUpdateListener(new ScaleUpdateListener(this, view));

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(widthAnimator, scaleAnimator);
        animatorSet.start();
    }

}
