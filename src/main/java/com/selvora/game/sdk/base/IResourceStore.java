/*
 * Looks up Android resource ids by resource name, with one method per resource type, and also
 * returns the text of a string resource by name.
 */
package com.selvora.game.sdk.base;

public interface IResourceStore {

    int loadId(String res);

    int loadLayout(String res);

    int loadDimen(String res);

    int loadStyle(String res);

    int loadDrawable(String res);

    int loadAnim(String res);

    int loadColor(String res);

    int loadString(String res);

    String getString(String res);
}
