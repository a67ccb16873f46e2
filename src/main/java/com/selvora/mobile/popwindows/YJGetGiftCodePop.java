/*
 * A dialog that shows a gift code with a copy button, switching between a progress layout and the
 * title and code layouts. With no gift info it stays in the loading state. When the info's
 * getHad() returns 0, it sends action 207 carrying getHd() and waits. Otherwise it shows the
 * info's code at once. A result comes back through notifyDataChanged, which either writes the code
 * or opens a failure tip whose closing also dismisses this dialog.
 */
package com.selvora.mobile.popwindows;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvora.common.CommonUtils;
import com.selvora.common.ResLoader;
import com.selvora.common.ToastUtils;
import com.selvora.game.sdk.base.IActionContainer;
import com.selvora.game.sdk.net.model.GiftCodeResultBean;
import com.selvora.game.sdk.net.model.GiftInfo;
import com.selvora.mobile.dialog.YJBaseDialog;
import com.selvora.mobile.fragment.IDismissListener;
import com.selvora.mobile.fragment.YJTipDialogFragment;

public class YJGetGiftCodePop extends YJBaseDialog {

    private View mPopView;
    private ImageView mIvIcon;
    private TextView mTvGiftName;
    private TextView mTvGiftCode;
    private GiftInfo mGiftInfo;
    private RelativeLayout mLayoutProgress,mLayoutGiftCode,mLayoutGiftTitle;
    private Button mBtnCopy;
    private IActionContainer mContainer;

    public YJGetGiftCodePop(Context context,IActionContainer container, GiftInfo giftInfo) {
        super(context,ResLoader.get(context).style("yj_LoginDialog"));
        this.mGiftInfo = giftInfo;
        mContainer = container;
    }

    @Override
    protected int getContentLayoutId() {
        return loadLayout(getSDKTheme().giftCodeLayout());
    }

    @Override
    protected void setupView(View view) {
        mPopView = view;

        mLayoutProgress = (RelativeLayout) mPopView.findViewById(loadId("gr_relat_progress"));
        mLayoutGiftCode = (RelativeLayout) mPopView.findViewById(loadId("gr_relat_giftcode"));
        mLayoutGiftTitle = (RelativeLayout) mPopView.findViewById(loadId("gr_relat_gifttitle"));

        mIvIcon = (ImageView) mPopView.findViewById(loadId("gr_img_icon_giftdetail"));
        mTvGiftName = (TextView) mPopView.findViewById(loadId("gr_giftname_detail"));
        mTvGiftCode = (TextView) mPopView.findViewById(loadId("gr_tv_giftcode"));
        // With no gift info, the code text keeps whatever the layout defines until a result
        // arrives.
        if (null != mGiftInfo) {
            mTvGiftCode.setText(mGiftInfo.getCode());
        }
        mBtnCopy = (Button) mPopView.findViewById(loadId("gr_getgiftcode_copy"));
        // The handler reads the text view at click time, so it copies a code set by
        // notifyDataChanged as well as one set here.
        mBtnCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // copy the code currently shown, which may have been fetched after opening
                CommonUtils.copy2Clipboard(getContext(),"kkk",mTvGiftCode.getText().toString());
                ToastUtils.toastShow(getContext(),"复制成功！");
                dismiss();
            }
        });
        setBackGroundAlpha(0.3f);
        // Both the null case and the getHad() == 0 case start in loading. Only the second sends a
        // request. The null case waits on notifyDataChanged alone.
        if (null == mGiftInfo) {
            updateLoadingView(true);
        } else if(mGiftInfo.getHad()==0){
            updateLoadingView(true);
            Bundle bundle = new Bundle();
            bundle.putString("ActionCode.Argument.giftCode",mGiftInfo.getHd());
            sendAction(207,bundle);
        }else {
            updateLoadingView(false);
        }
        setDialogSize();
    }

    private void setDialogSize() {
        getWindow(0.8f,-2f,0,0 ,
                0.8f, -2f,0,0).setGravity(Gravity.CENTER);
    }


    @Override
    public void notifyDataChanged(int key, Object object) {
        // The progress is hidden before the null check, so a null result still leaves the title
        // and code layouts visible with the current text.
        updateLoadingView(false);
        if(null == object){
            return ;
        }
        // The cast assumes every non-null object is a GiftCodeResultBean. Any other type throws
        // ClassCastException here.
        GiftCodeResultBean bean = (GiftCodeResultBean) object;
        // Success needs both ret == 1 and a non-empty code. For example, ret 1 with an empty code
        // falls through to the error tip.
        if(bean.ret == 1 && !TextUtils.isEmpty(bean.getCode())){
            mTvGiftCode.setText(bean.getCode());
            // Action 206 goes out only when the view type isn't 1 and a container was passed in.
            if(getGameViewType() != 1 && null != mContainer){
                mContainer.sendAction(206,null);
            }
        }else{
            String msg = bean.msg;

            showErrorTip(msg);
        }

    }

    /**
     * true shows only the progress. false hides it and shows the title and code layouts.
     */
    private void updateLoadingView(boolean isLoding) {
        if(isLoding){
            mLayoutProgress.setVisibility(View.VISIBLE);
            mLayoutGiftTitle.setVisibility(View.GONE);
            mLayoutGiftCode.setVisibility(View.GONE);
        }else{
            mLayoutProgress.setVisibility(View.GONE);
            mLayoutGiftTitle.setVisibility(View.VISIBLE);
            mLayoutGiftCode.setVisibility(View.VISIBLE);
        }
    }

    private void showErrorTip(String msg) {
        YJTipDialogFragment dialog = new YJTipDialogFragment();
        dialog.setDialogArguments("领取失败！"+msg, "确 定", null);
        // Only the confirm button remains. Closing the tip also closes this dialog, so a failure
        // ends both.
        dialog.hideNegativeButton(true);
        dialog.setCloseListener(new IDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog, int which) {
                dismiss();
            }
        });
        dialog.show(getActivity());
    }

}
