package com.selvora.mobile.web.handler;

/**
 * 打开链接处理器：返回 true 表示已处理
 */
public interface OpenUrlHandler {
    boolean handle(String url) throws Exception;
}
