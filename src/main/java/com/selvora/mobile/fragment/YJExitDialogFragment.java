/*
 * Shows an exit confirmation dialog in one of two modes. It uses text mode by default and image
 * mode when the extra Bundle holds a non-empty "wxgzh_quit_img". In image mode, that image is
 * downloaded into the view, and tapping it copies "wx_gzh_name" to the clipboard. Confirming saves
 * a flag for the current user name, dismisses, and calls OnExitListener.exitSuccess(100001);
 * cancelling only dismisses. onStart sizes the window as a fraction of the screen, depending on
 * orientation and mode. setExtra must be called before the view is created, because getContentView
 * reads it.
 */
package com.selvora.mobile.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import com.selvora.common.ToastUtils;
import com.selvora.mobile.utils.Utils;
import com.selvora.mobile.utils.YJSharePreferences;

public class YJExitDialogFragment extends YJBaseFragment implements View.OnClickListener {
    /**
     * This is set only in getContentView and read in onStart to choose the window size.
     */
    private boolean isGzhMode = false;
    private Button mBtnExitSure, mBtnExitCancel;
    private Button btnExitImgConfirm, btnExitImgCancel;
    private ImageView exitImage;
    private View exitContentLayout, exitImageLayout;
    /**
     * It is read when the view is built and again when the image is tapped, so it must be set
     * before the dialog is shown.
     */
    private Bundle extra;
    private OnExitListener mExitListener;

    public void setExtra(Bundle extra) {
        this.extra = extra;
    }

    public void setOnExitListener(OnExitListener exit) {
        mExitListener = exit;
    }

    @Override
    protected int getThemeStyle() {
        return loadStyle("yj_TipDialog");
    }

    @Override
    protected View getContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title feature has to be removed before any content is added to the dialog window.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The two-argument inflate attaches to container when it is non-null and then returns
        // container, so the lookups below search through it.
        View view = inflater.inflate(loadLayout(getSDKTheme().exitLayout()), container);
        mBtnExitSure = (Button) view.findViewById(loadId("gr_exit_sure"));
        mBtnExitCancel = (Button) view.findViewById(loadId("gr_exit_cencal"));
        exitContentLayout = view.findViewById(loadId("hx_exit_content_ll"));
        exitImageLayout = view.findViewById(loadId("hx_exit_image_ll"));
        exitImage = (ImageView) view.findViewById(loadId("hx_exit_content_img"));
        btnExitImgConfirm = (Button) view.findViewById(loadId("mh_exit_img_sure"));
        btnExitImgCancel = (Button) view.findViewById(loadId("mh_exit_img_cancel"));

        mBtnExitSure.setOnClickListener(this);
        mBtnExitCancel.setOnClickListener(this);
        // Theme layouts may lack the image-mode buttons, so these listeners are set only when the
        // buttons exist.
        if (btnExitImgCancel != null) {
            btnExitImgCancel.setOnClickListener(this);
        }
        if (btnExitImgConfirm != null) {
            btnExitImgConfirm.setOnClickListener(this);
        }
        // Layouts without an image section always show the text content.
        if (exitImageLayout != null) {
            // Show the official-account image instead of the text content when one is supplied
            if (extra != null && !TextUtils.isEmpty(extra.getString("wxgzh_quit_img"))) {
                isGzhMode = true;
                exitContentLayout.setVisibility(View.GONE);
                exitImageLayout.setVisibility(View.VISIBLE);
                exitImage.setOnClickListener(this);
                Utils.downLoadImage(getActivity(), extra.getString("wxgzh_quit_img"), exitImage, 0);
            } else {
                exitContentLayout.setVisibility(View.VISIBLE);
                exitImageLayout.setVisibility(View.GONE);
            }
        } else {
            exitContentLayout.setVisibility(View.VISIBLE);
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // When there is no image section, the window keeps the size its theme gives it.
        if (dialog != null && exitImageLayout != null) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            // Example on a 1920x1080 screen: text mode gives 960x540 in landscape, and 864x576 on
            // a 1080x1920 portrait screen. Image mode gives 960x972 in landscape and 1080x1536 in
            // portrait.
            if (!isGzhMode) {
                if (dm.widthPixels > dm.heightPixels) {
                    dialog.getWindow().setLayout((int) (dm.widthPixels * 0.5), (int) (dm.heightPixels * 0.5));
                } else {
                    dialog.getWindow().setLayout((int) (dm.widthPixels * 0.8), (int) (dm.heightPixels * 0.3));
                }
            } else {
                if (dm.widthPixels > dm.heightPixels) {
                    dialog.getWindow().setLayout((int) (dm.widthPixels * 0.5), (int) (dm.heightPixels * 0.9));
                } else {
                    dialog.getWindow().setLayout(dm.widthPixels * 1, (int) (dm.heightPixels * 0.8));
                }
            }
        }
    }

    @Override
    protected boolean isAddContainerSet() {
        return false;
    }

    @Override
    public void onClick(View view) {
        // Both cancel buttons only dismiss the dialog; the listener is not called.
        if (view == mBtnExitCancel || view == btnExitImgCancel) {
            dismiss();
        } else if (view == mBtnExitSure || view == btnExitImgConfirm) {
            // The flag is stored under the logged-in user name before dismissing, and the listener
            // runs after the dialog is dismissed.
            YJSharePreferences.setShowBindingPhoneFlagT(getActivity(), loginCredentials.getUname());
            dismiss();
            if (mExitListener != null) {
                mExitListener.exitSuccess(100001);
            }
        } else if (view == exitImage) {
            // The name is taken from the same extra that enabled image mode, and a toast confirms
            // the copy.
            Utils.copyGzhClipBoard(getActivity(), extra.getString("wx_gzh_name"));
            ToastUtils.toastShow(getActivity(), "已复制公众号至剪切板");
        }
    }

    /**
     * In this dialog, the callback always receives the tag 100001.
     */
    public interface OnExitListener {
        public void exitSuccess(int tag);
    }
}
