package com.selvora.game.sdk.plugin;

import com.selvora.game.sdk.base.BasePay;
import com.selvora.game.sdk.base.IPay;
import com.selvora.game.sdk.base.IPresenter;

class PayPluginAdapter extends AbsPluginAdapter<IPay> {
    @Override
    protected void onCreated(IPresenter presenter) {
        if (isPluginInited()) {
            plugin.init(presenter);
        }
    }

    @Override
    protected int getPluginType() {
        return 2;
    }

    @Override
    protected String getPluginName() {
        return IPay.class.getSimpleName();
    }

    @Override
    public IPay getDefaultPlugin() {
        IPay pay = new BasePay() {
        };
        pay.init(presenter);
        return pay;
    }
}
