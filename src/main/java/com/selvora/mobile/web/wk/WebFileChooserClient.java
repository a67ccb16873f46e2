package com.selvora.mobile.web.wk;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 支持网页 <input type="file"> 选择文件的 WebChromeClient，
 * 选择结果由宿主的 onActivityResult 转交回来
 */
public class WebFileChooserClient extends WebChromeClient {
    private static final int RESULT_CODE_PICK_FROM_ALBUM_BELLOW_LOLLILOP = 1;
    private static final int RESULT_CODE_PICK_FROM_ALBUM_ABOVE_LOLLILOP = 2;

    private final Activity activity;
    private ValueCallback<Uri> uploadMessage;
    private ValueCallback<Uri[]> uploadMessageAboveL;

    public WebFileChooserClient(Activity activity, WebView webView) {
        this.activity = activity;
    }

    // Android 5.0 以下
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        uploadMessage = uploadMsg;
        activity.startActivityForResult(Intent.createChooser(pickIntent(), null), RESULT_CODE_PICK_FROM_ALBUM_BELLOW_LOLLILOP);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        uploadMessageAboveL = filePathCallback;
        activity.startActivityForResult(Intent.createChooser(pickIntent(), null), RESULT_CODE_PICK_FROM_ALBUM_ABOVE_LOLLILOP);
        return true;
    }

    private Intent pickIntent() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        return intent;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Uri result = (data == null || resultCode != Activity.RESULT_OK) ? null : data.getData();
        if (requestCode == RESULT_CODE_PICK_FROM_ALBUM_BELLOW_LOLLILOP && uploadMessage != null) {
            uploadMessage.onReceiveValue(result);
            uploadMessage = null;
        } else if (requestCode == RESULT_CODE_PICK_FROM_ALBUM_ABOVE_LOLLILOP && uploadMessageAboveL != null) {
            uploadMessageAboveL.onReceiveValue(result == null ? null : new Uri[]{result});
            uploadMessageAboveL = null;
        }
    }
}
