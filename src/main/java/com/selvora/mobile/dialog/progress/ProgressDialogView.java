/*
 * Inflates the theme's progress layout into this layout, finds the background, icon and message
 * views by resource name, and applies the theme's text colour and the given background, size and
 * icon. The icon then spins in one of two ways: if the theme supplies an animator resource, the
 * loaded AnimatorSet runs on the icon; otherwise an endless rotation is used. setMessage changes
 * the text afterwards. clear ends the AnimatorSet, and CustProgressDialog calls it on dismiss.
 */
package com.selvora.mobile.dialog.progress;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvora.common.ResLoader;
import com.selvora.theme.YJThemeFactory;

public class ProgressDialogView extends LinearLayout {
    private TextView tvMsg;
    private AnimatorSet animatorSet;

    public ProgressDialogView(Context context, int resBack, int resIcon, String message) {
        this(context, null, resBack, resIcon, message);
    }

    public ProgressDialogView(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 0, null);
    }

    public ProgressDialogView(Context context, AttributeSet attrs, int resBack, int resIcon,
            String message) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(YJThemeFactory.get().getProgressLayout(), this);
        LinearLayout backgroundView = (LinearLayout) findViewById(ResLoader.get(context).id("yj_layout_progress"));
        ImageView ivIcon = (ImageView) findViewById(ResLoader.get(context).id("yj_iv_progress_icon"));
        tvMsg = (TextView) findViewById(ResLoader.get(context).id("yj_tv_progress_msg"));
        tvMsg.setTextColor(context.getResources().getColor(
                YJThemeFactory.get().getProgressTextColor()));
        // An id of zero or less means no background was given, for example from the attrs
        // constructor, which passes 0. The layout's own background stays, and no size is applied.
        if (resBack > 0) {
            backgroundView.setBackgroundResource(resBack);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) backgroundView
                    .getLayoutParams();
            int[] size = YJThemeFactory.get().getProgressSize();
            // Falls back to wrap_content for both sides when the theme gives fewer than two
            // values. Otherwise size[0] is the width and size[1] the height.
            if (size == null || size.length < 2) {
                size = new int[] {
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                };
            }
            params.width = size[0];
            params.height = size[1];
            backgroundView.setLayoutParams(params);
        }
        if (resIcon > 0) {
            ivIcon.setImageResource(resIcon);
        }
        if (YJThemeFactory.get().getProgressAnim() > 0) {
            // The cast requires the animator resource's root to be a set.
            animatorSet = (AnimatorSet) AnimatorInflater.loadAnimator(context,
                    YJThemeFactory.get().getProgressAnim());
            animatorSet.setTarget(ivIcon);
            animatorSet.start();
        } else {
            // A pivot of 0.5 relative to the view itself rotates the icon about its centre. The
            // icon makes one full turn every 2000 ms at constant speed, and a repeat count of -1
            // repeats it forever.
            Animation rotateAnimation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF,
                    0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            LinearInterpolator lin = new LinearInterpolator();
            rotateAnimation.setInterpolator(lin);
            rotateAnimation.setDuration(2000);
            rotateAnimation.setFillAfter(true);
            rotateAnimation.setRepeatCount(-1);
            ivIcon.startAnimation(rotateAnimation);
        }
        // A null or empty message leaves the layout's own text in place.
        if (!TextUtils.isEmpty(message)) {
            setMessage(message);
        }
    }

    public void setMessage(String msg) {
        // tvMsg is null if the layout lacks a view with that id.
        if (tvMsg != null) {
            tvMsg.setText(msg);
        }
    }

    public void clear() {
        // Only the AnimatorSet path is ended here. The fallback RotateAnimation keeps its state.
        if (animatorSet != null) {
            animatorSet.end();
        }
    }
}
