package com.selvora.mobile;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.selvora.common.CommonUtils;
import com.selvora.common.Log;
import com.selvora.common.ResLoader;
import com.selvora.game.sdk.base.IConnector;
import com.selvora.game.sdk.net.RequestCallback;
import com.selvora.game.sdk.net.model.YJNewAppVersionInfoBean;
import com.selvora.mobile.utils.FileUtils;

import java.io.File;

/**
 * This is a lazily created singleton. init must run before checkUpdate because the connector and
 * activity are only set there. Each init builds a new YJDownloadManager, which registers its own
 * receiver.
 */
public class YJVersionUpdateService
        implements YJDownloadManager.DownloadProgressListener {
    private static final String TAG = "YJVisionUpdate";
    private boolean isDoing = false;
    private IConnector mConnector;
    private OnCallbackListener mListener;
    private YJDownloadManager mDownloadManager;
    private static YJVersionUpdateService instance;

    private YJVersionUpdateService() {

    }

    // 提供一个全局的静态方法
    public static YJVersionUpdateService getInstance() {
        if (instance == null) {
            instance = new YJVersionUpdateService();
        }
        return instance;
    }

    private Activity mContext = null;

    public interface OnCallbackListener {
        public void callback(int pStatusCode);
    }

    public YJVersionUpdateService init(Activity pActivity, IConnector connector, OnCallbackListener onCallbackListener) {
        mContext = pActivity;
        mListener = onCallbackListener;
        mConnector = connector;
        mDownloadManager =
                new YJDownloadManager(pActivity, this);
        return this;
    }

    /**
     * 检测更新
     */
    public void checkUpdate() {
        if (isDoing) {
            Log.i(TAG, "checkUpdate is doing");
            return;
        }
        isDoing = true;
        mConnector.checkVersionUpdate(new RequestCallback() {
            @Override
            public void onRequestFinished(String s, Object object) {
                // The flag is cleared as soon as any response arrives, so a new check can start
                // even while an update dialog is showing.
                isDoing = false;
                // The code is -1 when the response object is null, and -202 when ret is not 1 or
                // no update is needed.
                int stateCode = -1;
                if (object != null) {
                    YJNewAppVersionInfoBean bean = (YJNewAppVersionInfoBean) object;
                    // State 0 means no update. 1 is optional, 2 is required but cancelling exits
                    // the app, and 3 is forced with no cancel button.
                    if (bean.ret == 1 && bean.getState() != 0) {
                        showUpdate(mContext, bean);
                        return;
                    } else {
                        stateCode = -202;
                    }
                }
                callback(stateCode);
            }
        });
    }

    private YJNewAppVersionInfoBean newVersionInfo;

    private void showUpdate(Context context, final YJNewAppVersionInfoBean versionInfo) {
        // The version info is kept because onPreStart and onCompleted read it. Both can only run
        // after a download is started from this dialog's positive button.
        newVersionInfo = versionInfo;
        DialogInterface.OnClickListener cancelClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int ii) {
                // Only the negative button is handled. Dismissing a cancelable dialog with back
                // calls no callback.
                if (ii == DialogInterface.BUTTON_NEGATIVE) {
                    switch (versionInfo.getState()) {
                        case 2:
                            CommonUtils.exitApp(mContext);
                            break;
                        default:
                            callback(-202);
                            break;
                    }
                }
            }
        };

        DialogInterface.OnClickListener positiveClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int ii) {
                int notificationVisibility;
                boolean isShowProgress = false;
                switch (versionInfo.getState()) {
                    case 1:
                        notificationVisibility = YJDownloadManager.VISIBILITY_VISIBLE_NOTIFY_COMPLETED;
                        break;
                    case 2:
                        notificationVisibility = YJDownloadManager.VISIBILITY_VISIBLE;
                        isShowProgress = true;
                        break;
                    case 3:
                        notificationVisibility = YJDownloadManager.VISIBILITY_HIDDEN;
                        isShowProgress = true;
                        break;
                    default:
                        notificationVisibility = YJDownloadManager.VISIBILITY_VISIBLE;
                        break;
                }
                String fileName = versionInfo.getGame_name();

                if (TextUtils.isEmpty(fileName)) {
                    fileName = CommonUtils.getAppName(mContext);
                }

                String fileType = FileUtils.getFileExtension(versionInfo.getUrl());
                // The extension is appended with no separator. For example, name "Demo", version
                // "1.2" and extension ".apk" give "Demo_1.2.apk".
                String apk = fileName + "_" + versionInfo.getGame_version() + fileType;

                // These settings must be applied before startDownload, because they are read when
                // the request is enqueued.
                mDownloadManager.setShowProgress(isShowProgress);
                mDownloadManager.setNotificationVisibility(notificationVisibility);
                mDownloadManager.startDownload(versionInfo.getUrl(), apk);
            }
        };

        String msg = versionInfo.getMessage();
        int okStringId = ResLoader.get(context).string("yj_update_now");

        if (versionInfo.getState() == 1) {
            //升级，用户可以选择稍后更新
            showDialog(ResLoader.get(context).string("yj_update_tip"), msg,
                    okStringId, positiveClickListener,
                    ResLoader.get(context).string("yj_update_later_text"), cancelClickListener, true);
        } else if (versionInfo.getState() == 3) {
            //重要升级，必须更新
            showDialog(ResLoader.get(context).string("yj_important_update"), msg,
                    okStringId, positiveClickListener,
                    0, null, false);
        } else if (versionInfo.getState() == 2) {
            //升级新版本，取消则退出应用
            showDialog(ResLoader.get(context).string("yj_update_tip"), msg,
                    okStringId, positiveClickListener,
                    ResLoader.get(context).string("yj_cancel"), cancelClickListener, false);
        } else {
            callback(-202);
        }
    }

    /**
     * Results are posted to the UI thread because the request callback's thread is not fixed here.
     */
    private void callback(final int pStatusCode) {
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.callback(pStatusCode);
                }
            }
        });
    }

    @Override
    public void onCompleted(int lastStatus, final String downloadPath) {
        // An optional update that really downloaded asks before installing. Every other case
        // installs at once, and STATUS_UNSTART (the user kept the existing file) first reports
        // -204.
        if (newVersionInfo.getState() == 1 &&
                lastStatus != YJDownloadManager.STATUS_UNSTART) {
            showInstallDialog(downloadPath);
        } else {
            if (lastStatus == YJDownloadManager.STATUS_UNSTART) {
                callback(-204);
            }
            installApk(downloadPath);
        }
    }

    /**
     * 弹出提示
     *
     * @param path 安装包路径
     */
    private void showInstallDialog(final String path) {
        String msg = ResLoader.get(mContext).getString("yj_install_msg_text");
        showDialog(ResLoader.get(mContext).string("yj_download_complete_text"),
                msg, ResLoader.get(mContext).string("yj_install_now_text"),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        installApk(path);
                    }
                }, ResLoader.get(mContext).string("yj_cancel"), null, true);
    }


    /**
     * 显示dialog
     *
     * @param title          标题
     * @param msg            内容
     * @param okStringId     确定按钮文字
     * @param ok             确定按钮监听
     * @param cancleStringId 取消按钮文字，不大于0时不显示取消按钮
     * @param cancle         取消按钮监听
     * @param cancelable     是否可取消
     */
    private void showDialog(
            int title, String msg,
            int okStringId, DialogInterface.OnClickListener ok,
            int cancleStringId, DialogInterface.OnClickListener cancle, boolean cancelable) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
                .setTitle(title)
                .setMessage(msg).setPositiveButton(okStringId, ok);

        // Text ids of 0 or below leave out the negative button.
        if (cancleStringId > 0) {
            builder.setNegativeButton(cancleStringId, cancle);
        }
        builder.setCancelable(cancelable);
        AlertDialog dialog = builder.show();
        // Touching outside never dismisses the dialog, even when it is cancelable; only back or a
        // button can close it.
        dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * 启动安装
     *
     * @param downloadPath 安装包路径
     */
    private void installApk(final String downloadPath) {
        File f = new File(downloadPath);
        CommonUtils.install(f, mContext);
    }

    @Override
    public void onPreStart() {
        // onPreStart runs before enqueue: -205 is sent for an optional update and -204 otherwise.
        if (newVersionInfo.getState() == 1) {
            callback(-205);
        } else {
            callback(-204);
        }
    }

    @Override
    public void onProgressUpdate(int progress) {

    }
}
