package com.selvora.mobile;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selvora.common.CommonUtils;
import com.selvora.common.ResLoader;
import com.selvora.mobile.utils.FileUtils;

public class YJDownloadManager {
    /**
     * These values go straight to Request.setNotificationVisibility, so they must keep
     * DownloadManager.Request's constant values.
     */
    public static final int VISIBILITY_VISIBLE = 0;
    public static final int VISIBILITY_VISIBLE_NOTIFY_COMPLETED = 1;
    public static final int VISIBILITY_HIDDEN = 2;

    public static final int STATUS_UNSTART = 1;
    /**
     * downloadState is copied from COLUMN_STATUS, so these match the status codes DownloadManager
     * reports.
     */
    public static final int STATUS_SUCCESSFUL = 8;
    public static final int STATUS_FAILED = 16;

    private int notificationVisibility = VISIBILITY_VISIBLE_NOTIFY_COMPLETED;

    private int downloadState = STATUS_UNSTART;
    private OnDownloadCompletedListener downloadListener = null;
    private DownloadManager mDownloadManager;
    private ContextWrapper mContext;
    private Dialog mDownloadDialog;
    private DownLoadContentObserver mDownLoadContentObserver;
    private long downloadId;
    private boolean isShowProgress = false;
    private ProgressBar progressBar;
    private TextView tvProgressPercent, tvProgress;
    private String apkFileName;
    /**
     * 更新任务
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Listener progress is forwarded before the view check, so a progress listener is
            // updated even when no dialog is shown.
            if (isProgressListener()) {
                ((DownloadProgressListener) downloadListener).onProgressUpdate(msg.arg1);
            }
            if (mDownloadDialog == null || progressBar == null ||
                    tvProgressPercent == null || tvProgress == null) {
                return;
            }
            String progressStr = (String) msg.obj;
            int progress = msg.arg1;
            progressBar.setProgress(progress);
            tvProgressPercent.setText(progress + "%");
            tvProgress.setText(progressStr);
            // Reaching 100 dismisses the dialog; the completion broadcast also calls reset, and
            // whichever comes first wins.
            if (progress == 100) {
                reset();
            }
        }
    };

    public interface OnDownloadCompletedListener {
        void onCompleted(int lastStatus, String filePath);
    }

    /**
     * 下载进度内容观察者
     */
    private class DownLoadContentObserver extends ContentObserver {
        public DownLoadContentObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            updateProgress();
        }
    }

    public YJDownloadManager(ContextWrapper pActivity, OnDownloadCompletedListener listener) {
        mContext = pActivity;
        setOnDownloadCompletedListener(listener);
        init();
    }

    public YJDownloadManager(ContextWrapper pActivity) {
        this(pActivity, null);
    }

    /**
     * 初始化数据
     */
    private void init() {
        reset();
        registerReceiver();
    }

    private void reset() {
        if (mDownloadDialog != null)
            mDownloadDialog.dismiss();
        mDownloadDialog = null;
        progressBar = null;
        tvProgress = null;
        tvProgressPercent = null;
    }

    /**
     * 注册广播以接收下载完成事件
     */
    private void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);

        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();

                if (action.equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
                    long completeDownloadId = intent.getLongExtra(
                            DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                    // The completion broadcast is system-wide and fires for success and failure
                    // alike, so only the id enqueued here is handled.
                    if (downloadId == completeDownloadId) {
                        // The observer is unregistered first so no progress change arrives after
                        // completion. updateProgress then refreshes downloadState before the
                        // listener reads it, and reset closes the dialog.
                        mContext.getContentResolver()
                                .unregisterContentObserver(mDownLoadContentObserver);
                        updateProgress();
                        reset();
                        if (downloadListener != null) {
                            // lastStatus is the last COLUMN_STATUS seen, for example 8 for success
                            // or 16 for failure.
                            downloadListener.onCompleted(downloadState, getDownloadPath(apkFileName));
                        }
                    }

                }
            }
        };

        mContext.registerReceiver(receiver, intentFilter);
    }

    /**
     * The file name is appended directly; no separator is added here.
     */
    private String getDownloadPath(String filename) {
        return FileUtils.getExternalDownloadPath(mContext) + filename;
    }

    /**
     * 下载之前调用。
     *
     * @param pUrl         url
     * @param pApkFileName 如果apkFileName为空，将使用时间命名（注意，不是全路径）
     */
    public void startDownload(final String pUrl, String pApkFileName) {
        if (TextUtils.isEmpty(pApkFileName)) {
            // The name falls back to the current time in seconds and carries no extension.
            pApkFileName = String.valueOf(System.currentTimeMillis() / 1000);
        }
        apkFileName = pApkFileName;
        final String url = pUrl;
        // For an existing file, "yes" deletes it and downloads again. "No" reports STATUS_UNSTART
        // with the existing path and downloads nothing.
        if (FileUtils.isExists(getDownloadPath(pApkFileName))) {
            showDialog(ResLoader.get(mContext).string("yj_download_update_text"), ResLoader.get(mContext).string("yj_redownload_msg_text"),
                    ResLoader.get(mContext).string("yj_yes_text"),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //如果本地已经存在
                            FileUtils.delFile(getDownloadPath(apkFileName));
                            YJDownloadManager.this.download(url, apkFileName);
                        }
                    }, ResLoader.get(mContext).string("yj_no_text"),

                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (downloadListener != null) {
                                downloadListener.onCompleted(STATUS_UNSTART, getDownloadPath(apkFileName));
                            }
                        }
                    });
        } else {
            YJDownloadManager.this.download(url, apkFileName);
        }
    }

    private void download(String url, String apkFileName) {
        if (isProgressListener()) {
            ((DownloadProgressListener) downloadListener).onPreStart();
        }

        // DownloadManager.remove stops the previous download and deletes its file. downloadId is
        // kept after completion, so a later download also removes the finished entry.
        cancelDownload();
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse((url)));

        request.setTitle(apkFileName);
        request.setDescription("下载完后请点击打开");

        // The existence check and the path given to the listener come from getDownloadPath, so
        // both rely on it naming this same directory.
        request.setDestinationInExternalFilesDir(mContext,
                Environment.DIRECTORY_DOWNLOADS, apkFileName);
        // 漫游时不允许下载
        request.setAllowedOverRoaming(false);

        request.setNotificationVisibility(notificationVisibility);

        // The observer watches this app's whole downloads tree, so changes to any of its downloads
        // call updateProgress, which then filters by downloadId. It is registered before enqueue
        // so the first changes are not missed.
        mDownLoadContentObserver = new DownLoadContentObserver(handler);
        mContext.getContentResolver().registerContentObserver(
                Uri.parse("content://downloads/my_downloads"), true,
                mDownLoadContentObserver);
        mDownloadManager = (DownloadManager) mContext
                .getSystemService(Context.DOWNLOAD_SERVICE);
        downloadId = mDownloadManager.enqueue(request);
        if (isShowProgress) {
            showProgressDialog();
        }
    }

    /**
     * 取消当前下载
     */
    private void cancelDownload() {
        // A value of 0 means nothing has been enqueued on this instance yet.
        if (downloadId != 0) {
            DownloadManager downloadManager = (DownloadManager) mContext
                    .getSystemService(Context.DOWNLOAD_SERVICE);
            try {
                downloadManager.remove(downloadId);
                reset();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * 显示进度框
     */
    private void showProgressDialog() {
        // The dialog is built once and reused until reset clears it. It is not cancelable, so it
        // stays up until progress reaches 100 or the download completes.
        if (mDownloadDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
            builder.setTitle(ResLoader.get(mContext).string("yj_download_update_text"));
            builder.setCancelable(false);

            View view = LayoutInflater.from(mContext).inflate(ResLoader.get(mContext).layout("yj_version_update"), null);
            view.findViewById(ResLoader.get(mContext).id("gr_title")).setVisibility(View.GONE);
            progressBar = (ProgressBar) view.findViewById(ResLoader.get(mContext).id("gr_version_update"));
            // The maximum is 100 to match the floored percent sent by updateProgress.
            progressBar.setMax(100);
            tvProgress = (TextView) view.findViewById(ResLoader.get(mContext).id("gr_progress_tip"));
            tvProgressPercent = (TextView) view.findViewById(ResLoader.get(mContext).id("yj_progress_percent"));
            builder.setView(view);
            mDownloadDialog = builder.create();
        }
        mDownloadDialog.show();
    }

    /**
     * 设置下载通知的显示方式
     *
     * @param visibility VISIBILITY_VISIBLE: 下载中显示通知
     *                   VISIBILITY_VISIBLE_NOTIFY_COMPLETED：下载中及完成后显示通知，默认方式
     *                   VISIBILITY_HIDDEN: 不显示通知
     */
    public void setNotificationVisibility(int visibility) {
        notificationVisibility = visibility;
    }

    /**
     * 设置是否显示进度框
     */
    public void setShowProgress(boolean showProgress) {
        isShowProgress = showProgress;
    }

    /**
     * 设置下载监听器
     */
    public void setOnDownloadCompletedListener(OnDownloadCompletedListener pListener) {
        downloadListener = pListener;
    }

    /***
     * 更新进度
     */
    private void updateProgress() {
        // Percent is floored, so 100 appears only when current equals total. For example, 1500000
        // of 4000000 bytes gives 0.375, which becomes 37. While the total size is unknown or not
        // positive, or no row matches, percent stays 0.
        float percent = 0;
        int total = 0, current = 0;
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);
        Cursor cursor = mDownloadManager.query(query);
        if (cursor != null && cursor.moveToFirst()) {
            int totalID = cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES);
            int currentID = cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR);

            total = cursor.getInt(totalID);
            current = cursor.getInt(currentID);
            int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
            downloadState = status;
        }

        if (cursor != null) {
            cursor.close();
        }

        if (total > 0) {
            percent = (current / (float) total);
            percent = (float) Math.floor(percent * 100);
        }
        String prgStr = CommonUtils.byte2MemorySize(current) + "/" +
                CommonUtils.byte2MemorySize(total);
        sendMessage((int) percent, prgStr);
    }

    private void sendMessage(int progress, String prgStr) {
        Message msg = new Message();
        msg.obj = prgStr;
        msg.arg1 = progress;
        handler.sendMessage(msg);
    }

    /**
     * dialog封装
     *
     * @param title          标题
     * @param msg            内容
     * @param okStringId     确定按钮文字
     * @param okListener     确定按钮监听
     * @param cancelStringId 取消按钮文字
     * @param cancelListener 取消按钮监听
     */
    private void showDialog(int title, int msg, int okStringId, DialogInterface.OnClickListener okListener,
                            int cancelStringId, DialogInterface.OnClickListener cancelListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
                .setTitle(title)
                .setMessage(msg)
                .setNegativeButton(cancelStringId, cancelListener)
                .setPositiveButton(okStringId, okListener);
        builder.show();
    }

    private boolean isProgressListener() {
        return downloadListener != null && downloadListener instanceof DownloadProgressListener;
    }

    public interface DownloadProgressListener extends OnDownloadCompletedListener {
        /**
         * 开始下载调用
         */
        void onPreStart();

        /**
         * 进度更新
         *
         * @param progress 百分比进度
         */
        void onProgressUpdate(int progress);
    }
}
