// Stand-in for the TopOn/AnyThink ad network SDK (com.anythink.expressad.video.dynview.error.ErrorType).
package com.anythink.expressad.video.dynview.error;

public enum ErrorType {
    NOT_FOUND_VIEWOPTION,
    NOT_FOUND_CONTEXT,
    NOT_FOUND_LAYOUTNAME
}
