package com.selvora.mobile.web.wk;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.selvora.mobile.web.handler.LoadResHandler;
import com.selvora.mobile.web.handler.OpenUrlHandler;
import com.selvora.mobile.web.handler.PageDoneHandler;
import com.selvora.mobile.web.wk.view.WebViewJsInterface;

/**
 * WebView 接口。
 */
public interface IWebView {

    /**
     * 获取该 WebView 的名称。
     * @return 当前使用的 WebView 内核的名称。
     */
    String getKitName();

    /**
     * 获取 WebView 对象。
     * @return 当前 WebView 所封装的 WebView 对象。
     */
    WebView getWebView();

    /**
     * 获取当前使用的 WebViewJsInterface 对象。
     * @return 若该对象还没有调用法 addJavascriptInterface, 则此返回值为 null。
     */
    WebViewJsInterface getWebViewJsInterface();

    /**
     * 默認設置。
     */
    void defaultSetting();

    /**
     * 設置 WebviewClient。
     */
    void setupClient();

    /**
     * 讓瀏覽器不顯示拖動滾動條。
     */
    void noScroll();

    /**
     * 增加一個進度條。
     */
    void addProgressBar(ProgressBar bar);

    /**
     * 添加一個子控件。
     * @param child 子控件。
     */
    void addChild(View child);

    /**
     * 從父控件中徹底刪掉一個子控件。
     * @param child 子控件。
     */
    void removeChild(View child);

    /**
     * 將自己添加為某個控件的孩紙控件。
     * @param parent 父控件。
     */
    void addTo(ViewGroup parent, ViewGroup.LayoutParams params);

    /**
     * 從控件樹中刪除自己。
     */
    void removeSelf();

    /**
     * 加載網頁。
     * @param url 目標網址。
     */
    void load(String url);

    /**
     * 让当前的 Webiew 重新加载当前 Url 的网页资源
     * 作用相当于:浏览器刷新
     */
    void reload();

    /**
     * 執行 javascript 語句。
     * @param line javascript 語句。
     */
    void runJS(String line);

    /**
     * 設置資源式讀取處理器。
     * @param handler ResHandler。
     */
    void setLoadResHandler(LoadResHandler handler);

    /**
     * 設置打開鏈接處理器。
     * @param handler OpenUrlHandler。
     */
    void setOpenUrlHandler(OpenUrlHandler handler);

    /**
     * 設置頁面加載完成處理器。
     * @param handler PageDoneHandler。
     */
    void setPageDoneHandler(PageDoneHandler handler);

    /**
     * 將 js 接口添加到 web view 中。
     * @param jsInterface js接口。
     */
    void addJavascriptInterface(WebViewJsInterface jsInterface);

    /**
     * 設置點擊監聽。
     * @param l OnClickListener。
     */
    void setGROnClickListener(View.OnClickListener l);

    /**
     * 刷新 cookie。
     */
    void syncCookie();

    /**
     * 嘗試返回。
     * @return 若沒法返回，返回 false。
     */
    boolean tryGoBack();

    /**
     * 處理 Activity 返回的結果。
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * 獲取 extras 對象。
     * @return Bundle
     */
    Bundle getExtras();

    /**
     * 做一些資源回收。
     */
    public void dispose() throws Exception;

    public void onResume();

    public void onPause();
}
