package com.selvora.game.sdk.net;

import android.content.Context;
import android.text.TextUtils;

import com.selvora.common.ToastUtils;
import com.selvora.game.sdk.YJState;
import com.selvora.game.sdk.net.model.BaseResultBean;

/**
 * 默认请求回调：结果为空或 ret 不为成功时提示，再交给 onResult
 */
public abstract class DefaultCallback<T extends BaseResultBean> implements RequestCallback<T> {

    @Override
    public void onRequestFinished(String flag, T result) {
        if (isShowErrorTip()) {
            Context context = YJState.get().getMainActivity() != null ? YJState.get().getMainActivity() : YJState.get().appContext;
            String tip = result == null ? getNullTips() : (result.ret != NetResultCode.HTTP_SUCCESS ? result.msg : null);
            if (context != null && !TextUtils.isEmpty(tip)) {
                ToastUtils.toastShow(context, tip);
            }
        }
        onResult(flag, result);
    }

    public abstract void onResult(String flag, T result);

    public boolean isShowErrorTip() {
        return true;
    }

    public String getNullTips() {
        return "网络异常，请稍后重试";
    }
}
