// Stand-in for the TopOn/AnyThink ad network SDK, GDT adapter (com.anythink.network.gdt.GDTATRequestInfo).
package com.anythink.network.gdt;

import com.anythink.core.api.ATMediationRequestInfo;

public class GDTATRequestInfo extends ATMediationRequestInfo {
    public GDTATRequestInfo(String appId, String unitId) {
    }
}
