package com.anythink.expressad.video.dynview.animation;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.anythink.core.common.base.SdkManager;
import com.anythink.expressad.foundation.entity.Campaign;
import com.anythink.expressad.foundation.tools.ResourceUtil;
import com.anythink.expressad.foundation.tools.ScreenUtil;
import com.anythink.expressad.video.dynview.ViewHolder;
import com.anythink.expressad.video.dynview.ViewOption;
import com.anythink.expressad.video.dynview.error.ErrorType;
import com.anythink.expressad.video.dynview.helper.ViewHelper;
import com.anythink.expressad.video.dynview.listener.LoadListener;
import com.anythink.expressad.video.dynview.listener.ViewCallback;
import com.anythink.expressad.video.dynview.render.ViewFiller;
import com.anythink.expressad.video.dynview.render.ViewPreparer;
import com.anythink.expressad.video.dynview.util.OrientationUtil;

import java.util.List;
import java.util.Map;

/**
 * 装载布局控件
 */
public final class ViewLoader {

    /**
     * 装载默认样式的布局
     */
    public ViewLoader(Context context, List<Campaign> mCampaigns, LoadListener listener,
                      Map<String, Object> customOptions) {
        new ViewHelper();

        float width = (float) ScreenUtil.getScreenWidth(SdkManager.getInstance().getContext());

        float height = (float) ScreenUtil.getScreenHeight(SdkManager.getInstance().getContext());

        int adtype = 1;

        int orientation = 1;

        String layoutName = "anythink_same_choice_one_layout_portrait";

        if (mCampaigns != null && mCampaigns.size() > 0) {
            Campaign defaultCampaign = mCampaigns.get(0);
            if (defaultCampaign != null && defaultCampaign.getTemplateSetting() != null) {
                orientation = defaultCampaign.getTemplateSetting().getOrientation();
            }
        }

        // 1 竖屏，2 横屏，其他值按当前屏幕方向决定
        switch (orientation) {
            case 1:
                layoutName = "anythink_same_choice_one_layout_portrait";
                break;
            case 2:
                layoutName = "anythink_same_choice_one_layout_landscape";
                break;
            default:
                if (OrientationUtil.isLandscape(context)) {
                    layoutName = "anythink_same_choice_one_layout_landscape";
                    orientation = 2;
                } else {
                    layoutName = "anythink_same_choice_one_layout_portrait";
                    orientation = 1;
                }
                break;
        }

        ViewOption viewOption = new ViewOption.Builder()
                .setContext(context)
                .setLayoutName(layoutName)
                .setAdType(adtype)
                .setHeight(height)
                .setWidth(width)
                .setCampaigns(mCampaigns)
                .setOrientation(orientation)
                .build();
        loadViewWithParams(viewOption, listener, customOptions);
    }

    /**
     * 装载默认样式的布局
     */
    public ViewLoader(ViewOption viewOption, LoadListener listener,
                      Map<String, Object> customOptions) {
        loadViewWithParams(viewOption, listener, customOptions);

    }

    /**
     * 装载自定义样式的布局
     *
     * @param viewOption 布局参数，包含布局样式，上下文，Campaign
     */
    private void loadView(ViewOption viewOption,
                          final LoadListener loadListener) {
        loadViewWithParams(viewOption, loadListener, null);
    }

    /**
     * 装载自定义样式的布局
     *
     * @param viewOption 布局参数，包含布局样式，上下文，Campaign
     */
    private void loadViewWithParams(ViewOption viewOption,
                                    final LoadListener loadListener, Map<String,
            Object> customOptions) {

        if (loadListener != null) {
            if (viewOption == null) {
                loadListener.onLoadFailed(ErrorType.NOT_FOUND_VIEWOPTION);
                return;
            }
            Context context = viewOption.getContext();
            String layoutName = viewOption.getLayoutName();

            if (context == null) {
                loadListener.onLoadFailed(ErrorType.NOT_FOUND_CONTEXT);
                return;
            }

            if (TextUtils.isEmpty(layoutName)) {
                loadListener.onLoadFailed(ErrorType.NOT_FOUND_LAYOUTNAME);
                return;
            }

            int layoutId = ResourceUtil.getResourceId(context, layoutName, "layout");
            View containView = LayoutInflater.from(context).inflate(layoutId, null);
            ViewPreparer.getInstance().prepareView(containView, viewOption);
            ViewFiller.getInstance().fillView(containView, viewOption,
                    customOptions, new ViewCallback() {
                        @Override
                        public void onViewReady(View mRootView, List<View> mClickViews) {
                            ViewHolder model = new ViewHolder();
                            model.setRootView(mRootView);
                            model.setClickViews(mClickViews);
                            loadListener.onLoadSuccess(model);
                        }

                        @Override
                        public void onViewFailed(ErrorType code) {
                            loadListener.onLoadFailed(code);
                        }
                    });
        }
    }

}
