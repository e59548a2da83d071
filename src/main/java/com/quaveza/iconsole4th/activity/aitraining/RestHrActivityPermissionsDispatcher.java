/*
 * Gates RestHrActivity.startHRCE behind the Bluetooth permission. It calls straight through when
 * the permission is held; otherwise it requests the permission with code 9. It resumes in
 * onRequestPermissionsResult only if the results verify as granted, so a denial does nothing.
 */
package com.quaveza.iconsole4th.activity.aitraining;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class RestHrActivityPermissionsDispatcher {
    private static final int REQUEST_STARTHRCE = 9;

    private static final String[] PERMISSION_STARTHRCE = new String[] {"android.permission.BLUETOOTH"};


    private RestHrActivityPermissionsDispatcher() {
    }

    static void startHRCEWithPermissionCheck(RestHrActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_STARTHRCE)) {
            target.startHRCE();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_STARTHRCE, REQUEST_STARTHRCE);
        }
    }

    /**
     * Results for any request code other than 9 are ignored.
     */
    static void onRequestPermissionsResult(RestHrActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_STARTHRCE:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.startHRCE();
                }
                break;
            default:
                break;
        }
    }
}
