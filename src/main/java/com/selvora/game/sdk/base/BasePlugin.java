/*
 * Base for plugins bound to an owning SDK, which subclasses supply through getOwnerSDK. init must
 * be called first: it stores the presenter, opens a connection from it, and initializes the SDK
 * with both. getSDK falls back to the BaseSDK singleton when the owner is null, and getBaseSDK
 * does so when the owner is not a BaseSDK.
 */
package com.selvora.game.sdk.base;

abstract class BasePlugin {
    protected IPresenter iPresenter;
    protected IConnector iConnector;

    protected abstract ISDK getOwnerSDK();

    public final void init(IPresenter iPresenter) {
        this.iPresenter = iPresenter;
        iConnector = iPresenter.openConnection();
        getSDK().init(this.iPresenter, iConnector);
    }

    public BaseSDK getBaseSDK() {
        return getOwnerSDK() instanceof BaseSDK ? (BaseSDK) getOwnerSDK() : loadBaseSDK();
    }

    public BaseSDK loadBaseSDK() {
        return BaseSDK.getInstance();
    }

    protected ISDK getSDK() {
        ISDK sdk = getOwnerSDK();
        if (sdk == null) {
            sdk = BaseSDK.getInstance();
        }
        return sdk;
    }

    public boolean isOverride() {
        return true;
    }
}
