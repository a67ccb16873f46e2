package com.anythink.expressad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;


import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.anythink.expressad.video.dynview.ViewHolder;
import com.anythink.expressad.video.dynview.ViewOption;
import com.anythink.expressad.video.dynview.animation.ViewAnimator;
import com.anythink.expressad.video.dynview.animation.ViewLoader;
import com.anythink.expressad.video.dynview.error.ErrorType;
import com.anythink.expressad.video.dynview.listener.LoadListener;
import com.anythink.expressad.video.dynview.shape.SlantDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * expressad 模板：ViewLoader 按名称装载布局，动画与斜切背景作用在视图上
 */
@RunWith(RobolectricTestRunner.class)
public class ExpressAdViewTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<Object> results = new ArrayList<>();

    private void load(String layoutName) {
        new ViewLoader(new ViewOption.Builder().setContext(activity).setLayoutName(layoutName).build(), new LoadListener() {
            public void onLoadSuccess(ViewHolder holder) { results.add(holder); }
            public void onLoadFailed(ErrorType errorType) { results.add(errorType); }
        }, null);
    }

    @Test
    public void viewLoaderLoadsTheTemplateByName() {
        load("anythink_same_choice_one_layout_landscape");
        assertTrue(results.get(0) instanceof ViewHolder);
        load("");
        assertEquals(ErrorType.NOT_FOUND_LAYOUTNAME, results.get(1));
    }

    @Test
    public void animationsAndSlantDrawableRunOnAView() {
        View view = new View(activity);
        activity.setContentView(view);
        ViewAnimator.createPulse(view).start();
        ViewAnimator.createWobble(view).start();
        ViewAnimator.createHeartbeat(view).start();
        ViewAnimator.fadeIn(view);
        assertEquals(0f, view.getAlpha(), 0f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(1f, view.getAlpha(), 0f);

        Bitmap top = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
        SlantDrawable drawable = SlantDrawable.builder().setTopBitmap(top).setBottomBitmap(top)
                .setWidth(20).setHeight(10).setSlant(5).build();
        view.setBackground(drawable);
        view.layout(0, 0, 20, 10);
        view.draw(new Canvas(Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888)));
    }
}
