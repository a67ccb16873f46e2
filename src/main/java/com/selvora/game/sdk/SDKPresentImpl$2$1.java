package com.selvora.game.sdk;

import com.selvora.common.Log;
import com.selvora.mobile.AnnouncementManager;

class SDKPresentImpl$2$1 implements AnnouncementManager.OnCallbackListener {
    final SDKPresentImpl$2 outer;

    SDKPresentImpl$2$1(SDKPresentImpl$2 enclosing) {
        outer = enclosing;
    }

    @Override
    public void callback(int result) {
        if (result == 1) {
            Log.w("登录限制");
        } else {
            // 发起登录账号类型请求
            outer.this$0.requestLoginState(outer.val$reqLoginType, outer.val$callback);
        }
    }
}
