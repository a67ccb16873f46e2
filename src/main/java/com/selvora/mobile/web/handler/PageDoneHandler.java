package com.selvora.mobile.web.handler;

/**
 * 页面加载完成处理器
 */
public interface PageDoneHandler {
    void handle(String url) throws Exception;
}
