/*
 * Fetches an announcement through the connector and, when the reply is usable, shows its HTML in a
 * dialog built around a WebView. Callers get the shared instance, call init with the activity,
 * connector and listener, then call checkAnnouncement with FLAG_BEFORE_LOGIN or FLAG_AFTER_LOGIN.
 * The listener receives 0 when nothing is shown and otherwise the same flag. Confirming a
 * before-login announcement ends the app process.
 */
package com.selvora.mobile;

import android.app.Activity;
import android.app.Dialog;
import android.os.Process;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;

import com.selvora.common.ResLoader;
import com.selvora.game.sdk.base.IConnector;
import com.selvora.game.sdk.net.RequestCallback;
import com.selvora.game.sdk.net.model.AnnouncementInfoBean;
import com.selvora.mobile.dialog.YBulletinJDialog;

public class AnnouncementManager {
    private static AnnouncementManager sAnnouncementManager;
    private Activity mContext = null;
    private OnCallbackListener mListener;
    private AnnouncementInfoBean mBean;
    private IConnector mConnector;

    public static final int FLAG_BEFORE_LOGIN = 1; // 当前公告展示是在登陆前公告
    public static final int FLAG_AFTER_LOGIN = 2;  // 当前公告展示是在登陆后公告
    private static final int DIALOG_TYPE_LATEST = 0;
    private static final int DIALOG_TYPE_FAIL = 1;

    private Dialog noticeDialog;
    private boolean interceptFlag;

    public interface OnCallbackListener {
        void callback(int flag);
    }

    /**
     * Lazily creates the shared instance and resets interceptFlag to false on every call.
     */
    public static AnnouncementManager getAnnouncementManager() {
        if (sAnnouncementManager == null) {
            sAnnouncementManager = new AnnouncementManager();
        }
        sAnnouncementManager.interceptFlag = false;
        return sAnnouncementManager;
    }

    /**
     * Must run before checkAnnouncement, which dereferences mConnector; it returns this so the two
     * calls can be chained.
     */
    public AnnouncementManager init(Activity context, IConnector connector, OnCallbackListener listener) {
        mContext = context;
        mListener = listener;
        mConnector = connector;
        return this;
    }

    public void checkAnnouncement(int loginType) {
        mConnector.getAnnouncement(new RequestCallback() {
            @Override
            public void onRequestFinished(String s, Object data) {
                mBean = (AnnouncementInfoBean) data;
                // A missing bean, a ret other than 1 or missing data all count as no announcement
                // and report 0 to the listener.
                if (null == mBean || mBean.ret != 1 || null == mBean.data) {
                    if (mListener != null) {
                        mListener.callback(0);
                    }
                    return;
                }
                showNoticeDialog(mBean.data, loginType);
                // The listener is told as soon as the dialog is shown, not when the user confirms
                // it.
                if (mListener != null) {
                    mListener.callback(loginType);
                }
            }
        }, loginType);
    }

    /**
     * @Description: 弹窗展示公告内容
     */
    private void showNoticeDialog(AnnouncementInfoBean.AnnouncementData bean, final int loginType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View v = inflater.inflate(ResLoader.get(mContext).layout("yj_annouce_content_view"), null);
        WebView webview = v.findViewById(ResLoader.get(mContext).id("yj_webview_test"));
        // Color 0 is fully transparent, letting the dialog background show through the page.
        webview.setBackgroundColor(0);
        webview.requestFocus();
        webview.setVerticalScrollBarEnabled(true);
        webview.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webview.getSettings().setAllowFileAccess(true);
        webview.getSettings().setAllowContentAccess(true);
        webview.getSettings().setJavaScriptEnabled(true);

        String detailHtml = bean.content;
        // The HTML comes straight from the response and is loaded with no base URL.
        webview.loadDataWithBaseURL(null, detailHtml, "text/html", "UTF-8", null);

        YBulletinJDialog updateTip = new YBulletinJDialog(mContext, v, bean.title);
        updateTip.setCanceledOnTouchOutside(false);
        updateTip.setOnConfirmListener(new YBulletinJDialog.OnConfirmListener() {
            @Override
            public void onConfirm(View contentView) {
                // Only before-login announcements act on confirm: the process is killed and the VM
                // exited. For FLAG_AFTER_LOGIN this listener does nothing.
                if (loginType == FLAG_BEFORE_LOGIN) {//登陆前公告处理
                    try {
                        Process.killProcess(Process.myPid());
                    /* 参数是返回码，这里返回0 */
                        System.exit(0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        updateTip.show();
    }
}
