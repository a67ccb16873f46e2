// Stand-in for the TopOn/AnyThink ad network SDK (com.anythink.core.api.ATNetworkConfirmInfo): type only.
package com.anythink.core.api;

public class ATNetworkConfirmInfo {
}
