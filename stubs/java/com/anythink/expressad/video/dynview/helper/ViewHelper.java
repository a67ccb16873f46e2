// Stand-in for the TopOn/AnyThink ad network SDK (com.anythink.expressad.video.dynview.helper.ViewHelper).
package com.anythink.expressad.video.dynview.helper;

public class ViewHelper {
}
