// 替身：字节跳动 AppLog 的游戏事件上报 com.bytedance.applog.GameReportHelper，事件交给 AppLog.onEventV3
package com.bytedance.applog;

public final class GameReportHelper {

    private GameReportHelper() {
    }

    public static void onEventRegister(String method, boolean isSuccess) {
        AppLog.onEventV3("register", "method=" + method + ",is_success=" + isSuccess);
    }

    public static void onEventLogin(String method, boolean isSuccess) {
        AppLog.onEventV3("log_in", "method=" + method + ",is_success=" + isSuccess);
    }

    public static void onEventCreateGameRole(String roleId) {
        AppLog.onEventV3("create_gamerole", "gamerole_id=" + roleId);
    }

    public static void onEventUpdateLevel(int level) {
        AppLog.onEventV3("update_level", "lev=" + level);
    }

    public static void onEventPurchase(String contentType, String contentName, String contentId, int contentNumber,
                                       String paymentChannel, String currency, boolean isSuccess, int currencyAmount) {
        AppLog.onEventV3("purchase", "content_type=" + contentType + ",content_name=" + contentName
                + ",content_id=" + contentId + ",content_num=" + contentNumber + ",payment_channel=" + paymentChannel
                + ",currency=" + currency + ",is_success=" + isSuccess + ",currency_amount=" + currencyAmount);
    }
}
