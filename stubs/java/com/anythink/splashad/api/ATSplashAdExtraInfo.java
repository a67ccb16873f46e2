// Stand-in for the TopOn/AnyThink ad network SDK (com.anythink.splashad.api.ATSplashAdExtraInfo): type only.
package com.anythink.splashad.api;

public class ATSplashAdExtraInfo {
}
