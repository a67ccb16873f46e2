/*
 * Sends the SDK's server calls for game events, ad events and real-name authentication. Each
 * public call builds an anonymous IHttpRequest whose getResult creates an AdRequest or UserRequest
 * from the stored context and SDK. It hands that to httpRequest with a request code, which runs it
 * through HttpRequestTask or answers the callback at once when no game id is set. A progress
 * dialog from the SDK's owner UI can be shown and hidden around these calls.
 */
package com.selnovex.ad.sdk;

import android.app.ProgressDialog;
import android.content.Context;

import com.selnovex.ad.sdk.core.IAdHttpTask;
import com.selnovex.ad.sdk.core.IAdSDK;
import com.selnovex.ad.sdk.http.HttpRequestTask;
import com.selnovex.ad.sdk.http.HttpResult;
import com.selnovex.ad.sdk.http.IHttpCallback;
import com.selnovex.ad.sdk.http.IHttpRequest;
import com.selnovex.ad.sdk.http.impl.AdRequest;
import com.selnovex.ad.sdk.http.impl.UserRequest;

final class AdHttpTask implements IAdHttpTask {

    private Context context;
    private ProgressDialog progressDialog;
    private IAdSDK adSDK;
    private boolean isShowProgress = true;

    AdHttpTask(Context context, IAdSDK adSDK) {
        this.context = context;
        this.adSDK = adSDK;
    }

    /**
     * A game id of 0 counts as unset: the callback gets ret -101 and msg "not set gameId"
     * synchronously on the calling thread, and with a null callback the request is dropped.
     */
    private void httpRequest(int requestCode, IHttpRequest httpRequest, IHttpCallback callback) {
        if (adSDK.getGameId() == 0) {
            if (callback != null) {
                HttpResult result = new HttpResult();
                result.ret = -101;
                result.msg = "not set gameId";
                callback.onResult(requestCode, result);
            }
        } else {
            HttpRequestTask.execute(requestCode, httpRequest, callback);
        }
    }


    @Override
    public void showProgress(Context context) {
        // With progress turned off, any dialog still showing is dismissed instead.
        if (!isShowProgress) {
            hideProgress();
            return;
        }
        // The dialog is created lazily and reused; hideProgress nulls it, so the next call builds
        // a fresh one from the owner UI for the context passed in then.
        if (progressDialog == null) {
            progressDialog = adSDK.getOwnerUI().createProgressDialog(context);
            progressDialog.setCancelable(false);
        }

        // The isShowing check keeps repeated calls from re-showing a visible dialog.
        if (!progressDialog.isShowing()) {
            progressDialog.setMessage("请求中...");
            progressDialog.show();
        }
    }

    @Override
    public void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }


    @Override
    public void active(final String behavior, IHttpCallback callback) {
        httpRequest(10100, new IHttpRequest() {
            @Override
            public HttpResult getResult() throws Exception {
                AdRequest adRequest = new AdRequest(context, adSDK);
                return adRequest.gameEvent(1, behavior);
            }
        }, callback);
    }

    @Override
    public void enterGame(final String behavior, IHttpCallback callback) {
        httpRequest(10100, new IHttpRequest() {
            @Override
            public HttpResult getResult() throws Exception {
                AdRequest adRequest = new AdRequest(context,adSDK);
                return adRequest.gameEvent(2, behavior);
            }
        }, callback);
    }

    /**
     * adClick and adShow share request code 10101 and differ only in the event code passed to
     * adEvent, 2 for click and 1 for show.
     */
    @Override
    public void adClick(final int adType, IHttpCallback callback) {
        httpRequest(10101, new IHttpRequest() {
            @Override
            public HttpResult getResult() throws Exception {
                AdRequest adRequest = new AdRequest(context,adSDK);
                return adRequest.adEvent(2, adType);
            }
        }, callback);
    }

    @Override
    public void adShow(final int adType, IHttpCallback callback) {
        httpRequest(10101, new IHttpRequest() {
            @Override
            public HttpResult getResult() throws Exception {
                AdRequest adRequest = new AdRequest(context,adSDK);
                return adRequest.adEvent(1, adType);
            }
        }, callback);
    }

    @Override
    public void realNameAuthConfigStatus(IHttpCallback callback) {
        httpRequest(20101, new IHttpRequest() {
            @Override
            public HttpResult getResult() throws Exception {
               UserRequest userRequest = new UserRequest(context,adSDK);
               return userRequest.realNameAuthConfigStatus();
            }
        },callback);
    }

    @Override
    public void realNameAuth(final String userId, final String name, final String idCard, IHttpCallback callback) {
        httpRequest(20102, new IHttpRequest() {
            @Override
            public HttpResult getResult() throws Exception {
               UserRequest userRequest = new UserRequest(context, adSDK);
               return userRequest.realNameAuth(userId,name,idCard);
            }
        }, callback);
    }
}
