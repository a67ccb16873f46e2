package com.selvora.mobile.web.handler;

import com.selvora.mobile.web.response.ResResponse;

/**
 * 资源读取处理器：返回 null 表示交给 WebView 自己加载
 */
public interface LoadResHandler {
    ResResponse handle(String url) throws Exception;
}
