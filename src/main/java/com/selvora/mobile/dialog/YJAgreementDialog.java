/*
 * Shows a full-screen, non-cancelable dialog that loads the given URL into a WebView through
 * CommonWebView. The close image is its only way out.
 */
package com.selvora.mobile.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.selvora.common.CommonWebView;

/**
 * 用户协议
 */

public class YJAgreementDialog extends YJBaseDialog implements View.OnClickListener {

    private WebView webView;
    private ImageView imageView;
    /**
     * Kept from the constructor until setupView runs in onCreate, where it is loaded.
     */
    private String AgreementUrl;

    public YJAgreementDialog(Context context, String url) {
        super(context);
        this.AgreementUrl = url;
    }

    @Override
    public boolean isFullScreen() {
        return true;
    }

    @Override
    protected int getContentLayoutId() {
        return loadLayout("yj_agreement_2_layout");
    }

    @Override
    protected void setupView(View contentView) {
        // The back key cannot dismiss it, so the close image must be tapped.
        setCancelable(false);
        webView = (WebView) contentView.findViewById(loadId("yj_agreement_wb"));
        imageView = (ImageView) contentView.findViewById(loadId("yj_agreement_close"));

        imageView.setOnClickListener(this);

        CommonWebView commonWebView = new CommonWebView(webView);
        commonWebView.loadUrl(AgreementUrl);
    }

    @Override
    public void onClick(View view) {
        if (view == imageView) {
            dismiss();
        }
    }

    @Override
    protected ViewGroup.LayoutParams getDefaultLayoutParams() {
        WindowManager wm = getActivity().getWindowManager();

        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();

        // Both orientations return full size. Because isFullScreen is true, the base onCreate also
        // stretches the window to match the parent.
        if (width > height) {
            return new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            return new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }
}
