/*
 * Shows a tip dialog with a title, a content text and optional negative and positive buttons, all
 * found by resource name through getRes(). The setters only store values, and onCreate copies them
 * into the views, so they must be called before the dialog is first shown. When automaticallyTime
 * is positive, show() starts a Timer that later posts dismiss() back through the content view.
 * Every dismiss cancels that timer and reports onClose to the listener.
 */
package com.selnovex.ad.sdk.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.selnovex.ad.sdk.core.IAdSDK;

import java.util.Timer;
import java.util.TimerTask;

public class TipDialog extends BaseDialog implements View.OnClickListener {

	private static final String ID_TEXT_CONTENT = "df_ad_tv_tip_content";
	private static final String LAYOUT_NAME = "df_view_dialog_tip";
	private static final String ID_BUTTON_NEGATIVE = "df_ad_btn_negative";
	private static final String ID_BUTTON_POSITIVE = "df_ad_btn_positive";

	private String title;
	private String content;
	private int contentGravity = Gravity.CENTER;
	private TextView tvContent;
    private TextView btnNegative;
    private TextView btnPositive;
    private boolean isHidePositiveBtn = false;
    private boolean isHideNegativeBtn = false;

    private Timer timer;
    /**
     * Delay in milliseconds before the dialog closes itself; zero or a negative value turns
     * auto-close off.
     */
    private long automaticallyTime = 0;

	public TipDialog(Context context,IAdSDK sdk) {
		super(context,sdk);
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		// Layout and view ids are resolved by name, so a resource missing under these names fails
		// here or in the lookups below.
		View parentView = LayoutInflater.from(mContext).inflate(getRes().layout(LAYOUT_NAME), null);
		setContentView(parentView);
        setTitleBarBackButtonVisibility(parentView, false);
        setTitleBarCloseButtonVisibility(parentView, false);
        setTitleBarText(parentView, title);
		tvContent = (TextView) parentView.findViewById(getRes().id(ID_TEXT_CONTENT));
        btnNegative = (TextView) parentView.findViewById(getRes().id(ID_BUTTON_NEGATIVE));
        btnPositive = (TextView) parentView.findViewById(getRes().id(ID_BUTTON_POSITIVE));

        // A value of zero or less leaves the gravity the layout defines; the default is CENTER.
        if (contentGravity > 0)
            tvContent.setGravity(contentGravity);
		tvContent.setText(content);
        // A layout may omit either button; its hide flag then has no effect.
        if (null != btnNegative) {
            btnNegative.setOnClickListener(this);
            btnNegative.setVisibility(isHideNegativeBtn ? View.GONE : View.VISIBLE);
        }
        if (null != btnPositive) {
            btnPositive.setOnClickListener(this);
            btnPositive.setVisibility(isHidePositiveBtn ? View.GONE : View.VISIBLE);
        }
	}

    @Override
    public void show() {
        super.show();
        // For example, 3000 schedules dismiss() three seconds after show().
        if(automaticallyTime > 0){//定时自动消失
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // 回到主线程关闭，监听里可以操作界面
                    tvContent.post(new Runnable() {
                        @Override
                        public void run() {
                            TipDialog.this.dismiss();
                        }
                    });
                }
            },automaticallyTime);
        }
    }

    public void setTitleText(String s) {
		title = s;
	}

	public void setContentGravity(int contentGravity) {
		this.contentGravity = contentGravity;
	}

	public void setContentText(String s) {
		content = s;
	}

    public void setHideNegativeBtn(boolean hideNegativeBtn) {
        isHideNegativeBtn = hideNegativeBtn;
    }

    public void setHidePositiveBtn(boolean hidePositiveBtn) {
        isHidePositiveBtn = hidePositiveBtn;
    }

    public void setAutomaticallyTime(long automaticallyTime) {
        this.automaticallyTime = automaticallyTime;
    }

    @Override
    public void onClick(View v) {
        // Negative with no listener falls back to dismiss(). Positive with no listener does
        // nothing. With a listener set, the listener decides whether to close.
        if (v == btnNegative) {
            if(dialogListener != null) dialogListener.onCancelClick(this);
            else dismiss();
        }else if(v == btnPositive) {
            if(dialogListener != null) dialogListener.onConfirmClick(this);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Cancelling keeps a pending auto-close from calling dismiss() again after the user has
        // already closed the dialog.
        if(timer != null) timer.cancel();
        if(dialogListener != null) dialogListener.onClose();
    }
}
