// 替身：字节跳动 AppLog（穿山甲/巨量引擎数据上报 SDK）的 com.bytedance.applog.ILogger
package com.bytedance.applog;

public interface ILogger {
    void log(String msg, Throwable t);
}
