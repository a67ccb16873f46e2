/*
 * Base activity that handles permission checks and requests, and forwards lifecycle events to
 * YJAPI only when the runtime class has one fixed fully qualified name. For that class,
 * requestPermission skips PermissionHelper and reports the permissions to onPermissionGranted
 * either at once, once the privacy agreement is stored, or after the agreement dialog is
 * dismissed. Any other subclass goes through PermissionHelper, and system results come back
 * through onRequestPermissionsResult. Both paths end in the permissionGrant callback.
 */
package com.selvora.mobile.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

import com.selvora.game.sdk.YJAPI;
import com.selvora.mobile.dialog.YJFirstAgreementDialog;
import com.selvora.mobile.utils.PermissionHelper;
import com.selvora.mobile.utils.YJSharePreferences;

public class PermissionActivity extends Activity implements ActivityCompat.OnRequestPermissionsResultCallback {

    @Override
    protected void onResume() {
        super.onResume();
        if (isTargetActivity()) {
            YJAPI.getInstance().onResume(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (isTargetActivity()) {
            YJAPI.getInstance().onPause(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (isTargetActivity()) {
            YJAPI.getInstance().onStop(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isTargetActivity()) {
            YJAPI.getInstance().onDestroy(this);
        }
    }

    /**
     * Always asks PermissionHelper, whatever the runtime class, unlike requestPermission.
     */
    public final boolean checkPermission(@NonNull String permission) {
        PermissionHelper mPermissionHelper = PermissionHelper.getInstance(this);
        return mPermissionHelper.hasPermission(this, permission);
    }

    public final void requestPermission(@NonNull final String... permissions) {
        if (isTargetActivity()) {
            if (YJSharePreferences.isPrivacyAgreement(this)) {
                // The empty tag is dropped by permissionGrant, so subclasses see only the
                // permission names.
                permissionGrant.onPermissionGranted("", permissions);
            } else {
                YJFirstAgreementDialog dialog = new YJFirstAgreementDialog(this, YJAPI.getInstance().getAgreementUrl());
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        // The dialog's outcome is not inspected, so any dismissal leads to the
                        // same callback.
                        permissionGrant.onPermissionGranted("", permissions);
                    }
                });
                dialog.show();
            }
        } else {
            PermissionHelper mPermissionHelper = PermissionHelper.getInstance(this);
            mPermissionHelper.requestPermission(this, permissionGrant, permissions);
        }
    }

    private boolean isTargetActivity() {
        // Compares the runtime subclass name, so renaming or moving that class turns off the
        // lifecycle forwarding and the agreement path.
        return getClass() == null ? false : "com.selnovex.mobile.wzcq.toutiao.MainActivity".equals(getClass().getName());
    }

    /**
     * Empty hook for subclasses to override; permissionGrant calls it on both request paths.
     */
    public void onPermissionGranted(String... permission) {


    }

    private PermissionHelper.PermissionGrantedCallback permissionGrant = new PermissionHelper.PermissionGrantedCallback() {

        @Override
        public void onPermissionGranted(String tag, String... permission) {
            PermissionActivity.this.onPermissionGranted(permission);
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permission, @NonNull int[] grantResults) {
        PermissionHelper mPermissionHelper = PermissionHelper.getInstance(this);
        // Hands the result to PermissionHelper so it can settle a request started by
        // requestPermission.
        mPermissionHelper.onRequestPermissionsResult(this, requestCode, permission, grantResults);
    }
}
