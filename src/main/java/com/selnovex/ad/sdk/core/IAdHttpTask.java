package com.selnovex.ad.sdk.core;

import android.content.Context;

import com.selnovex.ad.sdk.http.IHttpCallback;

/**
 * 广告SDK网络请求接口
 */
public interface IAdHttpTask {

    void showProgress(Context context);

    void hideProgress();

    void active(String behavior, IHttpCallback callback);

    void enterGame(String behavior, IHttpCallback callback);

    void adClick(int adType, IHttpCallback callback);

    void adShow(int adType, IHttpCallback callback);

    void realNameAuthConfigStatus(IHttpCallback callback);

    void realNameAuth(String userId, String name, String idCard, IHttpCallback callback);
}
