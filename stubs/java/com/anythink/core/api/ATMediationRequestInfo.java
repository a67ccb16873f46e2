// Stand-in for the TopOn/AnyThink ad network SDK (com.anythink.core.api.ATMediationRequestInfo).
package com.anythink.core.api;

public abstract class ATMediationRequestInfo {
    protected String adSourceId;

    public void setAdSourceId(String adSourceId) {
        this.adSourceId = adSourceId;
    }
}
