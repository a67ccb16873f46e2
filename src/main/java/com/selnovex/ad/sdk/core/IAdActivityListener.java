package com.selnovex.ad.sdk.core;

import android.app.Activity;
import android.content.Intent;

/**
 * Activity生命周期监听
 */
public interface IAdActivityListener {

    void onCreate(Activity activity);

    void onStart(Activity activity);

    void onNewIntent(Activity activity, Intent intent);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);
}
