package com.selvora.game.sdk.base;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

public interface IActivityListener {
    void onCreate(Activity activity);

    void onStart(Activity activity);

    void onPause(Activity activity);

    void onResume(Activity activity);

    void onNewIntent(Activity activity, Intent newIntent);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    void onRestart(Activity activity);

    void onBackPressed(Activity activity);

    void onConfigurationChanged(Activity activity, Configuration newConfig);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onSaveInstanceState(Activity activity, Bundle outState);

    void handleIntent(Activity activity);
}
