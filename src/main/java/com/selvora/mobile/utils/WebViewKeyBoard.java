package com.selvora.mobile.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 全屏时软键盘弹出遮住 WebView 输入框的处理：按可见区域调整内容高度
 */
public class WebViewKeyBoard {

    public static void assistActivity(Activity activity) {
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        assistActivity(content.getChildAt(0));
    }

    public static void assistActivity(View view) {
        new WebViewKeyBoard(view);
    }

    private final View mChildOfContent;
    private int usableHeightPrevious;
    private final ViewGroup.LayoutParams layoutParams;

    private WebViewKeyBoard(View view) {
        mChildOfContent = view;
        layoutParams = mChildOfContent.getLayoutParams();
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                possiblyResizeChildOfContent();
            }
        });
    }

    private void possiblyResizeChildOfContent() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        int usableHeightNow = r.bottom - r.top;
        if (usableHeightNow != usableHeightPrevious && layoutParams != null) {
            int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;
            if (heightDifference > usableHeightSansKeyboard / 4) {
                layoutParams.height = usableHeightSansKeyboard - heightDifference;
            } else {
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            mChildOfContent.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }
}
